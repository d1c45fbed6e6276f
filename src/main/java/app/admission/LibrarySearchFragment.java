/*
 * Shows the library contact for one campus and collects a title and author search. onCreateView
 * maps the "campus" argument to a one-letter campus code and to an index into three parallel
 * contact arrays, filling the name, email and extension views. The search button checks the
 * network and that at least one field has text, then replaces this fragment with
 * LibrarySearchFragment2, passing the code and both fields. The transaction goes on the back
 * stack, so going back restores this screen.
 */
package app.admission;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.activity.MainActivity;

public class LibrarySearchFragment extends Fragment {


    /**
     * Stays "" unless the campus argument matches one of the nine names below; it is sent as
     * "campusid" to the results fragment.
     */
    String campusCode = "";
    TextView extensionView, emailView, librarianNameView;

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * librarianNames, librarianExtensions and librarianEmails are parallel: index i in each gives
     * the same contact, nine entries each, and every campus branch reads one shared index from all
     * three arrays.
     */
    public static String[] librarianNames = new String[]{"Ms. Alice Moreau", "Mr Brian Holt", "Ms. Carla Nunes", "Ms. Diana Frost", "Ms. Elena Varga",
            "Ms. Fiona Grey", "Ms. Grace Hale", "Ms. Helen Irwin", "Mr Ivan Kerr"};
    public static String[] librarianExtensions = new String[]{"10001", "10002", "10003", "10004", "10005",
            "10006", "10007", "10008", "10009"};
    public static String[] librarianEmails = new String[]{"alice.moreau@library.example", "brian.holt@library.example", "carla.nunes@library.example", "diana.frost@library.example",
            "elena.varga@library.example", "fiona.grey@library.example", "grace.hale@library.example", "helen.irwin@library.example", "ivan.kerr@library.example"};

    private String mParam1;
    private String mParam2;

    public LibrarySearchFragment() {
        // Required empty public constructor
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
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(com.liu.app.R.layout.fragment_library_search, container, false);
        Bundle bundle = this.getArguments();
        emailView = (TextView) v.findViewById(com.liu.app.R.id.libemail);
        extensionView = (TextView) v.findViewById(com.liu.app.R.id.libext);
        librarianNameView = (TextView) v.findViewById(com.liu.app.R.id.librarienname);

        if (bundle != null) {
            String campus = bundle.getString("campus");
            // Matching is exact and case-sensitive: "beirut" or a trailing space matches no
            // branch, leaving campusCode as "" and the three views with their layout text.
            if (campus.equals("Beirut")) {
                campusCode = "A";
                librarianNameView.setText(librarianNames[0]);
                emailView.setText(librarianEmails[0]);
                extensionView.setText(librarianExtensions[0]);
            } else if (campus.equals("Bekaa")) {
                campusCode = "B";
                librarianNameView.setText(librarianNames[1]);
                emailView.setText(librarianEmails[1]);
                extensionView.setText(librarianExtensions[1]);
            } else if (campus.equals("Saida")) {
                campusCode = "C";
                librarianNameView.setText(librarianNames[2]);
                emailView.setText(librarianEmails[2]);
                extensionView.setText(librarianExtensions[2]);
            } else if (campus.equals("Nabatieh")) {
                campusCode = "D";
                librarianNameView.setText(librarianNames[3]);
                emailView.setText(librarianEmails[3]);
                extensionView.setText(librarianExtensions[3]);
            } else if (campus.equals("Tyre")) {
                campusCode = "G";
                librarianNameView.setText(librarianNames[4]);
                emailView.setText(librarianEmails[4]);
                extensionView.setText(librarianExtensions[4]);
            } else if (campus.equals("Mount Lebanon")) {
                campusCode = "F";
                librarianNameView.setText(librarianNames[6]);
                emailView.setText(librarianEmails[6]);
                extensionView.setText(librarianExtensions[6]);
            } else if (campus.equals("Akkar")) {
                campusCode = "I";
                librarianNameView.setText(librarianNames[5]);
                emailView.setText(librarianEmails[5]);
                extensionView.setText(librarianExtensions[5]);
            } else if (campus.equals("Rayak")) {
                campusCode = "H";
                librarianNameView.setText(librarianNames[8]);
                emailView.setText(librarianEmails[8]);
                extensionView.setText(librarianExtensions[8]);
            } else if (campus.equals("Tripoli")) {
                campusCode = "E";
                librarianNameView.setText(librarianNames[7]);
                emailView.setText(librarianEmails[7]);
                extensionView.setText(librarianExtensions[7]);
            }
        }
        final Button searchButton = (Button) v.findViewById(com.liu.app.R.id.searchid);
        final EditText titleInput = v.findViewById(com.liu.app.R.id.editText1);

        final EditText authorInput = v.findViewById(com.liu.app.R.id.editText2);


        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked on each click, not once at creation, so a connection
                // restored after the screen opens is accepted.
                if (!MainActivity.isNetworkConnected(D())) {
                    Log.e("no internet", "isConnectingToInternet()");
                    new MaterialDialog.Builder(D()).title("Configuration Error!").content(
                            "Please connect to internet").positiveText(com.liu.app.R.string.agree).build().show();

                } else {

                    // Trimmed lengths decide validity: a title of three spaces with an empty
                    // author shows the dialog, while either non-blank field is enough. The
                    // untrimmed texts are what get passed on.
                    if (titleInput.getText().toString().trim().length() > 0 || authorInput.getText().toString().trim().length() > 0) {


                        Fragment resultsFragment = new LibrarySearchFragment2();
                        FragmentTransaction transaction = I().beginTransaction();
                        // This fragment is removed and the results fragment added to the container
                        // in one transaction; addToBackStack makes a back press reverse both
                        // steps, bringing this fragment back.
                        transaction.remove(LibrarySearchFragment.this);
                        Bundle args = new Bundle();
                        // The keys "campusid", "title" and "author" are what the results fragment
                        // receives in its arguments.
                        args.putString("campusid", campusCode);
                        args.putString("title", titleInput.getText().toString());
                        args.putString("author", authorInput.getText().toString());
                        resultsFragment.setArguments(args);
                        transaction.add(com.liu.app.R.id.container, resultsFragment);
                        transaction.addToBackStack(null);
                        transaction.commit();


                    } else {
                        new MaterialDialog.Builder(D()).title("Configuration Error!").content(
                                "Please fill at least one field").positiveText(com.liu.app.R.string.agree).build().show();

                    }

                }


            }

        });
        return v;
    }


}
