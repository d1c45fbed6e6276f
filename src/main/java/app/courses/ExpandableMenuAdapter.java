/*
 * Supplies an expandable list whose group headers are the given titles and whose children are
 * looked up in a map by group title. Group headers reuse a list_group view and are recolored by
 * expanded state, while child rows get a fixed layout chosen by group index. The same class also
 * serves as a map-ready callback that places a marker and centers the camera on it.
 */
package app.courses;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.liu.app.R;

import java.util.HashMap;
import java.util.List;

public class ExpandableMenuAdapter extends BaseExpandableListAdapter implements OnMapReadyCallback {

    private Context context;
    private List<String> groupTitles; // header titles
    // child data in format of header title, child title
    private HashMap<String, List<String>> childrenByGroup;

    public ExpandableMenuAdapter(Context context, List<String> groupTitles,
                                 HashMap<String, List<String>> childrenByGroup) {
        this.context = context;
        this.groupTitles = groupTitles;
        this.childrenByGroup = childrenByGroup;
    }

    @Override
    public Object getChild(int groupPosition, int childPosititon) {
        return this.childrenByGroup.get(this.groupTitles.get(groupPosition)).get(childPosititon);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child and group ids are plain positions; hasStableIds returns false, so the list does
        // not treat them as identities across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if(groupPosition == 0 || groupPosition == 1)
                convertView = infalInflater.inflate(R.layout.list_item2, null);


        }

        // Group 0 gets a freshly inflated list_item2 view and group 1 a list_item view on every
        // call, so a recycled convertView is not reused for them; any other group gets back the
        // passed convertView unchanged, null included.
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if(groupPosition == 0){
            convertView = inflater.inflate(R.layout.list_item2, null);


        }
         else if(groupPosition == 1){
            convertView = inflater.inflate(R.layout.list_item, null);

        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return this.childrenByGroup.get(this.groupTitles.get(groupPosition))
                .size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return this.groupTitles.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return this.groupTitles.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        String groupTitle = (String) getGroup(groupPosition);
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) this.context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.list_group, null);
        }

        Log.e("itemHeight",""+ convertView.getHeight());
        TextView lblListHeader = (TextView) convertView
                .findViewById(R.id.lblListHeader);
        LinearLayout header = (LinearLayout) convertView
                .findViewById(R.id.headerid);
        lblListHeader.setTypeface(null, Typeface.BOLD);
        lblListHeader.setText(groupTitle);
        // Both branches set colors because header views are reused: an expanded group gets the
        // blue background and white text, a collapsed one the de background and disabled_color
        // text, so a recycled header never keeps the other state.
        if(isExpanded){
            header.setBackgroundColor(convertView.getResources().getColor(R.color.blue));
            lblListHeader.setTextColor(convertView.getResources().getColor(R.color.white));
        }else {
            header.setBackgroundColor(convertView.getResources().getColor(R.color.de));
            lblListHeader.setTextColor(convertView.getResources().getColor(R.color.disabled_color));
        }
        return convertView;
    }


    @Override
    public boolean hasStableIds() {
        return false;
    }

    private GoogleMap googleMap;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;
        // Places a titled marker at latitude -34, longitude 151 and moves the camera there without
        // animation; the map is kept in googleMap.
        LatLng sydney = new LatLng(-34, 151);
        this.googleMap.addMarker(new MarkerOptions()
                .position(sydney)
                .title("Marker in Sydney"));
        this.googleMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));
    }

}
