package app.admission;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The campus map, centred on the campus closest to the device's last known location. With no
 * known location it shows the first campus.
 */
public class NearestCampusFragment extends CampusMapFragment {
    /** Campus names as CampusMapFragment reads them, with their latitude and longitude. */
    private static final String[] CAMPUSES = {"beirut", "bekaa", "saida", "nabatieh", "ml", "rayak", "akkar", "tripoli", "tyre"};
    private static final double[][] POSITIONS = {
            {33.884722, 35.495949}, {33.69486, 35.8411}, {33.554061, 35.37375},
            {33.377058, 35.497231}, {33.8827723, 35.5404941}, {33.8679643, 36.007258},
            {34.5665082, 36.0870247}, {34.396552, 35.842456}, {33.283485, 35.229002}};

    public NearestCampusFragment() {
        setArguments(new Bundle());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        B().putString("campus", nearestCampus());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private String nearestCampus() {
        Location here = lastKnownLocation();
        String nearest = CAMPUSES[0];
        if (here == null) {
            return nearest;
        }
        float best = Float.MAX_VALUE;
        float[] distance = new float[1];
        for (int i = 0; i < CAMPUSES.length; i++) {
            Location.distanceBetween(here.getLatitude(), here.getLongitude(), POSITIONS[i][0], POSITIONS[i][1], distance);
            if (distance[0] < best) {
                best = distance[0];
                nearest = CAMPUSES[i];
            }
        }
        return nearest;
    }

    /** The newest fix any provider holds; the caller has checked the location permission. */
    private Location lastKnownLocation() {
        LocationManager manager = (LocationManager) D().getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }
}
