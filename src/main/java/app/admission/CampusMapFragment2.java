/*
 * Presents a picker of nine campus labels and opens a CampusMapFragment for the one tapped.
 * onCreate copies two optional string arguments into fields, and onCreateView inflates the layout,
 * looks up the nine TextViews and gives each its own click listener. Every listener builds one
 * transaction. That transaction removes this picker, adds a new CampusMapFragment to
 * R.id.container with the campus key in its arguments under "campus", and records the step on the
 * back stack. That one string is the only state passed on.
 */
package app.admission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.liu.app.R;

public class CampusMapFragment2 extends Fragment {


    /**
     * Each label field is null until onCreateView assigns it, and is assigned again whenever the
     * view is inflated again, for example when the back stack brings this picker back.
     */
    TextView beirutView;
    TextView saidaView;
    TextView nabatiehView;
    TextView mlView;
    TextView akkarView;
    TextView tripoliView;
    TextView tyreView;
    TextView rayakView;
    TextView bekaaView;

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    /**
     * Keys looked up in onCreate; no code in this class puts values under them.
     */
    private static final String ARG_PARAM2 = "param2";

    /**
     * Both stay null unless B() returns non-null and holds a string under the matching key.
     */
    private String firstArgument;
    private String secondArgument;


    /**
     * Android recreates fragments through this no-argument constructor, so any input must come
     * through setArguments rather than constructor parameters.
     */
    public CampusMapFragment2() {
        // Required empty public constructor
    }


    /**
     * onDetach and onAttach only call through to the superclass.
     */
    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // B() is called again for each read; when it returns null both fields keep their null
        // default.
        if (B() != null) {
            firstArgument = B().getString(ARG_PARAM1);
            secondArgument = B().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself; container is passed only so the root picks up its layout parameters.
        View v = inflater.inflate(R.layout.fragment_campusmap, container, false);
        // Each lookup is cast to TextView; an id missing from fragment_campusmap leaves its field
        // null, and the matching setOnClickListener call below then throws a NullPointerException.
        beirutView = (TextView)v.findViewById(R.id.beirut);
        bekaaView = (TextView)v.findViewById(R.id.bekaa);
        saidaView = (TextView)v.findViewById(R.id.saida);
        nabatiehView = (TextView)v.findViewById(R.id.nabatieh);
        mlView = (TextView)v.findViewById(R.id.ml);
        rayakView = (TextView)v.findViewById(R.id.rayak);
        akkarView = (TextView) v.findViewById(R.id.akkar);
        tripoliView = (TextView) v.findViewById(R.id.tripoli);
        tyreView = (TextView) v.findViewById(R.id.tyre);

        // All nine listeners run the same steps and differ only in the string stored under
        // "campus": tapping the Beirut label, for example, gives the new fragment the arguments
        // {campus=beirut}.
        beirutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh CampusMapFragment is made on every tap, so each tap commits its own
                // transaction and back stack entry.
                Fragment fragment = new CampusMapFragment();
                FragmentTransaction transaction = I().beginTransaction();
                // This picker is removed, so the detail fragment takes its place; the back stack
                // entry brings the picker back.
                CampusMapFragment2 toBeReplaced = CampusMapFragment2.this;
                transaction.remove(toBeReplaced);

                Bundle bundle = new Bundle();
                bundle.putString("campus", "beirut");
                fragment.setArguments(bundle);

                // Removing this fragment and adding the new one in a single transaction acts like
                // a replace limited to this picker; unlike replace, it leaves any other fragment
                // already in R.id.container in place.
                transaction.add(R.id.container, fragment);
                // Pressing Back reverses both operations together, and re-adding the picker runs
                // onCreateView again, which looks up the labels and attaches fresh listeners.
                transaction.addToBackStack(null);
                // commit schedules the transaction to run later on the main thread rather than at
                // once, and the framework throws IllegalStateException if it is called after the
                // host's state has been saved.
                transaction.commit();
            }
        });

        // The Bekaa label is wired second although its field is declared last; nothing depends on
        // the order in which the listeners are set.
        bekaaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new CampusMapFragment();
                FragmentTransaction transaction = I().beginTransaction();
                CampusMapFragment2 toBeReplaced = CampusMapFragment2.this;
                transaction.remove(toBeReplaced);

                Bundle bundle = new Bundle();
                bundle.putString("campus", "bekaa");
                fragment.setArguments(bundle);

                transaction.add(R.id.container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        saidaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new CampusMapFragment();
                FragmentTransaction transaction = I().beginTransaction();
                CampusMapFragment2 toBeReplaced = CampusMapFragment2.this;
                transaction.remove(toBeReplaced);

                Bundle bundle = new Bundle();
                bundle.putString("campus", "saida");
                fragment.setArguments(bundle);

                transaction.add(R.id.container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        nabatiehView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new CampusMapFragment();
                FragmentTransaction transaction = I().beginTransaction();
                CampusMapFragment2 toBeReplaced = CampusMapFragment2.this;
                transaction.remove(toBeReplaced);

                Bundle bundle = new Bundle();
                bundle.putString("campus", "nabatieh");
                fragment.setArguments(bundle);

                transaction.add(R.id.container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        mlView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new CampusMapFragment();
                FragmentTransaction transaction = I().beginTransaction();
                CampusMapFragment2 toBeReplaced = CampusMapFragment2.this;
                transaction.remove(toBeReplaced);

                Bundle bundle = new Bundle();
                // The key ml is passed exactly as written, in lower case like the other eight
                // values.
                bundle.putString("campus", "ml");
                fragment.setArguments(bundle);

                transaction.add(R.id.container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        rayakView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new CampusMapFragment();
                FragmentTransaction transaction = I().beginTransaction();
                CampusMapFragment2 toBeReplaced = CampusMapFragment2.this;
                transaction.remove(toBeReplaced);

                Bundle bundle = new Bundle();
                bundle.putString("campus", "rayak");
                fragment.setArguments(bundle);

                transaction.add(R.id.container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        akkarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new CampusMapFragment();
                FragmentTransaction transaction = I().beginTransaction();
                CampusMapFragment2 toBeReplaced = CampusMapFragment2.this;
                transaction.remove(toBeReplaced);

                Bundle bundle = new Bundle();
                bundle.putString("campus", "akkar");
                fragment.setArguments(bundle);

                transaction.add(R.id.container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        tripoliView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new CampusMapFragment();
                FragmentTransaction transaction = I().beginTransaction();
                CampusMapFragment2 toBeReplaced = CampusMapFragment2.this;
                transaction.remove(toBeReplaced);

                Bundle bundle = new Bundle();
                bundle.putString("campus", "tripoli");
                fragment.setArguments(bundle);

                transaction.add(R.id.container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });

        // The Tyre listener is the last of the nine; adding a campus means a new TextView field, a
        // lookup above and one more listener of this shape with its own key.
        tyreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new CampusMapFragment();
                FragmentTransaction transaction = I().beginTransaction();
                CampusMapFragment2 toBeReplaced = CampusMapFragment2.this;
                transaction.remove(toBeReplaced);

                Bundle bundle = new Bundle();
                bundle.putString("campus", "tyre");
                fragment.setArguments(bundle);

                transaction.add(R.id.container, fragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });



        // The returned view carries all nine listeners, each of which refers to this fragment
        // through CampusMapFragment2.this when it removes it.
        return v;
    }
}
