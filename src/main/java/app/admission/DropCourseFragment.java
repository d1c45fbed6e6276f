/*
 * Lists the courses a student is about to drop, taken from the fragment arguments, and on confirm
 * posts the drop to the portal in a background task. onCreateView copies the arguments into
 * fields, draws one row per course title and wires the buttons. DropCourseTask then reads those
 * same fields and the stored preferences to build the request. The background thread stores the
 * reply in dropStatus and dropMessage, which onPostExecute reads on the UI thread to log the user
 * out, show an error or rebuild the registration screen. Cancel and a successful drop end with the
 * same back-stack pops and a fresh CourseRegistrationFragment.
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
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.courses.CourseInfo2;
import app.courses.PreferenceStore;
import app.courses.TranscriptItem;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class DropCourseFragment extends Fragment {

    private String param1Value;
    private String param2Value;
    Button confirmButton, cancelButton;
    /**
     * Written by DropCourseTask in the background and read in its onPostExecute; a status of "0"
     * means the drop failed.
     */
    String dropStatus, dropMessage;
    ArrayList<ArrayList<TranscriptItem>> sectionRows = new ArrayList<ArrayList<TranscriptItem>>();
    HashMap<String, JSONArray> rowsByKey = new HashMap<String, JSONArray>();
    ArrayList<HashMap> rowMaps = new ArrayList<HashMap>();
    HashMap<String, String> fieldValues = new HashMap<String, String>();
    LinearLayout courseRows;
    /**
     * Static, so the values are shared by every instance of this fragment; an instance created
     * without arguments keeps whatever the last instance with arguments stored.
     */
    static String semesterLabel, semesterId, curriculumIds, credit, courseType, courseStatus, courseTitle, mainRosterId;
    /**
     * Read from the "rosterIdssize" argument and only written to the log.
     */
    int rosterCount = 0;
    ArrayList<String>
            pendingIds = new ArrayList<String>(),
            pendingTypes = new ArrayList<String>(),
            pendingTitles = new ArrayList<>(),
            pendingCodes = new ArrayList<String>(),
            pendingCredits = new ArrayList<String>(),
            pendingStatuses = new ArrayList<String>(),
            pendingRosters = new ArrayList<String>(),
            pendingSemesters = new ArrayList<String>(),
            pendingLabels = new ArrayList<String>(),
            pendingNotes = new ArrayList<String>(),
            pendingFlags = new ArrayList<String>();
    private List<CourseInfo2> courseInfos = new ArrayList<CourseInfo2>();
    ArrayList<String>
            courseStatuses = new ArrayList<String>(),
            courseTypes = new ArrayList<String>(),
            courseTitles = new ArrayList<String>(),
            courseCodes = new ArrayList<String>(),
            courseCredits = new ArrayList<String>(),
            rosterIds = new ArrayList<String>();
    EditText semesterField;
    ArrayList<JSONObject> rosterObjects = new ArrayList<JSONObject>();
    ArrayList<JSONArray> rosterArrays = new ArrayList<JSONArray>();
    ArrayList<String>
            rosterCodes = new ArrayList<String>();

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
        if (getArguments() != null) {
            param1Value = getArguments().getString("param1");
            param2Value = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dropaction, container, false);
        // The root view must be focusable and focused for its key listener to receive the back
        // key.
        v.setFocusableInTouchMode(true);
        v.requestFocus();
        // Consume the back key
        v.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    // Returning true for both the down and up events of back keeps the back key
                    // from leaving this screen, so only the cancel button or a finished drop
                    // navigates away.
                    return true;
                }
                return false;
            }
        });
        Bundle args = getArguments();
        confirmButton = (Button) v.findViewById(R.id.confirm);
        cancelButton = (Button) v.findViewById(R.id.cancel);
        courseRows = (LinearLayout) v.findViewById(R.id.root);
        // Without arguments, the course lists keep their empty initial values and no rows are
        // drawn.
        if (args != null) {
            // The semester label comes from the stored preference, not from the arguments, but it
            // is still read only when arguments exist.
            semesterLabel = PreferenceStore.readPreference("regsemlabel");
            curriculumIds = args.getString("CurriculumIds");
            credit = args.getString("credit");
            courseType = args.getString("type");
            courseStatus = args.getString("status");
            courseTitle = args.getString("title");
            semesterId = args.getString("regsemid");
            mainRosterId = args.getString("MainrosterId");
            rosterCount = args.getInt("rosterIdssize");
            // These replace the initial empty lists; courseTitles, courseCredits and rosterIds are
            // read later by the row loop and by the drop request.
            courseTitles = args.getStringArrayList("crstitles");
            courseCodes = args.getStringArrayList("crscodes");
            rosterIds = args.getStringArrayList("rosterIds");
            courseCredits = args.getStringArrayList("crscreditss");
            Log.e("nbofinc", String.valueOf(rosterCount));
        }
        semesterField = (EditText) v.findViewById(R.id.displaysmster);
        Log.e("rostersget", rosterIds.toString());
        semesterField.setText(semesterLabel);
        // One row per title; courseCredits is read with the same index, so it must be at least as
        // long as courseTitles. Type and status are single values and are repeated on every row.
        for (int i = 0; i < courseTitles.size(); i++) {
            View index = inflater.inflate(R.layout.canregister_list_row, null, false);
            TextView eventview = (TextView) index.findViewById(R.id.titleid);
            TextView textView4 = (TextView) index.findViewById(R.id.creditid);
            TextView textView5 = (TextView) index.findViewById(R.id.typeid);
            TextView textView6 = (TextView) index.findViewById(R.id.statusid);
            eventview.setText(courseTitles.get(i));
            textView4.setText(courseCredits.get(i));
            textView5.setText(courseType);
            textView6.setText(courseStatus);
            courseRows.addView(index);
        }
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection, only the error dialog is shown and no request is sent.
                if (!MainActivity.isNetworkConnected(D())) {
                    new MaterialDialog.Builder(D())
                            .title("Configuration Error!")
                            .content("Please connect to internet")
                            .positiveText(R.string.agree)
                            .build().show();
                } else {
                    new DropCourseTask().execute("");
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two back-stack entries are removed before a new CourseRegistrationFragment is
                // added, with the stored semester id and label passed through
                // LoginMainActivity.encodeBase64.
                I().popBackStack();
                I().popBackStack();
                Fragment registrationFragment = new CourseRegistrationFragment();
                Bundle registrationArgs = new Bundle();
                registrationArgs.putString("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid")));
                registrationArgs.putString("semlabel", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemlabel")));
                registrationFragment.setArguments(registrationArgs);
                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                // Added on homecontainer with a back-stack entry, so back from the registration
                // screen removes it again.
                transaction.add(R.id.homecontainer, registrationFragment);
                transaction.addToBackStack(null);
                transaction.commit();
            }
        });
        return v;
    }

    /**
     * Sends the drop request off the UI thread; it is started only from the confirm button, after
     * the connection check.
     */
    private class DropCourseTask extends AsyncTask<String, Void, String> {
        MaterialDialog dialog;

        @Override
        protected String doInBackground(String... args) {
            String jsonResult = "";
            // Until an answer is read, the drop counts as failed and shows this message.
            dropStatus = "0";
            dropMessage = "Could not drop the course. Please try again.";

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://portal.example/Android/v_4_0/dropCourseAction.php");
                // Form fields: token, app id, student id and semester id are read from
                // PreferenceStore and encoded, while the roster ids and the main roster id are
                // sent as given in the arguments.
                ArrayList localArrayList = new ArrayList();

                localArrayList.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                localArrayList.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                localArrayList.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                localArrayList.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid"))));
                // Roster ids are sent as a repeated "rosterId[]" field, one fewer than there are
                // titles: with three titles, rosterIds.get(0) and rosterIds.get(1) are sent. With
                // one title or none, a single empty "rosterId" is sent instead.
                if (courseTitles.size() > 1) {
                    for (int i = 1; i < courseTitles.size(); i++) {
                        localArrayList.add(new BasicNameValuePair("rosterId[]", rosterIds.get(i - 1)));
                    }
                } else {
                    localArrayList.add(new BasicNameValuePair("rosterId", ""));
                }
                localArrayList.add(new BasicNameValuePair("mainRosterId", mainRosterId));
                httppost.setEntity(new UrlEncodedFormEntity(
                        localArrayList));

                // Make httpPost call, expect JSON in return
                HttpEntity httpResponse = httpclient.execute(httppost).getEntity();
                if (httpResponse != null) {
                    jsonResult = EntityUtils.toString(httpResponse);//Convert response to string
                    // Html.fromHtml strips any markup and decodes entities so that the remaining
                    // text can be parsed as JSON.
                    jsonResult = Html.fromHtml(jsonResult).toString();
                }
                // An empty reply returns early, leaving the failure status and message set at the
                // start.
                if (jsonResult == null || jsonResult.isEmpty()) {

                    // Returning here skips parsing; onPostExecute still runs and shows the error
                    // dialog with the default message.
                    return jsonResult;
                }
                JSONObject obj;

                // A JSON error is caught here, and dropStatus and dropMessage keep the failure set
                // before the request.
                try {
                    obj = new JSONObject(jsonResult);
                    Log.e("resultis", jsonResult);
                    // The reply must look like {"result":{"status":...,"Message":...}}, with the
                    // message key capitalised. If status is read but Message is missing, the new
                    // status is kept together with the default failure message.
                    JSONObject resultObject = obj.getJSONObject("result");
                    dropStatus = resultObject.getString("status");
                    dropMessage = resultObject.getString("Message");
                } catch (JSONException e) {

                }
            } catch (Exception e) {
            }

            return jsonResult;
        }

        @Override
        protected void onPreExecute() {
            dialog = new MaterialDialog.Builder(w())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0)
                    .show();
            // Taps outside the progress dialog do not close it while the request runs.
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            // A message of "wrong application" in any letter case clears the SharedPreferences
            // file named after MainActivity and tells the user. After 5000 ms it calls
            // finishAffinity, which closes this activity and the activities below it that share
            // its affinity.
            if (dropMessage.equalsIgnoreCase("wrong application")) {
                SharedPreferences.Editor editor = MyApplication.getAppContext()
                        .getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.apply();
                // The handler is created on the UI thread in onPostExecute, so the delayed
                // dismissal and finish also run there.
                final Handler handler = new Handler();
                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                builder.setMessage("You logged in from another place! The app will close in 5 seconds");
                final AlertDialog b = builder.create();
                b.setCanceledOnTouchOutside(false);
                b.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        b.dismiss();
                        w().finishAffinity();

                    }
                }, 5000);
            } else {
                // Only the exact string "0" counts as failure; any other status, even a
                // non-numeric one, is treated as success.
                if (dropStatus.equals("0")) {
                    new MaterialDialog.Builder(D())
                            .title("Error")
                            .content(dropMessage)
                            .positiveText(R.string.agree)
                            .show();
                } else {
                    // The success dialog cannot be closed by tapping outside it. Its button runs
                    // the same return to the registration screen as cancel.
                    new AlertDialog.Builder(w())
                            .setTitle("Done")
                            .setMessage(dropMessage)
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    I().popBackStack();
                                    I().popBackStack();
                                    Fragment registrationFragment = new CourseRegistrationFragment();
                                    Bundle registrationArgs = new Bundle();
                                    registrationArgs.putString("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid")));
                                    registrationArgs.putString("semlabel", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemlabel")));
                                    registrationFragment.setArguments(registrationArgs);
                                    FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                                    transaction.add(R.id.homecontainer, registrationFragment);
                                    transaction.addToBackStack(null);
                                    transaction.commit();
                                }
                            })
                            .show().setCanceledOnTouchOutside(false);
                }
            }
        }
    }
}
