// Stand-in for Google Maps' CameraUpdateFactory and CameraUpdate (invented name, plain stand-in):
// a = move to a position, b = zoom to a level.
package h3;

import com.google.android.gms.maps.model.LatLng;

public class b_2 {
    final LatLng target;
    final Float zoom;

    private b_2(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static b_2 a(LatLng target) {
        return new b_2(target, null);
    }

    public static b_2 b(float zoom) {
        return new b_2(null, zoom);
    }
}
