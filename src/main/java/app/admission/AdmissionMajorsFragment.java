/*
 * Shows a radio group of schools and, when the choose button is pressed, opens MajorListFragment
 * for the checked school. The button's listener maps the checked button's label to a short key and
 * passes it on as the "majorschool" argument. It then swaps the new fragment into the container
 * and records the swap on the back stack, so Back returns here.
 */
package app.admission;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.liu.app.R;

public class AdmissionMajorsFragment extends Fragment{

    private String firstParam;
    private String secondParam;

    private Button chooseButton;
    private RadioGroup schoolGroup;
    private RadioButton selectedSchool;


    @Override
    public void onDetach(){
        super.onDetach();

    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // param1 and param2 are read only when B() returns non-null; otherwise both fields stay
        // null.
        if (B() != null) {
            firstParam = B().getString("param1");
            secondParam = B().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        final View rootView = inflater.inflate(R.layout.fragment_admissionmajors, container, false);


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(D());
        SharedPreferences.Editor editor = prefs.edit();
        schoolGroup = (RadioGroup)rootView.findViewById(R.id.radioschool);
        chooseButton = (Button)rootView.findViewById(R.id.choose);
        chooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // get selected radio button from radioGroup
                int selectedId = schoolGroup.getCheckedRadioButtonId();

                // find the radiobutton by returned id
                selectedSchool = (RadioButton)rootView.findViewById(selectedId);

                String temp="";
                // Labels are matched by exact, case-sensitive text: "School of Engineering" gives
                // "eng". Any label not listed falls through to an empty key, which is still passed
                // on.
                if(selectedSchool.getText().equals("School of Arts & Sciences")){
                    temp="arts";
                }
                else if(selectedSchool.getText().equals("School of Engineering")){
                    temp="eng";
                }
                else if(selectedSchool.getText().equals("School of Education")){
                    temp="educat";
                }
                else if(selectedSchool.getText().equals("School of Business")){
                    temp="business";
                }
                else if(selectedSchool.getText().equals("School of Pharmacy")){
                    temp="phar";
                }
                else temp ="";
                Fragment fragment = new MajorListFragment();
                FragmentTransaction transaction = I().beginTransaction();
                AdmissionMajorsFragment last = new AdmissionMajorsFragment();
                transaction.remove(last);
                Bundle bundle = new Bundle();
                bundle.putString("majorschool", temp);
                fragment.setArguments(bundle);
                transaction.replace(R.id.container, fragment);
                // A null back-stack name still records the replace, so Back undoes it and this
                // fragment reappears.
                transaction.addToBackStack(null);
                transaction.commit();

            }
        });

        return rootView;
    }

}
