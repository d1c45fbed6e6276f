/*
 * Shows an expandable list of two fixed campus groups, each holding one child line, through
 * ExpandableMenuAdapter. onCreateView reads the screen width to place the group indicator near the
 * right edge, fills the lists in initData and hands them to the adapter, then opens the second
 * group.
 */
package app.admission;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.fragment.app.Fragment;

import app.courses.ExpandableMenuAdapter;
import com.liu.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ContactUsFragment extends Fragment {

    ExpandableListView listView;
    List<String> groupTitles;
    HashMap<String, List<String>> childItems;
    ExpandableMenuAdapter adapter;
    private String firstArg;
    private String secondArg;

    /**
     * childItems is keyed by the exact strings in groupTitles, so the adapter can find a group's
     * children by its title; the order of groupTitles sets the display order.
     */
    private void initData() {
        groupTitles = new ArrayList<>();
        childItems = new HashMap<>();
        groupTitles.add("International Campuses");
        groupTitles.add("Campuses Inside Lebanon");

        List<String> items1 = new ArrayList<>();
        items1.add("The Shawshank Redemption");


        List<String> items2 = new ArrayList<>();
        items2.add("The Conjuring");

        childItems.put(groupTitles.get(0), items1);
        childItems.put(groupTitles.get(1), items2);

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel, e.g. at density 2.0, 30 dp gives
     * 60.5 and then 60.
     */
    public int dpToPx(float dp) {
        return (int) (dp * getResources()
                .getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When B() returns null, firstArg and secondArg stay null.
        if (B() != null) {
            firstArg = B().getString("param1");
            secondArg = B().getString("param2");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View view = inflater.inflate(R.layout.fragment_contactus, container, false);
        listView = (ExpandableListView) view.findViewById(R.id.lvExp);
        DisplayMetrics displayMetrics = new DisplayMetrics();
        w().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;

        // On a 1080 px wide screen at density 3, the indicator spans x = 900 to 990, a band 60 dp
        // to 30 dp in from the right edge.
        listView.setIndicatorBounds(width - dpToPx(60), width - dpToPx(30));
        initData();
        adapter = new ExpandableMenuAdapter(w(), groupTitles, childItems);
        listView.setAdapter(adapter);
        // The group index counts adapter groups, so this runs after setAdapter and opens the
        // second one.
        listView.expandGroup(1);

        return view;
    }
}
