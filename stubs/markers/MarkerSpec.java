// Stand-in for Google Maps' MarkerOptions under readable invented names: the same marker options
// as j3.d_2 (position = v, title = w).
package markers;

import com.google.android.gms.maps.model.LatLng;

import j3.d_2;

public class MarkerSpec extends d_2 {
    public MarkerSpec position(LatLng position) {
        v(position);
        return this;
    }

    public MarkerSpec title(String title) {
        w(title);
        return this;
    }
}
