/*
 * Fetches semester, campus and exam-date data from a remote endpoint when the view is created,
 * fills two spinners with semester labels and campus names, and on a button press shows, as cards,
 * the display dates that match the chosen semester and campus. LoadExamDatesTask runs the HTTP
 * POST and JSON parsing off the main thread, appending to instance lists that the spinner
 * listeners and click handler later read by index. Each spinner listener stores the id at the
 * selected position, and the click handler filters the exam lists by those two ids. If the
 * connectivity check fails at view creation, no load starts and the spinners stay empty.
 */
package app.admission;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.courses.CardItem;

import com.liu.app.R;
import com.liu.app.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ExamDateFragment extends Fragment {

    /**
     * Id taken from semesterIds at the position picked in semesterSpinner; it stays null until a
     * selection event fires.
     */
    String selectedSemesterId;
    String selectedCampusId;
    private String param1Value;
    private String param2Value;
    private CardItem.CardAdapter adapter;
    private List<CardItem> results = new ArrayList<>();
    Button submitButton ;
    private RecyclerView recyclerView;
    Spinner semesterSpinner;
    Spinner campusSpinner;

    /**
     * Four parallel lists with one entry per element of the response's "examDates" array, where
     * index i in each describes the same exam. The click handler compares examCampusIds and
     * examSemesterIds at i and, when both match, takes examDisplayDates at i.
     */
    ArrayList<String> examSemesterLabels = new ArrayList<>();
    ArrayList<String> examSemesterIds = new ArrayList<>();
    ArrayList<String> examCampusIds = new ArrayList<>();
    ArrayList<String> examCampuses = new ArrayList<>();


    /**
     * Parallel lists in response order: campusNames feeds the campus spinner's adapter, so the
     * selected position also indexes the matching id in campusIds.
     */
    ArrayList<String> campusNames = new ArrayList<>();
    ArrayList<String> campusIds = new ArrayList<>();


    /**
     * Rebuilt on every submit press and holds the text of each card to show.
     */
    ArrayList<String> filteredDates = new ArrayList<>();
    /**
     * Static holders, shared by every instance, that are overwritten for each parsed exam entry
     * just before its values are appended; after a load they keep only the last entry.
     */
    static String examDate;
    static String examCampus;
    static String examCampusId;
    static String examSemesterId;
    static String examSemesterLabel;
    static String displayDate;
    ArrayList<String> examDisplayDates = new ArrayList<>();
    ArrayList<String> examDates = new ArrayList<>();


    /**
     * semesterIds and semesterLabels are filled in the same loop iteration, so a position in the
     * semester spinner maps straight to its id.
     */
    static String semesterId;
    static String semesterLabel;
    ArrayList<String> semesterIds = new ArrayList<>();
    ArrayList<String> semesterLabels = new ArrayList<>();



    /**
     * Static holders that keep the last campus read during parsing.
     */
    static String campusId;
    static String campusName;





    public ExamDateFragment() {
        // Required empty public constructor
    }



    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onAttach(Context activityParent) {
        super.onAttach(activityParent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (B() != null) {
            param1Value = B().getString("param1");
            param2Value = B().getString("param2");
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment

        B();
        View view = inflater.inflate(R.layout.fragment_examdate, container, false);
        SharedPreferences sharedPrefs = PreferenceManager.getDefaultSharedPreferences(D());
        SharedPreferences.Editor editor = sharedPrefs.edit();

        // Views are looked up before any listener is attached, because the listeners and the task
        // write to these fields.
        submitButton = (Button) view.findViewById(R.id.submit);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        semesterSpinner =(Spinner) view.findViewById(R.id.spinnersemster);
        campusSpinner =(Spinner) view.findViewById(R.id.spinnercampus);



        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // When offline, only a dialog is shown and no task starts, so the spinners get no adapter
        // and a later submit finds empty lists and shows the placeholder card.
        if (!MainActivity.isConnectingToInternet( D() )) {
            Log.e("no internet","isConnectingToInternet()");
            // pop up
            new MaterialDialog.Builder( D() )
                    .title( "Configuration Error!" )
                    .content( "Please connect to internet" )
                    .positiveText( R.string.agree)
                    .build()
                    .show();

        }
        else {

            // The empty-string argument is not read by doInBackground.
            new LoadExamDatesTask().execute("");

        }


        semesterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Position i is valid for semesterIds because the spinner's adapter wraps
                // semesterLabels, which has the same length and order.
                selectedSemesterId = semesterIds.get(i);



            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        campusSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Same position mapping as the semester spinner: the adapter wraps campusNames,
                // which runs parallel to campusIds.
                selectedCampusId = campusIds.get(i);




            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });





        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Both lists are cleared first, so each press replaces the previous cards instead
                // of adding to them.
                filteredDates.clear();
                results.clear();

                // Connectivity is checked again on each press, and no cards are rebuilt while
                // offline.
                if (!MainActivity.isConnectingToInternet( D() )) {
                    Log.e("no internet","isConnectingToInternet()");
                    // pop up
                    new MaterialDialog.Builder( D() )
                            .title( "Configuration Error!" )
                            .content( "Please connect to internet" )
                            .positiveText( R.string.agree)
                            .build()
                            .show();

                }
                else {

                    // Filtering runs only once a semester id has been selected. Example: with
                    // semester "S2", campus "C1" and exam entries (C1,S2,"d1"), (C2,S2,"d2"),
                    // (C1,S2,"d3"), the cards are "d1" then "d3", in response order; the
                    // comparison ignores case.
                    if ( selectedSemesterId != null && !selectedSemesterId.equalsIgnoreCase("") )
                        {



                        // keep the exam dates of the selected campus and semester
                        for (int i = 0; i < examCampusIds.size(); i++) {

                            if (selectedCampusId.equalsIgnoreCase(examCampusIds.get(i))
                                    && selectedSemesterId.equalsIgnoreCase(examSemesterIds.get(i))) {

                                filteredDates.add(examDisplayDates.get(i));

                            }
                        }

                    }

                    // With no match, or with no semester chosen, a single placeholder card is
                    // shown instead of an empty list.
                    if(filteredDates.size() == 0){

                        filteredDates.add("Please Refer to University");
                        Log.e("Hello","NOOOOO must get result");

                    }


                    // One CardItem per filtered date, keeping the filtered order.
                    for (int i = 0; i < filteredDates.size(); i++) {

                        CardItem item = new CardItem(filteredDates.get(i));
                        results.add(item);

                    }


                    // A new adapter and a new LinearLayoutManager are installed on each press, so
                    // the list always reflects the current results.
                    adapter = new CardItem.CardAdapter(results);
                    recyclerView.setHasFixedSize(true);
                    RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(D());
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();

                }

            }
        });

        return view;
    }

    /**
     * doInBackground fills the semester, campus and exam lists, and onPostExecute binds the
     * spinners to them; progressDialog is open from onPreExecute until onPostExecute.
     */
    private class LoadExamDatesTask extends AsyncTask<String, Void, String> {

        MaterialDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            String httpResponseText= "";
            try {

                // The POST carries no body; the response text goes through Html.fromHtml so markup
                // and entities become plain text before JSON parsing.
                HttpEntity responseEntity = new DefaultHttpClient()
                        .execute( new HttpPost( "https://ums.university.example/Android/v_4_0/getExamDates.php" ) )
                        .getEntity();



                if ( responseEntity != null ) {
                    httpResponseText = EntityUtils.toString( responseEntity );
                    httpResponseText = Html.fromHtml( httpResponseText ).toString();
                }

                // A null or empty body returns early and leaves every list unfilled.
                if ( httpResponseText == null    ) {
                    return httpResponseText ; }
                if ( httpResponseText.isEmpty()  ) {
                    return httpResponseText; }

                // A JSONException, from a malformed body or a missing key, is only logged. All
                // three arrays are fetched before any loop runs, so a missing "examDates" key
                // leaves all the lists empty.
                try {

                    JSONObject jsonObj = new JSONObject(httpResponseText);

                    // Getting JSON Array node
                    JSONArray semesters = jsonObj.getJSONArray("Semesters");
                    Log.e("Semesters",""+semesters);


                    JSONArray campuses = jsonObj.getJSONArray("Campuses");
                    JSONArray examdates = jsonObj.getJSONArray("examDates");




                    // Each semester object needs "semid" and "semLabel"; getString throws on a
                    // missing key, and that stops parsing at that entry.
                    for (int i = 0; i < semesters.length(); i++) {




                        JSONObject c = semesters.getJSONObject(i);
                        semesterId = c.getString("semid");
                        semesterLabel = c.getString("semLabel");
                        semesterIds.add(semesterId);
                        semesterLabels.add(semesterLabel);



                    }


                    for (int i = 0; i < campuses.length(); i++) {



                        JSONObject c = campuses.getJSONObject(i);
                        campusId = c.getString("campusId");
                        campusName = c.getString("campus");
                        campusIds.add(campusId);
                        campusNames.add(campusName);



                    }



                    // Each exam object needs all six keys, and all are read before anything is
                    // appended, so a missing key at entry k leaves the six lists holding k
                    // complete, aligned entries.
                    for (int i = 0; i < examdates.length(); i++) {



                        JSONObject c = examdates.getJSONObject(i);
                        examDate = c.getString("dateExam");
                        examCampus = c.getString("campus");
                        examCampusId = c.getString("campusId");
                        examSemesterId = c.getString("semId");
                        examSemesterLabel = c.getString("semLabel");
                        displayDate = c.getString("displayDate");
                        examDisplayDates.add(displayDate);
                        examSemesterLabels.add(examSemesterLabel);
                        examSemesterIds.add(examSemesterId);
                        examDates.add(examDate);
                        examCampusIds.add(examCampusId);
                        examCampuses.add(examCampus);



                    }




                } catch (JSONException t) {
                    Log.e("JSONException", t.toString());

                }

            }

            catch ( Exception e ) {
                // Other exceptions, such as a network failure, return the text read so far;
                // onPostExecute builds the spinners from the lists whatever this string holds.
                return httpResponseText; }
            return httpResponseText;

        }

        // onPostExecute displays the results of the AsyncTask.
        // here executed by main thread
        @Override
        protected void onPostExecute(String result) {


            // The dialog is dismissed first so that it closes even when the method returns early
            // on the next line.
            progressDialog.dismiss();
            if (w() == null) return;


            recyclerView.setLayoutManager( new LinearLayoutManager(w()));

            // The adapters wrap semesterLabels and campusNames directly, so spinner positions line
            // up with semesterIds and campusIds. Setting a non-empty adapter makes a spinner
            // select its first item, which fires the listener and sets the selected id.
            ArrayAdapter<String> semesterSpinnerAdapter = new ArrayAdapter<String>(w(),
                    android.R.layout.simple_spinner_dropdown_item, semesterLabels);


            ArrayAdapter<String> campusSpinnerAdapter = new ArrayAdapter<String>(w(),
                    android.R.layout.simple_spinner_dropdown_item, campusNames);
            semesterSpinner.setAdapter(semesterSpinnerAdapter);
            campusSpinner.setAdapter(campusSpinnerAdapter);

        }
        @Override
        protected void onPreExecute() {


            // Indeterminate progress dialog that cannot be dismissed by touching outside it, shown
            // on the main thread before the background work starts.
            progressDialog = new MaterialDialog.Builder( w() )
                    .title( "Loading" )
                    .content( "please wait" )
                    .progress( true , 0 ).show();
            progressDialog.setCanceledOnTouchOutside( false );

        }

    }

}
