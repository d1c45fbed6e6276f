// Stand-in for Google Maps' OnMapReadyCallback (invented name): h is called with the map once it is ready.
package h3;

public interface e_2 {
    void h(c_2 map);
}
