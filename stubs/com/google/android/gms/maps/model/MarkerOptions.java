// Stand-in for Google Maps' MarkerOptions (plain stand-in): position, title (nothing reads the
// title back, so it is not kept).
package com.google.android.gms.maps.model;

public class MarkerOptions {
    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions title(String title) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
