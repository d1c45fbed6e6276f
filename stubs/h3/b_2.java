// Stand-in for Google Maps' CameraUpdateFactory and CameraUpdate (invented name, plain stand-in):
// a = move to a position, b = zoom to a level (the map keeps no zoom).
package h3;

import com.google.android.gms.maps.model.LatLng;

public class b_2 {
    final LatLng target;

    private b_2(LatLng target) {
        this.target = target;
    }

    public static b_2 a(LatLng target) {
        return new b_2(target);
    }

    public static b_2 b(float zoom) {
        return new b_2(null);
    }
}
