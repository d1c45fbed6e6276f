// Stand-in for Google Maps' CameraUpdateFactory under readable invented names: toPosition = h3.b_2.a.
package maps;

import com.google.android.gms.maps.model.LatLng;

import h3.b_2;

public final class CameraMoves {
    public static b_2 toPosition(LatLng target) {
        return b_2.a(target);
    }
}
