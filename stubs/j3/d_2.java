// Stand-in for Google Maps' MarkerOptions (invented name): v = position, w = title.
package j3;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class d_2 extends MarkerOptions {
    public d_2 v(LatLng position) {
        position(position);
        return this;
    }

    public d_2 w(String title) {
        title(title);
        return this;
    }
}
