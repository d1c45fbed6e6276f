// Stand-in for Google Maps' GoogleMap under readable invented names: the same map as h3.c_2
// (addMarker = a, moveCamera = d).
package maps;

import com.google.android.gms.maps.model.MarkerOptions;

import h3.b_2;
import h3.c_2;

public class MapController extends c_2 {
    public MarkerOptions addMarker(MarkerOptions marker) {
        return a(marker);
    }

    public void moveCamera(b_2 update) {
        d(update);
    }
}
