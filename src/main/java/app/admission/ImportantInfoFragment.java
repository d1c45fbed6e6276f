/*
 * Presents a grid of eight information tiles; tapping one stacks a detail fragment over this one
 * in the admissioncontainer view. Every tile does this by add plus a back-stack entry named
 * "admission", under the tag "overview". Several tiles reuse UniversityInfoFragment and tell it
 * which tile was tapped through a "from" argument, while the exam-date, tuition and nearest-campus
 * tiles open dedicated fragments with no arguments. The nearest-campus tile first needs location
 * permission and asks for it when it is missing. After wiring the tiles, onCreateView widens the
 * margins of eight images on screens taller than 1500 pixels.
 */
package app.admission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.liu.app.R;

import java.util.ArrayList;

public class ImportantInfoFragment extends Fragment {
    ArrayList<View> views = new ArrayList<>();
    /**
     * These are the eight tappable tiles, bound from the inflated layout in onCreateView; if an id
     * is missing from the layout, findViewById returns null and the setOnClickListener call below
     * throws.
     */
    ConstraintLayout examDateLayout, overviewLayout,nearestCampusLayout, financialLayout,
            academicRuleLayout, regPeriodLayout, requiredDocLayout, tuitionLayout;
    private String firstParam;
    private String secondParam;
    public ImportantInfoFragment() {
    }
    @Override
    public void onDetach() {
        super.onDetach();


    };
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values stay null when B() gives no bundle.
        if (B() != null) {
            firstParam = B().getString("param1");
            secondParam = B().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.importantinfo, container, false);
        examDateLayout  = (ConstraintLayout) rootView.findViewById(R.id.examdateid);
        nearestCampusLayout  = (ConstraintLayout) rootView.findViewById(R.id.nearestcampus);
        overviewLayout  = (ConstraintLayout) rootView.findViewById(R.id.overviewid);
        regPeriodLayout  = (ConstraintLayout) rootView.findViewById(R.id.regperiodid);
        financialLayout  = (ConstraintLayout) rootView.findViewById(R.id.financialid);
        requiredDocLayout  = (ConstraintLayout) rootView.findViewById(R.id.requiredocid);
        academicRuleLayout = (ConstraintLayout) rootView.findViewById(R.id.academicruleid);
        tuitionLayout = (ConstraintLayout) rootView.findViewById(R.id.tuitionid);

        // Each listener builds a new fragment per tap, so quick repeated taps stack several
        // copies.
        examDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Exam dates open in their own fragment with no arguments, stacked over this view.
                ExamDateFragment ed= new ExamDateFragment();
                Bundle args = new Bundle();
                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                new ImportantInfoFragment();

