/*
 * Shows four admission-category buttons and, on a tap, stacks a new UniversityInfoFragment over
 * this one in the admissioncontainer view, passing the tapped category as the "from" argument.
 * Each tap runs its own transaction. The new fragment is added rather than swapped in, so this
 * fragment stays underneath, and the step is recorded on the back stack under the name "admission"
 * so that Back removes it again. The buttons are looked up and wired each time the view is
 * created.
 */
package app.admission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.liu.app.R;

import java.util.ArrayList;

public class AdmissionRuleFragment extends Fragment  {
    ArrayList<View> views = new ArrayList<>();
    Button freshmanButton, undergradButton, graduateButton, transferButton;
    private String firstParam;
    private String secondParam;
    public AdmissionRuleFragment() {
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
        // B() is checked before it is used; when it gives no bundle, both values stay null.
        if (B() != null) {
            firstParam = B().getString("param1");
            secondParam = B().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching it here as well would add it twice.
        View rootView = inflater.inflate(
                R.layout.fragment_academicrule, container, false);
        freshmanButton= (Button) rootView.findViewById(R.id.freshman);
        undergradButton= (Button) rootView.findViewById(R.id.undergrad);
        graduateButton= (Button) rootView.findViewById(R.id.graduate);
        transferButton= (Button) rootView.findViewById(R.id.transfer);
        freshmanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new fragment and Bundle are built for every tap, so repeated taps stack
                // separate copies, and each copy needs its own Back press.
                Fragment fragment = new UniversityInfoFragment();
                Bundle args = new Bundle();
                args.putString("from", "freshman");
                fragment.setArguments(args);
                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                new AdmissionRuleFragment();
                // add keeps this fragment and its view in the container beneath the new one, and
                // the tag lets the new fragment be found later with findFragmentByTag.
                transaction.add(R.id.admissioncontainer, fragment, "freshman");
                transaction.addToBackStack("admission");
                // commit only schedules the transaction to run on the main thread; calling it
                // after the host has saved its state throws IllegalStateException.
                transaction.commit();
            }
        });
        undergradButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new UniversityInfoFragment();
                Bundle args = new Bundle();
                // The arguments are set on the fragment before the transaction commits, so the
                // order of these lines does not matter.
                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                new AdmissionRuleFragment();
                args.putString("from", "undergrad");
                fragment.setArguments(args);
                transaction.add(R.id.admissioncontainer, fragment, "undergrad");
                transaction.addToBackStack("admission");
                transaction.commit();

            }
        });
        graduateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new UniversityInfoFragment();
                Bundle args = new Bundle();
                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                new AdmissionRuleFragment();
                args.putString("from", "graduate");
                fragment.setArguments(args);
                transaction.add(R.id.admissioncontainer, fragment, "graduate");
                transaction.addToBackStack("admission");
                transaction.commit();
            }
        });
        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new UniversityInfoFragment();
                Bundle args = new Bundle();
                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                new AdmissionRuleFragment();
                args.putString("from", "transfer");

                fragment.setArguments(args);
                // This button tags its fragment "overview" rather than its own category name, so a
                // tag lookup for it must use "overview".
                transaction.add(R.id.admissioncontainer, fragment, "overview");
                transaction.addToBackStack("admission");
                transaction.commit();
            }
        });

        return rootView;

    }

    @Override
    public void onDestroyView() {
        ViewGroup container = (ViewGroup) w().findViewById(R.id.admissioncontainer);

        super.onDestroyView();
    }
}
