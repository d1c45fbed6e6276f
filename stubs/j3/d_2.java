// Stand-in for Google Maps' MarkerOptions (invented name, plain stand-in): v = position, w = title.
package j3;

import com.google.android.gms.maps.model.LatLng;

public class d_2 {
    private LatLng position;
    private String title;

    public d_2 v(LatLng position) {
        this.position = position;
        return this;
    }

    public d_2 w(String title) {
        this.title = title;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }
}