                // Every tile uses the tag "overview", so findFragmentByTag("overview") returns the
                // most recently added fragment carrying that tag.
                transaction.add(R.id.admissioncontainer, ed, "overview");
                // All entries share the name "admission"; each Back press pops one entry, removing
                // the fragment it added and showing this tile grid again.
                transaction.addToBackStack("admission");
                // commit schedules the transaction, which runs on the main thread after this click
                // handler returns.
                transaction.commit();            }
        });
        tuitionLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tuition likewise opens its own fragment without arguments.
                AdmissionTuitionFragment tuitionFragment= new AdmissionTuitionFragment();
                Bundle args = new Bundle();
                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                new ImportantInfoFragment();

                transaction.add(R.id.admissioncontainer, tuitionFragment, "overview");
                transaction.addToBackStack("admission");
                transaction.commit();            }
        });
        regPeriodLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The registration-period tile reuses UniversityInfoFragment with "from" set to
                // "regperiod"; the value is put in the bundle before setArguments, and both happen
                // before commit.
                Fragment fragment = new UniversityInfoFragment();
                Bundle args = new Bundle();
                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                new ImportantInfoFragment();
                args.putString("from", "regperiod");

                fragment.setArguments(args);
                transaction.add(R.id.admissioncontainer, fragment, "overview");
                transaction.addToBackStack("admission");
                transaction.commit();
            }
        });
        academicRuleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The academic-rule tile opens CampusChoiceFragment and passes the same "from"
                // value, "regperiod", as the registration tile.
                Fragment fragment = new CampusChoiceFragment();
                Bundle args = new Bundle();
                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                new ImportantInfoFragment();
                args.putString("from", "regperiod");

                fragment.setArguments(args);
                transaction.add(R.id.admissioncontainer, fragment, "overview");
                transaction.addToBackStack("admission");
                transaction.commit();
            }
        });
        requiredDocLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The required-documents tile opens AdmissionRuleFragment, whose own buttons lead
                // on to UniversityInfoFragment; that fragment reads only "param1" and "param2"
                // from its arguments, so "from" is not read there.
                Fragment fragment = new AdmissionRuleFragment();
                Bundle args = new Bundle();
                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                new ImportantInfoFragment();
                args.putString("from", "regperiod");

                fragment.setArguments(args);
                transaction.add(R.id.admissioncontainer, fragment, "overview");
                transaction.addToBackStack("admission");
                transaction.commit();
            }
        });
        overviewLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overview and financial tiles both reuse UniversityInfoFragment and are told
                // apart only by "from".
                Fragment fragment = new UniversityInfoFragment();
                Bundle args = new Bundle();
                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                new ImportantInfoFragment();
                args.putString("from", "overview");

                fragment.setArguments(args);
                transaction.add(R.id.admissioncontainer, fragment, "overview");
                transaction.addToBackStack("admission");
                transaction.commit();
            }
        });
        financialLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new UniversityInfoFragment();
                Bundle args = new Bundle();
                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                new ImportantInfoFragment();
                args.putString("from", "financial");

                fragment.setArguments(args);
                transaction.add(R.id.admissioncontainer, fragment, "overview");
                transaction.addToBackStack("admission");
                transaction.commit();
            }
        });
        nearestCampusLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Only coarse location is checked before the nearest-campus view opens. Without
                // it, the tap asks for both fine and coarse location under request code 123 and
                // opens nothing. ActivityCompat.requestPermissions delivers the answer to the host
                // activity's onRequestPermissionsResult, not to this fragment.
                if (ContextCompat.checkSelfPermission(w(), Manifest.permission.ACCESS_COARSE_LOCATION ) == PackageManager.PERMISSION_GRANTED) {
                    // The nearest-campus view is stacked over this one like the other tiles, with
                    // no arguments.
                    NearestCampusFragment nearestFragment= new NearestCampusFragment();
                    Bundle args = new Bundle();
                    FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                    new ImportantInfoFragment();
                    transaction.add(R.id.admissioncontainer, nearestFragment, "overview");
                    transaction.addToBackStack("admission");
                    transaction.commit();
                } else if (ContextCompat.checkSelfPermission( D(), Manifest.permission.ACCESS_FINE_LOCATION ) != PackageManager.PERMISSION_GRANTED  ||
                        ContextCompat.checkSelfPermission( D(), Manifest.permission.ACCESS_COARSE_LOCATION ) != PackageManager.PERMISSION_GRANTED ) {
                    // ask for the location permissions
                    ActivityCompat.requestPermissions(w(), new String[] {
                                Manifest.permission.ACCESS_FINE_LOCATION,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                        },
                        123);
                }

            }
        });
        // getMetrics gives heightPixels in physical pixels, not density-independent units, so the
        // 1500 cutoff depends on screen density: a 1080 by 1920 display gets the wider margins,
        // while a 720 by 1280 one does not.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        w().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int height = displaymetrics.heightPixels;
        // wider image margins on tall screens
        if(height>1500){

            // Each image must sit in a parent whose layout params extend MarginLayoutParams, or
            // the casts below throw ClassCastException.
            ImageView imageView5 =(ImageView) rootView.findViewById( R.id.imageView5);
            ImageView imageView4 =(ImageView) rootView.findViewById( R.id.imageView4);

            ViewGroup.MarginLayoutParams imageViewlayoutParams = (ViewGroup.MarginLayoutParams)
                    imageView5.getLayoutParams();
            ViewGroup.MarginLayoutParams imageViewlayoutParams2 = (ViewGroup.MarginLayoutParams)
                    imageView4.getLayoutParams();

            // setMargins takes pixels, so 50 means 50 px on every screen. The params objects are
            // changed in place before the view's first layout, so the new margins apply without
            // calling setLayoutParams.
            imageViewlayoutParams.setMargins(50, 50, 50, 50);
            imageViewlayoutParams2.setMargins(50, 50, 50, 50);

            ImageView imageView6 =(ImageView) rootView.findViewById( R.id.imageView6);
            ImageView imageView7 =(ImageView) rootView.findViewById( R.id.imageView7);
            ImageView imageView8 =(ImageView) rootView.findViewById( R.id.imageView8);
            ImageView imageView9 =(ImageView) rootView.findViewById( R.id.imageView9);
            ImageView imageView10 =(ImageView) rootView.findViewById( R.id.imageView10);
            ImageView imageView11 =(ImageView) rootView.findViewById( R.id.imageView11);

            // The six further images, imageView6 to imageView11, get the same 50-pixel margin on
            // all four sides.
            ViewGroup.MarginLayoutParams imageViewlayoutParams3 = (ViewGroup.MarginLayoutParams)
                    imageView6.getLayoutParams();
            ViewGroup.MarginLayoutParams imageViewlayoutParams4 = (ViewGroup.MarginLayoutParams)
                    imageView7.getLayoutParams();
            ViewGroup.MarginLayoutParams imageViewlayoutParams5 = (ViewGroup.MarginLayoutParams)
                    imageView8.getLayoutParams();
            ViewGroup.MarginLayoutParams imageViewlayoutParams6 = (ViewGroup.MarginLayoutParams)
                    imageView9.getLayoutParams();
            ViewGroup.MarginLayoutParams imageViewlayoutParams7 = (ViewGroup.MarginLayoutParams)
                    imageView10.getLayoutParams();
            ViewGroup.MarginLayoutParams imageViewlayoutParams8 = (ViewGroup.MarginLayoutParams)
                    imageView11.getLayoutParams();
            imageViewlayoutParams.setMargins(50, 50, 50, 50);
            imageViewlayoutParams2.setMargins(50, 50, 50, 50);
            imageViewlayoutParams3.setMargins(50, 50, 50, 50);
            imageViewlayoutParams4.setMargins(50, 50, 50, 50);
            imageViewlayoutParams5.setMargins(50, 50, 50, 50);
            imageViewlayoutParams6.setMargins(50, 50, 50, 50);
            imageViewlayoutParams7.setMargins(50, 50, 50, 50);
            imageViewlayoutParams8.setMargins(50, 50, 50, 50);

        }
        return rootView;

    }

    @Override
    public void onDestroyView() {
        ViewGroup container = (ViewGroup) w().findViewById(R.id.admissioncontainer);

        super.onDestroyView();
    }
}
