/*
 * Lets a logged-in student pick a registration semester and then go on to course registration.
 * onCreateView checks connectivity and starts SemesterLoadTask, which posts the stored token,
 * appid and stdid and parses the answer into status, msg and two parallel semester lists.
 * onPostExecute takes one of three paths: a "Wrong application" message wipes the stored
 * preferences and closes the app after five seconds, status "0" shows msg, and any other status
 * shows the spinner and the Next button. Choosing a spinner item saves its id and label in
 * PreferenceStore under "regsemid" and "regsemlabel". Next reads them back, encodes them, and
 * opens CourseRegistrationFragment with them as arguments on top of this fragment.
 */
package app.admission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import app.courses.PreferenceStore;
import app.courses.TranscriptItem;
import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class RegistrationFragment extends Fragment {
    Button nextButton;
    ArrayList<ArrayList<TranscriptItem>> semesterGroups = new ArrayList<>();
    int selectedIndex = 0;
    /**
     * Parallel to semesterLabels: index i in both lists describes the same semester, and spinner
     * position i maps to both.
     */
    ArrayList<String> semesterIds = new ArrayList<>();
    ArrayList<String> semesterLabels = new ArrayList<>();
    ArrayList<String> checkAlls = new ArrayList<>();
    ArrayList<String> pendingItems1 = new ArrayList<>(), pendingItems2 = new ArrayList<>(), pendingItems3 = new ArrayList<>(),
            pendingItems4 = new ArrayList<>();
    private Spinner semesterSpinner;
    TextView messageText;
    /**
     * Both are written by doInBackground and read by onPostExecute; they carry the outcome, not
     * the task's return value.
     */
    String status;
    String msg;
    private String firstArg;
    private String secondArg;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When B() returns null, firstArg and secondArg stay null.
        if (B() != null) {
            firstArg = B().getString("param1");
            secondArg = B().getString("param2");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_registration, container, false);
        nextButton = (Button) view.findViewById(R.id.next);
        semesterSpinner = (Spinner) view.findViewById(R.id.spinnersemster);
        messageText = (TextView) view.findViewById(R.id.canseeid);

        // Offline, only the dialog appears; the spinner and Next keep the visibility the layout
        // gives them, since only onPostExecute changes it.
        if (MainActivity.isNetworkConnected(D()) == false) {
            MaterialDialog appDialog = new MaterialDialog.Builder(D())
                    .title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree)
                    .build();
            appDialog.show();
        } else {
            SemesterLoadTask loadTask = new SemesterLoadTask();
            loadTask.execute(new String[]{""});
        }

        // Set before any data arrives; it takes effect once onPostExecute gives the spinner an
        // adapter.
        semesterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int position, long id) {

                // The same position indexes both parallel lists, so the saved id and label always
                // belong together.
                PreferenceStore.writePreference("regsemid", semesterIds.get(position));
                PreferenceStore.writePreference("regsemlabel", semesterLabels.get(position));


            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // Don't do anything here.
            }
        });

        return view;
    }

    private class SemesterLoadTask extends AsyncTask<String, Void, String> {
        MaterialDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {
            // Stays empty when the request fails or the reply has no body, which skips parsing
            // below.
            String responseString = "";
            // Until an answer is read, the load counts as failed and shows this message.
            status = "0";
            msg = "Could not load the semesters. Please try again.";
            try {
                HttpClient httpclient = new DefaultHttpClient();
                String url = "https://portal.campus.example/Android/v_4_0/getRegisterSemesters.php";
                HttpPost httpPost = new HttpPost(url);
                ArrayList nameValuePairs = new ArrayList();
                // Each value is read from PreferenceStore and passed through encodeBase64 before
                // being form-encoded.
                nameValuePairs.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                nameValuePairs.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                nameValuePairs.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpEntity httpResponse = httpclient.execute(httpPost).getEntity();
                if (httpResponse != null) {
                    String text = EntityUtils.toString(httpResponse);
                    // The body is treated as HTML and turned into plain text, so entities become
                    // characters and any tags are dropped before JSON parsing.
                    responseString = Html.fromHtml(text).toString();
                }
            } catch (Exception e) {

            }
            // On any failure above, status and msg keep the defaults set at the top, so
            // onPostExecute shows that message.
            if (responseString == null || responseString.isEmpty()) {
            } else {
                try {
                    JSONObject rootObject = new JSONObject(responseString);
                    // Expects a "result" object with "status" and "Message" plus, on success, a
                    // "semesters" array of objects with "semid" and "semLabel"; any missing key
                    // throws, is logged, and keeps the values assigned before the throw.
                    JSONObject result = rootObject.getJSONObject("result");
                    status = result.getString("status");
                    msg = result.getString("Message");
                    // Only status "1" replaces the lists; any other status leaves the previous
                    // ones in place.
                    if (status.equalsIgnoreCase("1")) {
                        // New lists replace the old fields, so a second load does not append
                        // duplicates.
                        semesterIds = new ArrayList<String>();
                        semesterLabels = new ArrayList<String>();
                        JSONArray semesters = rootObject.getJSONArray("semesters");
                        for (int a = 0; a < semesters.length(); a++) {
                            JSONObject obj = semesters.getJSONObject(a);
                            String semId = obj.getString("semid");
                            String semLabel = obj.getString("semLabel");
                            semesterIds.add(semId);
                            semesterLabels.add(semLabel);

                        }
                    }

                } catch (JSONException e) {
                    Log.e("JSONException", e.toString());
                }
            }
            return responseString;
        }


        @Override
        protected void onPostExecute(String result) {
            // Dismissed first, so the progress dialog closes on all three paths.
            progressDialog.dismiss();
            // The session was opened elsewhere: clear the stored login and close the app
            if (msg.equalsIgnoreCase("Wrong application"))

            {
                SharedPreferences app_preferences;
                app_preferences = MyApplication.getAppContext().getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = app_preferences.edit();
                // clear() removes every key in this preferences file, not only login values, and
                // apply() writes the change in the background.
                editor.clear();
                editor.apply();
                // Created on the main thread, so the delayed Runnable also runs there and may
                // touch the dialog.
                final Handler handler = new Handler();
                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                builder.setMessage("You logged in from another place! The app will close in 5 seconds");
                final AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // Closes this activity and all below it in the same task.
                        w().finishAffinity();

                    }
                }, 5000); // 5000 is the delayed time in milliseconds.
            } else if (status.equalsIgnoreCase("0")) {

                messageText.setVisibility(View.VISIBLE);
                messageText.setText(msg);
            } else {
                // Reached for any status other than "0", including values other than "1".
                nextButton.setVisibility(View.VISIBLE);
                semesterSpinner.setVisibility(View.VISIBLE);
                // With no labels the spinner gets no adapter, so nothing is saved and Next sends
                // whatever semester was stored before.
                if (semesterLabels != null && semesterLabels.size() > 0) {
                    if (w() != null)
                        semesterSpinner.setAdapter(new ArrayAdapter<>(w(), android.R.layout.simple_spinner_dropdown_item, semesterLabels));
                }

                nextButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Fragment coursesFragment = new CourseRegistrationFragment();
                        Bundle b = new Bundle();
                        // Values come from preferences, not from the spinner itself, so they
                        // reflect the last onItemSelected call.
                        b.putString("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid")));
                        b.putString("semlabel", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemlabel")));
                        coursesFragment.setArguments(b);
                        FragmentTransaction ft = w().getSupportFragmentManager().beginTransaction();
                        Fragment fragment = new RegistrationFragment();
                        // add, not replace, lays the course fragment over this one in
                        // homecontainer; the back stack entry lets Back remove it and show this
                        // fragment again.
                        ft.add(R.id.homecontainer, coursesFragment);
                        ft.addToBackStack(null);
                        ft.commit();
                    }
                });
            }
        }


        @Override
        protected void onPreExecute() {
            // Shown on the main thread inside execute(), before the request starts; taps outside
            // cannot close it.
            progressDialog = new MaterialDialog.Builder(w())
                    .title("Loading")
                    .content("please wait")
                    .progress(true,0)
                    .show();
            progressDialog.setCanceledOnTouchOutside(false);
        }

    }


}
