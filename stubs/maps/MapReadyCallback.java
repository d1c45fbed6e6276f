// Stand-in for Google Maps' OnMapReadyCallback under readable invented names (h3.e_2 is the one MapView calls).
package maps;

public interface MapReadyCallback {
    void onMapReady(MapController map);
}
