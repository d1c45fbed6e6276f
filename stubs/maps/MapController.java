// Stand-in for Google Maps' GoogleMap under readable invented names: the same map as h3.c_2
// (addMarker = a, moveCamera = d).
package maps;

import h3.b_2;
import h3.c_2;
import j3.d_2;

public class MapController extends c_2 {
    public d_2 addMarker(d_2 marker) {
        return a(marker);
    }

    public void moveCamera(b_2 update) {
        d(update);
    }
}
