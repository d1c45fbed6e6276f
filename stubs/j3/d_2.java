// Stand-in for Google Maps' MarkerOptions (invented name, plain stand-in): v = position, w = title
// (nothing reads the title back, so it is not kept).
package j3;

import com.google.android.gms.maps.model.LatLng;

public class d_2 {
    private LatLng position;

    public d_2 v(LatLng position) {
        this.position = position;
        return this;
    }

    public d_2 w(String title) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
