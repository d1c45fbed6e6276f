/*
 * Lets the user pick a campus from a radio group and, when the choose button is pressed, stacks a
 * UniversityInfoFragment on the container with the checked button's label passed as the "from"
 * argument. The button listener reads the group's selection at click time, so the choice is taken
 * only when the button is pressed.
 */
package app.admission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.liu.app.R;

public class CampusChoiceFragment extends Fragment {

    private String param1Value;
    private String param2Value;
    private RadioGroup campusGroup;
    private RadioButton selectedCampus;
    private Button chooseButton;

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
        if (getArguments() != null) {
            param1Value = getArguments().getString("param1");
            param2Value = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_rules, container, false);
        campusGroup = (RadioGroup) rootView.findViewById(R.id.radiocampus);
        chooseButton = (Button) rootView.findViewById(R.id.choose);
        chooseButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The id of the checked button is resolved back to its view inside this fragment's
                // layout so that its label can be read.
                int selectedId = campusGroup.getCheckedRadioButtonId();
                selectedCampus = (RadioButton) rootView.findViewById(selectedId);
                Fragment infoFragment = new UniversityInfoFragment();
                FragmentTransaction transaction = I().beginTransaction();
                CampusChoiceFragment pinuniv = new CampusChoiceFragment();
                Bundle args = new Bundle();
                // Appending an empty string turns the button's CharSequence label into a plain
                // String for the bundle.
                args.putString("from", selectedCampus.getText() + "");
                infoFragment.setArguments(args);
                // add keeps this fragment under the new one, and the back-stack entry lets back
                // remove the info screen and return here.
                transaction.add(R.id.container, infoFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        return rootView;
    }
}
