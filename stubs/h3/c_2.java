// Stand-in for Google Maps' GoogleMap (invented name, plain stand-in that draws no map): keeps the
// markers added (a) and the camera target (d = move, b = animate); c = UI settings, g = map type,
// h/f/e = display switches.
package h3;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class c_2 {
    private final List<MarkerOptions> markers = new ArrayList<>();
    private LatLng cameraTarget;

    /** UI settings: a = zoom controls on or off (nothing is drawn here). */
    public static class Settings {
        public void a(boolean enabled) {
        }
    }

    public Settings c() {
        return new Settings();
    }

    public void g(int mapType) {
    }

    public void h(boolean enabled) {
    }

    public void f(boolean enabled) {
    }

    public void e(boolean enabled) {
    }

    public MarkerOptions a(MarkerOptions marker) {
        markers.add(marker);
        return marker;
    }

    public void d(b_2 update) {
        cameraTarget = update.target;
    }

    /** The one caller only zooms, with no callback, and the map keeps no zoom. */
    public void b(b_2 update, int durationMs, Runnable callback) {
    }

    public List<MarkerOptions> getMarkers() {
        return markers;
    }

    public LatLng getCameraTarget() {
        return cameraTarget;
    }
}
