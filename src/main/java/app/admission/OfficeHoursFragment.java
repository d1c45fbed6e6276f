/*
 * Shows the office hours of the instructor of one course, identified by the crsid, rosterId and
 * offeringid arguments. onCreateView reads those arguments, starts FetchOfficeHoursTask when
 * online and binds the instructor text views and the recycler. The task posts seven Base64-encoded
 * form fields and stores parts of the reply in the fragment's fields: the message, code and
 * ExtraMessage, the instructor details, and one information string per day. onPostExecute reads
 * those fields to fill the views. A Wrong application message instead clears stored preferences
 * and closes the app after five seconds, while other non-success replies either warn or pop the
 * back stack.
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
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.courses.DividerDecoration;
import app.courses.DividerItemDecoration;
import app.courses.PreferenceStore;
import app.courses.Record;
import app.courses.Record.RecordAdapter;
import app.courses.TuitionFeeItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class OfficeHoursFragment extends Fragment {
    private RecyclerView recyclerView;
    private RecordAdapter adapter;

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArgument;
    private String secondArgument;
    /**
     * These fields pass the reply from doInBackground to onPostExecute; AsyncTask runs the second
     * only after the first returns, on the main thread, with the writes visible.
     */
    String message;
    String department;
    String email;
    int code;
    /**
     * numberOfDays bounds the parsing loop and decides whether the day list is shown; onPreExecute
     * resets it to 0.
     */
    int numberOfDays;
    /**
     * Read from the fragment's bundle in onCreateView and sent Base64-encoded; they stay null when
     * B() returns null or a key is absent.
     */
    String courseId, rosterId, offeringId;

    String instructorName;

    public TextView instructorNameView;

    public TextView emailView;
    public TextView schoolNameView;
    /**
     * Rows for the RecordAdapter: one header row, then one numbered row per entry of
     * dayInformation.
     */
    private List<Record> slots = new ArrayList<>();
    private List<TuitionFeeItem> days = new ArrayList<>();

    int dayIndex = 0;

    /**
     * Starts as an empty string so the equalsIgnoreCase calls in onPostExecute have a non-null
     * receiver even when the reply never sets it.
     */
    String extraMessage = "";

    /**
     * One Information string per day, appended in reply order by doInBackground.
     */
    ArrayList<String> dayInformation = new ArrayList<>();
    ArrayList<String> dayNames = new ArrayList<>();
    ArrayList<String> dayTimes = new ArrayList<>();


    @Override
    public void onDetach() {
        super.onDetach();
    }

    public OfficeHoursFragment() {
        // Required empty public constructor
    }

    /**
     * Applies the list layout, dividers and animator to the given recycler and returns that same
     * object; the adapter is set later, in onPostExecute, once the rows exist.
     */
    public RecyclerView configureRecycler(RecyclerView recycler) {
        recycler.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(D());
        recycler.setLayoutManager(linearLayoutManager);
        recycler.addItemDecoration(new DividerDecoration(D()));
        recycler.addItemDecoration(new DividerItemDecoration(D(), 1));
        recycler.addItemDecoration(new DividerDecoration(D()));
        recycler.setItemAnimator(new DefaultItemAnimator());
        return recycler;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (B() != null) {
            firstArgument = B().getString(ARG_PARAM1);
            secondArgument = B().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.officehours, container, false);
        // These three values go into the request unchanged apart from Base64 encoding.
        Bundle bundle = B();
        if (bundle != null) {
            courseId = bundle.getString("crsid");
            rosterId = bundle.getString("rosterId");
            offeringId = bundle.getString("offeringid");
        }
        // Offline, only the dialog appears; the views below are still looked up and the recycler
        // configured, but it never gets an adapter.
        if (!MainActivity.isNetworkConnected(D())) {

            new MaterialDialog.Builder(D())
                    .title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree)
                    .build().show();

        } else {
            // onPreExecute runs at once inside execute, but onPostExecute is posted to the main
            // thread and so runs after this method returns, when the text views and recycler below
            // are already assigned.
            new FetchOfficeHoursTask().execute("");
        }
        recyclerView = (RecyclerView) v.findViewById(R.id.frecycler_view);
        instructorNameView = (TextView) v.findViewById(R.id.instrname);
        schoolNameView = (TextView) v.findViewById(R.id.schoolname);
        emailView = (TextView) v.findViewById(R.id.email);

        configureRecycler(recyclerView);
        return v;
    }


    private class FetchOfficeHoursTask extends AsyncTask<String, Void, String> {// AsyncTask<Params, Progress, Result>

        MaterialDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            String result = "";

            try {

                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://services.example/Android/v_4_0/getCourseInstructorOfficeHour.php");
                ArrayList nameValuePairs = new ArrayList<>();
                // Each value, including the token and the three bundle values, goes through
                // LoginMainActivity.encodeBase64 before UrlEncodedFormEntity form-encodes the
                // body.
                nameValuePairs.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));

                nameValuePairs.add(new BasicNameValuePair("crsid", LoginMainActivity.encodeBase64(courseId)));


                nameValuePairs.add(new BasicNameValuePair("rosterId", LoginMainActivity.encodeBase64(rosterId)));

                nameValuePairs.add(new BasicNameValuePair("offeringid", LoginMainActivity.encodeBase64(offeringId)));

                // The semid field takes the value stored under classessemid.
                nameValuePairs.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("classessemid"))));
                nameValuePairs.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));

                nameValuePairs.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));


                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpEntity response = httpclient.execute(httppost).getEntity();

                if (response != null) {
                    result = EntityUtils.toString(response);
                    result = Html.fromHtml(result).toString();
                }

                if ((result != null) && (!(result.isEmpty()))) {
                    Log.e("OfficeHours", result);
                    JSONObject jsonObject = new JSONObject(result);

                    // message is read first, so a reply without it throws to the catch and leaves
                    // message null; onPostExecute compares it with the literal as receiver, which
                    // copes with null.
                    message = jsonObject.getString("message");
                    code = jsonObject.getInt("code");
                    // Only code 1 reads ExtraMessage; any other code leaves extraMessage as it
                    // was.
                    if (code == 1) {
                        extraMessage = jsonObject.getString("ExtraMessage");
                        // Instructor details and days are parsed only for the text Doctor is
                        // Found, matched ignoring case.
                        if (extraMessage.equalsIgnoreCase("Doctor is Found")) {
                            instructorName = jsonObject.getString("FullName");
                            department = jsonObject.getString("Department");
                            email = jsonObject.getString("Email");
                            numberOfDays = jsonObject.getInt("NumberOfDays");
                            JSONArray jsonDays = jsonObject.getJSONArray("Days");

                            // The loop count comes from NumberOfDays, not from the length of the
                            // Days array; a shorter array throws into the catch below, and
                            // onPostExecute lists the days read before it.
                            for (int i = 0; i < numberOfDays; i++) {
                                JSONObject jsonObjectDay = jsonDays.getJSONObject(i);
                                String information = jsonObjectDay.getString("Information");
                                dayInformation.add(information);

                            }
                        }
                    }


                }
            } catch (Exception e) {

            }
            return result;
        }

        protected void onPostExecute(String result) {
            // Dismissed before the w() check so the dialog does not stay up when that check
            // returns early.
            progressDialog.dismiss();
            if (w() == null) return;
            if ("Wrong application".equalsIgnoreCase(message)) {

                // Clears every key in the private SharedPreferences file named after
                // MainActivity's simple class name.
                SharedPreferences sharedPrefs = MyApplication.getAppContext().getSharedPreferences(
                        MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPrefs.edit();
                editor.clear();
                editor.apply();
                // The no-argument Handler binds to the looper of the current thread, which in
                // onPostExecute is the main thread.
                final Handler handler = new Handler();
                AlertDialog.Builder alert = new AlertDialog.Builder(w());
                alert.setMessage("You logged in from another place! The app will close in 5 seconds");
                final AlertDialog closeApp = alert.create();
                closeApp.setCanceledOnTouchOutside(false);
                closeApp.show();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        closeApp.dismiss();
                        if (w() == null) return;
                        // finishAffinity finishes this activity and the activities below it in the
                        // current task that share its affinity; w() is checked again just before
                        // because it may return null by the time the delayed runnable runs.
                        w().finishAffinity();
                    }
                }, 5000);

            } else {
                // code starts at 0 and onPreExecute resets neither it nor message or extraMessage;
                // a first fetch that fails before code is read therefore shows nothing here, while
                // a later failure reuses the previous values.
                if (code != 0) {
                    if (extraMessage.equalsIgnoreCase("Doctor is Found")) {
                        // The literal Empty marks a missing field in the reply; such a view keeps
                        // whatever text the layout gives it.
                        if (!(instructorName.equalsIgnoreCase("Empty"))) {
                            instructorNameView.setText(instructorName);
                        }
                        if (!(department.equalsIgnoreCase("Empty"))) {
                            schoolNameView.setText(department);
                        }
                        if (!(email.equalsIgnoreCase("Empty"))) {
                            emailView.setText(email);
                        }

                        if (numberOfDays > 0) {

                            // Example: NumberOfDays 2 with two Days entries gives three rows: the
                            // header ("#", "Availability", ""), then ("1", first information, "")
                            // and ("2", second information, "").
                            Record header = new Record("#", "Availability", "");
                            slots.add(header);
                            if (extraMessage.equalsIgnoreCase("Doctor is Found")){
                                for (int i = 0; i < dayInformation.size() ; i ++){

                                    Record dayRow = new Record(String.valueOf(i + 1),dayInformation.get(i),"");
                                    slots.add(dayRow);


                                }
                            }
                            // A new adapter is made for each load and replaces any earlier one on
                            // the recycler.
                            adapter = new RecordAdapter(slots);
                            recyclerView.setAdapter(adapter);
                        } else {
                            // With zero days the list is hidden while the instructor name,
                            // department and email still show.
                            recyclerView.setVisibility(View.GONE);


                        }
                    } else if (extraMessage.equalsIgnoreCase("No Days Found.")) {
                        new AlertDialog.Builder(w())
                                .setTitle("Warning!")
                                .setMessage("No Days Found. Try Again Later .")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Pressing OK pops the top back stack entry.
                                        I().popBackStack();
                                    }

                                }).show();
                    } else {
                        // Any other ExtraMessage pops the back stack at once and shows that text
                        // as a toast; for a non-zero code other than 1 the text is the previous
                        // value, or an empty string on the first fetch.
                        I().popBackStack();
                        Toast.makeText(w(), extraMessage, Toast.LENGTH_SHORT).show();

                    }
                }
            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = new MaterialDialog.Builder(D())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0)
                    .show();
            // setCanceledOnTouchOutside(false) keeps taps outside the indeterminate dialog from
            // closing it during the request.
            progressDialog.setCanceledOnTouchOutside(false);
            // Each load fills the rows anew, so a view built again shows each day once.
            slots.clear();
            dayInformation.clear();
            numberOfDays = 0;
        }

    }
}
