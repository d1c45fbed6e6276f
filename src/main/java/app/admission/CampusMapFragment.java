/*
 * Shows one campus on a Google map. onCreateView inflates the layout and picks campusLocation from
 * a fixed table keyed by the "campus" argument. onViewCreated then forwards creation and resume to
 * the MapView and asks for the map, and onMapReady drops a marker there and zooms in.
 * campusLocation must therefore be set in onCreateView before onMapReady runs, and a name outside
 * the table leaves it unset.
 */
package app.admission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.liu.app.R;

public class CampusMapFragment extends Fragment implements  OnMapReadyCallback {
    private MapView mapView;
    private String argParam1;
    private String argParam2;
    /**
     * Set only in onCreateView from the "campus" argument and read in onMapReady; it stays null
     * when the name matches none of the nine keys.
     */
    LatLng campusLocation;

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mapView = (MapView) view.findViewById(R.id.map);
        // MapView needs its host's lifecycle calls forwarded: onCreate with the saved state comes
        // first, and onResume follows at once so the map draws while the fragment is shown.
        mapView.onCreate(savedInstanceState);

        mapView.onResume();

        // The map arrives later through onMapReady on this fragment, after onCreateView has
        // already set campusLocation.
        mapView.getMapAsync(CampusMapFragment.this);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {

        GoogleMap mMap = googleMap;

        // Add a marker at the campus location and move the camera there
        mMap.getUiSettings().a(true);
        mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.addMarker(new MarkerOptions().position(campusLocation).title("Marker in Sydney"));
        // Centers on the campus at once; the next call then zooms to level 16 over 1000 ms with no
        // completion callback.
        mMap.moveCamera(CameraUpdateFactory.newLatLng(campusLocation));
        mMap.animateCamera( CameraUpdateFactory.zoomTo(16), 1000, null);
        mMap.h(true);
        mMap.f(true);
        mMap.e(true);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (B() != null) {
            argParam1 = B().getString("param1");
            argParam2 = B().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =inflater.inflate(R.layout.fragment_campusmap2, container, false);
        Bundle bundle = B();
        if(bundle != null) {
            String campusName = bundle.getString("campus");
            // Keys are matched case-sensitively, so "Beirut" matches none of them. The bundle must
            // hold a "campus" string, since equals is called directly on the value read from it.
            if(campusName.equals("beirut")){
                campusLocation = new LatLng(33.884722,35.495949);
            }
            else if(campusName.equals("bekaa")){
                campusLocation = new LatLng(33.69486,35.8411);
            }
            else if(campusName.equals("saida")){
                campusLocation = new LatLng(33.554061,35.37375);
            }
            else if(campusName.equals("nabatieh")){
                campusLocation = new LatLng(33.377058,35.497231);
            }
            else if(campusName.equals("ml")){
                campusLocation = new LatLng(33.8827723,35.5404941);
            }
            else if(campusName.equals("rayak")){
                campusLocation = new LatLng(33.8679643,36.007258);
            }
            else if(campusName.equals("akkar")){
                campusLocation = new LatLng(34.5665082,36.0870247);
            }
            else if(campusName.equals("tripoli")){
                campusLocation = new LatLng(34.396552,35.842456);
            }
            else if(campusName.equals("tyre")){
                campusLocation = new LatLng(33.283485,35.229002);
            }

        }


        return   v;
    }

}
