/*
 * Shows two tappable text views. Tapping help replaces the contents of homecontainer with
 * NeedHelpFragment and records the change on the back stack.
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

public class OnlineServicesFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    TextView petitionView;
    TextView helpView;

    private String mParam1;
    private String mParam2;

    public OnlineServicesFragment() {

    }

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
        if (B() != null) {
            mParam1 = B().getString(ARG_PARAM1);
            mParam2 = B().getString(ARG_PARAM2);
        }


    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onlineservices, container, false);
        petitionView = (TextView) view.findViewById(R.id.petition);
        helpView = (TextView) view.findViewById(R.id.help);
        // The petition handler has an empty body, so tapping it has no effect.
        petitionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


            }
        });
        helpView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Fragment NeedHelpFragment = new NeedHelpFragment();
                Bundle bundle = new Bundle();
                FragmentTransaction fragmentTransaction = w().getSupportFragmentManager().beginTransaction();
                fragmentTransaction.remove(new OnlineServicesFragment());
                // replace removes the fragments currently in homecontainer and adds
                // NeedHelpFragment; addToBackStack lets back restore what was removed.
                fragmentTransaction.replace(R.id.homecontainer, NeedHelpFragment);
                fragmentTransaction.addToBackStack(null);
                fragmentTransaction.commit();


            }
        });
        return view;

    }


}
