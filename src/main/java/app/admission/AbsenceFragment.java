/*
 * Fetches and shows one course's attendance for the signed-in student. onCreateView reads the
 * course, offering and roster ids from the fragment arguments and, when the network check passes,
 * starts AttendanceTask. Its background step posts those ids together with the stored token,
 * semester, app and student ids, then parses the JSON reply into fields and three parallel lists.
 * onPostExecute reads that shared state on the main thread and picks one outcome: a warning that
 * pops the back stack, a forced sign-out that clears preferences and closes the app after five
 * seconds, nothing for code 0, or two summary texts and a table of dates, statuses and
 * percentages.
 */
package app.admission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.courses.DividerDecoration;
import app.courses.DividerItemDecoration;
import app.courses.PreferenceStore;
import app.courses.Record;
import app.courses.TuitionFeeItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class AbsenceFragment extends Fragment {
    private RecyclerView recyclerView;
    private Record.RecordAdapter adapter;
    /**
     * Rows handed to the adapter: a header Record first, then one Record per attendance entry.
     */
    private List<Record> absenceRows = new ArrayList<>();
    private List<TuitionFeeItem> entries = new ArrayList<>();
    int currentIndex = 0;
    /**
     * Set by the background step and read first in onPostExecute; true when the reply was empty or
     * any request or parsing step threw.
     */
    boolean attendanceMissing = false;
    String message;
    String crsId;
    String rosterId;
    String offeringId;
    TextView maxAllowedView;
    TextView nbOfAbsencesView;
    String allowedAbsences;
    String absencePercentTotal;
    String remainingAbsences;
    /**
     * Server status, where 1 means the absence fields and details were read; it starts at 0 and is
     * not reset between loads.
     */
    int code;
    int nbOfAttendances;
    /**
     * attendanceDates, attendanceStatuses and absencePercentages are filled together in
     * doInBackground, so entry i of each list describes the same attendance, and onPostExecute
     * reads them by that shared index.
     */
    ArrayList<String> attendanceDates = new ArrayList<>();
    ArrayList<String> attendanceStatuses = new ArrayList<>();
    ArrayList<String> absencePercentages = new ArrayList<>();
    String noAttendance = "";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;

    public AbsenceFragment() {
        // Required empty public constructor
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    /**
     * Configures the list and returns the same RecyclerView, so the call can be chained.
     * setHasFixedSize(true) tells RecyclerView that adapter changes do not resize the view itself,
     * and decorations are drawn in the order added, so a DividerDecoration is drawn both before
     * and after the DividerItemDecoration.
     */
    public RecyclerView setupRecycler(RecyclerView rv) {
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new LinearLayoutManager(D()));
        rv.addItemDecoration(new DividerDecoration(D()));
        rv.addItemDecoration(new DividerItemDecoration(D(), 1));
        rv.addItemDecoration(new DividerDecoration(D()));
        rv.setItemAnimator(new DefaultItemAnimator());
        return rv;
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

        View v = inflater.inflate(com.liu.app.R.layout.abscence, container, false);
        maxAllowedView = (TextView) v.findViewById(com.liu.app.R.id.maxallowed);
        nbOfAbsencesView = (TextView) v.findViewById(com.liu.app.R.id.nbofabscence);


        // 1. get a reference to recyclerView
        recyclerView = (RecyclerView) v.findViewById(com.liu.app.R.id.frecycler_view);
        // If the arguments are missing, crsId, offeringId and rosterId keep their earlier values,
        // null on first use, when the request is built.
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            crsId = bundle.getString("crsid");
            offeringId = bundle.getString("offeringid");
            rosterId = bundle.getString("rosterId");
        }


        // When offline only the dialog is shown and the task never starts, so the list stays empty
        // and the summary texts keep their layout values.
        if (!MainActivity.isNetworkConnected(D())) {
            new MaterialDialog.Builder(D()).title("Configuration Error!").content(
                    "Please connect to internet").positiveText(com.liu.app.R.string.agree).build().show();

        } else {
            // The argument is not read by doInBackground. onPostExecute runs on the main thread
            // after this method returns, so setupRecycler below has already run by the time an
            // adapter is attached.
            new AttendanceTask().execute("");

        }


        setupRecycler(recyclerView);


        return v;
    }


    /**
     * Runs the request off the main thread; onPreExecute and onPostExecute run on the main thread,
     * so views and dialogs are only touched there.
     */
    private class AttendanceTask extends AsyncTask<String, Void, String> {

        MaterialDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // Indeterminate spinner that ignores outside touches, so it stays until onPostExecute
            // dismisses it.
            progressDialog = new MaterialDialog.Builder(D()).title("Loading").content("please wait").progress(true, 0).show();
            progressDialog.setCanceledOnTouchOutside(false);
            // Each load fills the rows anew, so a view built again shows each record once.
            absenceRows.clear();
            attendanceDates.clear();
            attendanceStatuses.clear();
            absencePercentages.clear();
            nbOfAttendances = 0;

        }

        @Override
        protected String doInBackground(String... strings) {
            // An exception below sets attendanceMissing, so onPostExecute warns instead of reading
            // partly filled lists.
            String responseText = "";
            String result = "";
            HttpClient client;
            try {
                client = new DefaultHttpClient();
                HttpPost post = new HttpPost("https://portal.example/Android/v_4_0/getCourseAbscence.php");

                // Seven form fields; every value, including those read through
                // PreferenceStore.readPreference, goes through LoginMainActivity.encodeBase64 and
                // is then url-encoded into the POST body by UrlEncodedFormEntity.
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                params.add(new BasicNameValuePair("crsid", LoginMainActivity.encodeBase64(crsId)));
                params.add(new BasicNameValuePair("rosterId", LoginMainActivity.encodeBase64(rosterId)));
                params.add(new BasicNameValuePair("offeringid", LoginMainActivity.encodeBase64(offeringId)));
                params.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("classessemid"))));
                params.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                params.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));

                UrlEncodedFormEntity ent = new UrlEncodedFormEntity(
                        params);
                post.setEntity(ent);

                // execute blocks this background thread until the reply arrives; a network failure
                // throws into the catch below.
                HttpEntity responsePOST = client.execute(post).getEntity();
                if (responsePOST != null) {

                    responseText = EntityUtils.toString(responsePOST);
                    // Html.fromHtml turns HTML tags and entities in the reply into plain text
                    // before JSON parsing, e.g. &quot; becomes a double quote.
                    result = Html.fromHtml(responseText).toString();

                    android.util.Log.e("result", result);
                }

                // result stays "" when the reply has no entity, which leads to the else branch and
                // the warning.
                if (result != null && !result.isEmpty()) {
                    attendanceMissing = false;
                    android.util.Log.e("result", result);
                    final JSONObject obj = new JSONObject(result);

                    // getString and getInt throw JSONException when a key is missing, which sets
                    // attendanceMissing in the catch.
                    message = obj.getString("message");
                    code = obj.getInt("code");

                    // Only code 1 reads the absence fields; other codes leave them as an earlier
                    // load set them.
                    if (code == 1) {
                        allowedAbsences = obj.getString("AllowedAbscenses");
                        nbOfAttendances = obj.getInt("NbOfAttendances");
                        noAttendance = String.valueOf(obj.getString("NoAttendance"));
                        // Details are read only when NoAttendance is the text false in any case
                        // and the count is positive; e.g. "False" with a count of 3 reads entries
                        // 0, 1 and 2.
                        if (noAttendance.equalsIgnoreCase("false") && nbOfAttendances > 0) {
                            JSONArray details = obj
                                    .getJSONArray("AttendanceDetials");
                            // The server's NbOfAttendances bounds the loop, not the array length;
                            // a shorter array throws into the catch below.
                            for (int i = 0; i < nbOfAttendances; i++) {
                                JSONObject details_JSONObject = details
                                        .getJSONObject(i);
                                attendanceDates.add(details_JSONObject.getString("attendanceDate"));
                                attendanceStatuses.add(details_JSONObject.getString("status"));
                                absencePercentages.add(details_JSONObject.getString("AbsPercentage"));
                            }
                        }
                        // Read even when there are no details, so a code-1 reply needs these keys
                        // in either case.
                        absencePercentTotal = obj.getString("TotalAbscentPercentage");
                        remainingAbsences = obj.getString("RemainingAbscenses");
                    }
                } else {
                    attendanceMissing = true;
                }

            } catch (Exception e) {
                attendanceMissing = true;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed before any branch so the spinner goes away on every outcome, including the
            // early return.
            progressDialog.dismiss();
            if (w() == null) return;
            // A failed load is checked first, so the message and code fields, which may still hold
            // a previous load's values, are only acted on after a parsed reply.
            if (attendanceMissing) {
                new AlertDialog.Builder(w())
                        .setTitle("Warning!")
                        .setMessage("Attendance not set yet. Try Again Later.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The positive button calls popBackStack on I(); the table is not
                                // filled for this outcome.
                                I().popBackStack();
                            }
                        })
                        .show();
            } else if ("Wrong application".equalsIgnoreCase(message)) {
                // Reached when the server's message equals "Wrong application" in any case. The
                // whole preferences file named after MainActivity is erased; apply writes
                // asynchronously, so nothing waits here.
                SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences(
                        MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = preferences.edit();
                editor.clear();
                editor.apply();
                final Handler handler = new Handler();

                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                // set message
                builder.setMessage("You logged in from another place! The app will close in 5 seconds");
                // The dialog has no buttons and ignores outside touches.
                final AlertDialog alertDialog = builder.create();
                alertDialog.setCanceledOnTouchOutside(false);
                // show alert
                alertDialog.show();


                // 5000 ms matches the five seconds in the message. The runnable dismisses the
                // dialog, returns if w() gives null, and otherwise calls finishAffinity, which
                // finishes that activity and those below it in the same task.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                        if (w() == null) return;
                        w().finishAffinity();

                    }
                }, 5000);
            } else if (code == 0) {

            } else {

                // Reached for any code other than 0 once the earlier checks fail, e.g. code 1 with
                // RemainingAbscenses "3" shows "You still have 3 abscences allowed".
                nbOfAbsencesView.setText("You still have " + remainingAbsences + " abscences allowed");
                maxAllowedView.setText("You must not exceed a total of " + allowedAbsences + " abscences");
                Record myHeader = new Record("Absence Dates", "Status", "Absence %");
                absenceRows.add(myHeader);
                // The adapter is attached only when detail rows exist; otherwise absenceRows holds
                // just the header and the RecyclerView keeps whatever adapter it had.
                if (noAttendance.equalsIgnoreCase("false") && nbOfAttendances > 0) {
                    for (int i = 0; i < nbOfAttendances; i++) {
                        // Index i exists in all three lists because this branch uses the same
                        // condition and count that filled them, and a partial fill would have set
                        // attendanceMissing instead.
                        Record row = new Record(attendanceDates.get(i), attendanceStatuses.get(i), absencePercentages.get(i));
                        absenceRows.add(row);
                    }
                    // A new adapter is built on each load rather than notifying the old one.
                    adapter = new Record.RecordAdapter(absenceRows);
                    recyclerView.setAdapter(adapter);
                }
            }
        }
    }
}
