// Stand-in for Google Maps' GoogleMap (plain stand-in that draws no map): keeps the markers added
// (addMarker) and the camera target (moveCamera; animateCamera only zooms here); getUiSettings,
// setMapType. h, f and e are display switches the use does not name.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /** The callback an animation reports to. */
    public interface CancelableCallback {
    }

    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng cameraTarget;

    public UiSettings getUiSettings() {
        return new UiSettings();
    }

    public void setMapType(int mapType) {
    }

    public void h(boolean enabled) {
    }

    public void f(boolean enabled) {
    }

    public void e(boolean enabled) {
    }

    public MarkerOptions addMarker(MarkerOptions marker) {
        markers.add(marker);
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        cameraTarget = update.target;
    }

    /** The one caller only zooms, with no callback, and the map keeps no zoom. */
    public void animateCamera(CameraUpdate update, int durationMs, CancelableCallback callback) {
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }
}
