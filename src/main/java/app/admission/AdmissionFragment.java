/*
 * Shows the admission screen from the newadm layout and turns three of its rows into navigation.
 * Each tap opens another fragment in the admissioncontainer view through a fragment transaction
 * that goes on the back stack. The important-info row replaces what the container holds, while the
 * apply and school rows add their fragment on top of it. In each case Back returns to the previous
 * content. Two optional string parameters are read at creation.
 */
package app.admission;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.liu.app.R;

public class AdmissionFragment extends Fragment
{

    /**
     * Clickable rows, found in onCreateView; they stay null until the view is inflated.
     */
    LinearLayout applyLayout,schoolLayout,importantInfoLayout;
    /**
     * Set in onCreate from B() when it is non-null; otherwise both stay null.
     */
    private String firstParam, secondParam;

    @Override
    public void onDetach() {
        super.onDetach();
    }
    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        if (B() != null) {
            firstParam = B().getString("param1");
            secondParam = B().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.newadm, container, false);

        // All three ids must exist in newadm, or the setOnClickListener calls below throw a
        // NullPointerException.
        importantInfoLayout = rootView.findViewById(R.id.imprtantinfo);
        applyLayout = rootView.findViewById(R.id.aplynow);
        schoolLayout = rootView.findViewById(R.id.school);

        importantInfoLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                ImportantInfoFragment importantInfoFragment = new ImportantInfoFragment ();
                Bundle args = new Bundle();
                androidx.fragment.app.FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                transaction.remove(new AdmissionFragment());
                // replace removes whatever the container currently holds, and the "overview" tag
                // lets the fragment manager find this fragment by tag later.
                transaction.replace(R.id.admissioncontainer, importantInfoFragment, "overview");
                // The back stack entry makes Back undo the replace and bring back the previous
                // content.
                transaction.addToBackStack(null);
                transaction.commit();

            }

        });
        applyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                AdmissionApplyFragment admissionApplyFragment = new AdmissionApplyFragment();
                androidx.fragment.app.FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();

                // add puts the apply screen over the current content instead of removing it, and
                // the back stack entry pops it off again.
                transaction.add(R.id.admissioncontainer, admissionApplyFragment);
                transaction.addToBackStack(null);
                transaction.commit();


            }

        });

        schoolLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                AdmissionMajorsFragment admissionMajorsFragment = new AdmissionMajorsFragment();
                Bundle arg = new Bundle();
                androidx.fragment.app.FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();

                // This follows the same pattern as the apply row: the majors screen is added on
                // top and Back undoes it.
                transaction.add(R.id.admissioncontainer, admissionMajorsFragment );
                transaction.addToBackStack(null);
                transaction.commit();


            }

        });
        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        ViewGroup root = (ViewGroup) w().findViewById(R.id.admissioncontainer);

        super.onDestroyView();
    }
}
