/*
 * Shows the courses a student chose for the registration semester, with each course's offerings
 * and campuses, and submits the student's picks. onCreateView reads the semester label and the
 * requested curriculum ids, checks the network and starts LoadOfferingsTask. That task posts
 * base64-encoded credentials and the ids, then parses "SelectedToRegister" into parallel
 * per-course lists. Its onPostExecute turns those lists into one CourseInfo2 row per course and
 * wires the confirm and cancel buttons. Confirm copies the adapter's picks into static fields and
 * starts ConfirmRegistrationTask. Both tasks write the shared status and message fields in the
 * background and read them on the main thread.
 */
package app.admission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.courses.CourseInfo2;
import app.courses.DividerDecoration;
import app.courses.DividerItemDecoration;
import app.courses.PreferenceStore;
import app.courses.TranscriptItem;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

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

public class CourseRegistrationFragment2 extends Fragment {
    /**
     * Argument keys that onCreate reads into param1 and param2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    EditText semesterDisplay;

    String studentCampus;
    private CourseInfo2.CourseAdapter offeringsAdapter;
    /**
     * Maps each member name of a course's OFFERINGS object to its array. One map serves every
     * course, so a name found in two courses keeps the later course's array.
     */
    HashMap<String, JSONArray> offeringsByKey = new HashMap<>();
    ArrayList<HashMap> offeringsMaps = new ArrayList<>();
    /**
     * Decoded campus id to display name, filled in onCreateView. A decoded id outside "1" to "9"
     * yields null, and that null is what lands in campusNames.
     */
    HashMap<String, String> campusNamesById = new HashMap<>();

    int itemCount = 0;

    ArrayList<String> levelNames = new ArrayList<>();
    ArrayList<String> majorNames = new ArrayList<>();
    ArrayList<String> campusValues = new ArrayList<>();
    ArrayList<String> pendingCourseNames = new ArrayList<>();
    ArrayList<String> pendingCourseCodes = new ArrayList<>();
    ArrayList<ArrayList<TranscriptItem>> courseGroups = new ArrayList<>();
    ArrayList<String> campusNames = new ArrayList<>();
    ArrayList<String> campusCodes = new ArrayList<>();

    ArrayList<String> pendingOfferingIds = new ArrayList<>();
    ArrayList<String> pendingCampuses = new ArrayList<>();
    ArrayList<String> pendingSelections = new ArrayList<>();
    ArrayList<String> pendingTypes = new ArrayList<>();

    private List<CourseInfo2> registrationItems = new ArrayList<>();
    private RecyclerView recyclerView;

    /**
     * Length of the last parsed SelectedToRegister array. onPostExecute builds rows only when
     * courseIds has this many entries. Each entry adds its curriculum id before title, credits and
     * type are read. So an entry without "title" adds nothing and leaves 2 ids against a count of
     * 3.
     */
    int selectedToRegisterCount = 0;
    /**
     * courseIds through courseTypes are parallel lists indexed by position in SelectedToRegister,
     * and each parse clears them first.
     */
    ArrayList<String> courseIds = new ArrayList<>();
    ArrayList<String> courseTitles = new ArrayList<>();
    ArrayList<String> courseCodes = new ArrayList<>();
    ArrayList<String> courseCredits = new ArrayList<>();
    ArrayList<String> courseStatuses = new ArrayList<>();
    ArrayList<String> courseTypes = new ArrayList<>();
    /**
     * Unlike the six string lists above, these two are only ever appended to. An entry that lacks
     * "campuses" still adds its OFFERINGS object, so campusArrays can end up shorter than
     * offeringsJson.
     */
    ArrayList<JSONObject> offeringsJson = new ArrayList<>();
    ArrayList<JSONArray> campusArrays = new ArrayList<>();
    ArrayList<JSONArray> campusJsonArrays = new ArrayList<>();

    /**
     * status and message are written on the tasks' background threads and read in their
     * onPostExecute. A task that leaves them null causes neither its error branch nor its success
     * branch to run.
     */
    String status, currentCurriculumId, message, currentType, currentTitle, currentCredits, currentCode;
    LinearLayout rootLayout;
    Button cancelButton;
    Button confirmButton;
    /**
     * These statics are shared by every instance of this fragment. The confirm click fills the
     * three selection lists, and ConfirmRegistrationTask reads them.
     */
    static ArrayList<String> selectedOfferingIds;
    static ArrayList<String> selectedCampuses;
    static ArrayList<String> selectedResults;
    static String[] requestedCurriculumIds;
    static String semesterLabel;
    private String param1;
    private String param2;
    static int currentOfferingIndex = 0;
    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Applies a vertical LinearLayoutManager, three item decorations drawn in the order added, and
     * the default animator. It returns the same instance it was given.
     */
    public RecyclerView configureRecyclerView(RecyclerView recyclerView) {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(D()));
        recyclerView.addItemDecoration(new DividerDecoration(D()));
        recyclerView.addItemDecoration(new DividerItemDecoration(D(), LinearLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new DividerDecoration(D()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        return recyclerView;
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
        // Without arguments, param1 and param2 stay null.
        if (B() != null) {
            param1 = B().getString(ARG_PARAM1);
            param2 = B().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View root = inflater.inflate(R.layout.registeraction, container, false);
        // The root view must be focusable and hold focus, or the key listener below never receives
        // the back key.
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        // The back key is consumed while this screen is shown
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    return true;

                } else {

                    // Any other key returns false, so normal handling goes on.
                    return false;

                }

            }

        });
        confirmButton = root.findViewById(R.id.confirm);

        cancelButton = root.findViewById(R.id.cancel);

        recyclerView = root.findViewById(R.id.recycler_view);

        // configureRecyclerView returns the same RecyclerView, so this reassignment keeps the same
        // object.
        recyclerView = configureRecyclerView(recyclerView);

        final Bundle arguments = B();

        // The statics are refreshed only when arguments exist. Otherwise they keep whatever an
        // earlier instance of this fragment stored.
        if (arguments != null) {
            semesterLabel = PreferenceStore.readPreference("regsemlabel");
            requestedCurriculumIds = arguments.getStringArray("CurriculumIds");
        }

        rootLayout = root.findViewById(R.id.root);
        semesterDisplay = root.findViewById(R.id.displaysmster);

        // Campus display names keyed by the decoded id that each course's "campuses" array
        // carries.
        campusNamesById.put("1", "Beirut");
        campusNamesById.put("2", "Bekaa");
        campusNamesById.put("3", "Saida");
        campusNamesById.put("4", "Nabatieh");
        campusNamesById.put("5", "Tripoli");
        campusNamesById.put("6", "Mount Lebanon");
        campusNamesById.put("7", "Tyre");
        campusNamesById.put("8", "Rayak");
        campusNamesById.put("9", "Akkar");
        // With no network, only the dialog appears and no load starts. The confirm and cancel
        // buttons then have no listeners, because those are set only after a load.
        if (!MainActivity.isNetworkConnected(D())) {
            new MaterialDialog.Builder(D()).title("Configuration Error!")
                    .content("Please connect to internet").positiveText(R.string.agree).build().show();
        } else {
            // A missing "CurriculumIds" array also skips the load.
            if (requestedCurriculumIds != null)
                new LoadOfferingsTask().execute("");
        }
        return root;

    }

    /**
     * Posts the picked offering and campus for each course row. onPostExecute acts on the status
     * and message fields, not on the returned body.
     */
    private class ConfirmRegistrationTask extends AsyncTask<String, Void, String> {
        MaterialDialog progressDialog;

        @Override
        protected String doInBackground(String... urls) {
            // The result stays "" when the response has no entity, and that leads to the "Campuses
            // are Far." dialog below.
            String result = "";
            // The load left a course's status here: it is cleared, so only this answer counts.
            status = null;
            message = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://portal.example/Android/v_4_0/confirmRegistration.php");
                ArrayList params = new ArrayList();
                params.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                params.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                params.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                // The semester sent is the one stored under "regsemid", which is the same key the
                // load task uses.
                params.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid"))));
                Log.e("campusSize", String.valueOf(selectedCampuses.size()));

                // Each selected offering adds three parameters. For an id that decodes to 42, the
                // keys are "selCampus[42]" and "selOfferings[42]", while "checkRegCourse[]"
                // carries the id still encoded. selectedCampuses and selectedResults are read by
                // the same index j, the course's row; a row with no offering picked is not sent.
                for (int j = 0; j < selectedOfferingIds.size(); j++) {
                    if (j >= selectedResults.size() || selectedResults.get(j) == null)
                        continue;
                    // If selectedCampuses has fewer rows than index j, this get throws. The outer
                    // catch then reports the generic failure.
                    Log.e("capmpusget", selectedCampuses.get(j));
                    Log.e("currids", selectedOfferingIds.get(j));
                    Log.e("resget", selectedResults.get(j));
                    params.add(new BasicNameValuePair("selCampus[" + LoginMainActivity.decodeBase64(selectedOfferingIds.get(j)) + "]", selectedCampuses.get(j)));
                    params.add(new BasicNameValuePair("checkRegCourse[]", selectedOfferingIds.get(j)));
                    params.add(new BasicNameValuePair("selOfferings[" + LoginMainActivity.decodeBase64(selectedOfferingIds.get(j)) + "]", selectedResults.get(j)));

                }
                // Repeated "checkRegCourse[]" pairs become repeated form fields, in the order they
                // were added.
                httppost.setEntity(new UrlEncodedFormEntity(params));
                HttpEntity response = httpclient.execute(httppost).getEntity();
                if (response != null) {
                    String body = EntityUtils.toString(response);
                    // Html.fromHtml strips any markup and decodes entities, so the JSON below is
                    // parsed from plain text.
                    result = Html.fromHtml(body).toString();
                    Log.e("resultACC", result);
                }
                Log.e("resultACC", result);
                // Here status and message are still null from the start of this method. After the
                // dialog is scheduled, onPostExecute therefore only dismisses the progress dialog.
                if (result == null || result.isEmpty()) {
                    // The dialog is built on the main thread.
                    w().runOnUiThread(new Runnable() {
                        public void run() {
                            AlertDialog alertDialog = new AlertDialog.Builder(w())
                                    .setTitle("Warning!")
                                    .setMessage("Campuses are Far.")
                                    .setCancelable(false)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {
                                            if (selectedCampuses != null)
                                                selectedCampuses.clear();
                                            // Two back-stack entries are popped. A fresh
                                            // CourseRegistrationFragment is then added with the
                                            // semester id and label re-encoded, and the same
                                            // reload appears in every exit path below.
                                            I().popBackStack();
                                            I().popBackStack();
                                            Fragment fragment = new CourseRegistrationFragment();
                                            Bundle bundle = new Bundle();
                                            bundle.putString("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid")));
                                            bundle.putString("semlabel", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemlabel")));
                                            fragment.setArguments(bundle);
                                            androidx.fragment.app.FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                                            transaction.add(R.id.homecontainer, fragment);
                                            transaction.addToBackStack(null);
                                            transaction.commit();
                                        }
                                    }).show();
                            alertDialog.setCanceledOnTouchOutside(false);
                        }
                    });
                } else {
                    try {
                        // The body must be an object with a "result" object holding "status" and
                        // "Message". On a JSONException both fields are set to a failure, which
                        // onPostExecute shows.
                        JSONObject response_json = new JSONObject(result);
                        JSONObject resultObject = response_json.getJSONObject("result");
                        status = resultObject.getString("status");
                        message = resultObject.getString("Message");
                    } catch (JSONException ex) {
                        Log.e("JSONException", ex.toString());
                        status = "0";
                        message = "Could not register the courses. Please try again.";
                    }
                }



            } catch (Exception e) {
                // Network, parsing and index errors all end here as status "0", and onPostExecute
                // shows that as an error dialog.
                Log.e("errorss", e.toString());
                status = "0";
                message = "Could not register the courses. Please try again.";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.dismiss();
            // "Wrong application" is checked before status. It clears the preferences file named
            // after MainActivity, finishes the activity and relaunches the app's launch intent
            // with a LOGOUT extra.
            if ("Wrong application".equalsIgnoreCase(message)) {
                SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.apply();
                w().finish();
                Intent mStartActivity = w().getBaseContext().getPackageManager().getLaunchIntentForPackage(w().getBaseContext().getPackageName());
                mStartActivity.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                mStartActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mStartActivity.putExtra("LOGOUT", true);
                startActivity(mStartActivity);

            } else {
                // On status "0" the error is shown and the screen stays as it is, so the student
                // can change the picks and confirm again.
                if ("0".equalsIgnoreCase(status)) {
                    new MaterialDialog.Builder(D()).title("Error").content(message).positiveText(R.string.agree).build().show();
                } else {
                    // On status "1" the selection screen is replaced, and the server's message
                    // appears over the new fragment. Any status other than "0" or "1" only
                    // dismisses the progress dialog.
                    if ("1".equalsIgnoreCase(status)) {
                        if (selectedCampuses != null)
                            selectedCampuses.clear();
                        I().popBackStack();
                        I().popBackStack();
                        Fragment fragment = new CourseRegistrationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid")));
                        bundle.putString("semlabel", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemlabel")));
                        fragment.setArguments(bundle);
                        androidx.fragment.app.FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.homecontainer, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                        AlertDialog alertDialog = new AlertDialog.Builder(w())
                                .setTitle("Message From Server:")
                                .setMessage(message)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                }).show();
                        alertDialog.setCanceledOnTouchOutside(false);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // The dialog is indeterminate, and it exists only between onPreExecute and
            // onPostExecute.
            progressDialog = new MaterialDialog.Builder(w()).title("Loading")
                    .content("please wait").progress(true, 0).show();
        }

    }



    /**
     * Loads the offerings for the requested curricula and fills the parallel per-course lists.
     * onPostExecute then builds the rows and wires the buttons.
     */
    private class LoadOfferingsTask extends AsyncTask<String, Void, String> {
        MaterialDialog progressDialog;

        @Override
        protected String doInBackground(String... urls) {
            String result = "";
            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://portal.example/Android/v_4_0/checkOfferings_new.php");
                ArrayList params = new ArrayList();
                Log.e("appidd", PreferenceStore.readPreference("appid"));
                Log.e("stdidd", PreferenceStore.readPreference("stdid"));
                Log.e("semmm", PreferenceStore.readPreference("regsemid"));
                params.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                params.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                params.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid"))));
                params.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));

                // One "curriculumId[]" field is sent per requested id, in array order. A null
                // array throws here, and the empty outer catch swallows that.
                for (int i = 0; i < requestedCurriculumIds.length; i++) {

                    Log.e("CurriculumIdIs", requestedCurriculumIds[i]);
                    params.add(new BasicNameValuePair("curriculumId[]", requestedCurriculumIds[i]));

                }


                httppost.setEntity(new UrlEncodedFormEntity(params));
                HttpEntity response = httpclient.execute(httppost).getEntity();
                if (response != null) {
                    String body = EntityUtils.toString(response);
                    result = Html.fromHtml(body).toString();
                }
                Log.e("resultAct1", result);
                if (result != null && !result.isEmpty()) {
                    try {
                        JSONObject responseJson = new JSONObject(result);
                        // The six string lists are cleared only once the body is known to be a
                        // JSON object. A body that is not valid JSON leaves the earlier contents
                        // in place.
                        courseIds.clear();
                        courseTitles.clear();
                        courseCodes.clear();
                        courseStatuses.clear();
                        courseTypes.clear();
                        courseCredits.clear();
                        JSONObject resultObject = responseJson.getJSONObject("result");
                        status = resultObject.getString("status");
                        message = resultObject.getString("Message");

                        // When status is not "1", no course is read and selectedToRegisterCount
                        // keeps its old value. Starting from 0, that gives 0 == 0 in onPostExecute
                        // and an empty list with working buttons.
                        if (status.equalsIgnoreCase("1")) {
                            studentCampus = resultObject.getString("StdCampus");
                            // isNull is true for both a missing key and a JSON null, and either
                            // way the course lists stay empty.
                            if (!responseJson.isNull("SelectedToRegister")) {
                                JSONArray selectedArray = responseJson.getJSONArray("SelectedToRegister");
                                if (selectedArray != null) {
                                    Log.e("selectedtoReg", String.valueOf(selectedArray.length()));
                                    selectedToRegisterCount = selectedArray.length();
                                    for (int i = 0; i < selectedArray.length(); i++) {
                                        JSONObject course = selectedArray.getJSONObject(i);
                                        Log.e("selectedRegister", course.toString());

                                        currentCurriculumId = course.getString("curriculumId");
                                        currentCode = course.getString("code");
                                        currentTitle = course.getString("title");
                                        currentCredits = course.getString("credits");
                                        // Each course overwrites the shared status field, so after
                                        // the loop it holds the last course's status rather than
                                        // the response's.
                                        status = course.getString("status");
                                        currentType = course.getString("type");
                                        courseIds.add(currentCurriculumId);
                                        courseTitles.add(currentTitle);
                                        courseCodes.add(currentCode);
                                        courseCredits.add(currentCredits);
                                        courseStatuses.add(status);
                                        courseTypes.add(currentType);
                                        // The OFFERINGS object is read after the four strings have
                                        // been appended. An entry without it therefore leaves
                                        // courseIds one entry longer than offeringsJson.
                                        offeringsJson.add(course.getJSONObject("OFFERINGS"));
                                        JSONArray campusArray = course.getJSONArray("campuses");
                                        campusArrays.add(campusArray);


                                    }
                                }
                            }
                        }
                    } catch (JSONException ex) {

                        Log.e("JSONException", ex.toString());

                    }
                }
            } catch (Exception e) {

            }

            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();


            // Only these two pending lists are reset, before the result is handled.
            pendingCampuses.clear();
            pendingCourseNames.clear();
            // Another login was detected. The preferences are cleared, and a dialog that cannot be
            // cancelled stays up for 5000 ms before finishAffinity closes the activity and the
            // ones below it in the task.
            if ("Wrong application".equalsIgnoreCase(message)) {
                SharedPreferences sharedPreferences = MyApplication.getAppContext().getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.apply();
                final Handler handler = new Handler();
                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                builder.setMessage("You logged in from another place! The app will close in 5 seconds");
                final AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
                dialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        w().finishAffinity();
                    }
                }, 5000);
            } else if (courseIds.size() == selectedToRegisterCount) {
                Log.e("curriculumidss", String.valueOf(courseIds.size()));
                for (int i = 0; i < courseIds.size(); i++) {
                    currentOfferingIndex = i;
                    // If any course lacks an OFFERINGS object, the dialog appears and break stops
                    // adding rows. The adapter and button listeners below are still set up with
                    // the rows already added.
                    if (offeringsJson == null || offeringsJson.size() == 0 || offeringsJson.size() < courseIds.size()) {
                        AlertDialog alertDialog = new AlertDialog.Builder(w())
                                .setTitle("No Offerings")
                                .setMessage("No offering for one or more Course. You cannot register the Courses/Course.")
                                .setCancelable(false)
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        if (selectedCampuses != null)
                                            selectedCampuses.clear();
                                        I().popBackStack();
                                        I().popBackStack();
                                        Fragment fragment = new CourseRegistrationFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid")));
                                        bundle.putString("semlabel", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemlabel")));
                                        fragment.setArguments(bundle);
                                        androidx.fragment.app.FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                                        transaction.add(R.id.homecontainer, fragment);
                                        transaction.addToBackStack(null);
                                        transaction.commit();
                                    }
                                }).show();
                        alertDialog.setCanceledOnTouchOutside(false);
                        break;
                    } else {
                        // Walks the member names of this course's OFFERINGS object. offeringsMaps
                        // receives the same shared map once per name.
                        for (Iterator<String> keys = offeringsJson.get(i).keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            Log.e("offereingsjson", key);
                            try {
                                JSONArray ja = offeringsJson.get(i).getJSONArray(key);

                                offeringsByKey.put(key, ja);

                            } catch (JSONException e) {
                            }
                            offeringsMaps.add(offeringsByKey);
                        }
                        Log.e("levelamjors", offeringsMaps.toString());

                        // The same semester label is written once per course.
                        semesterDisplay.setText(semesterLabel);

                        // Only this course's campuses, in lists of its own.
                        campusCodes = new ArrayList<>();
                        // The three campus lists share positions. An entry whose decoded id is "3"
                        // is stored raw in campusValues, as "3" in campusCodes, and as "Saida" in
                        // campusNames.
                        int m = i;
                        if (m < campusArrays.size()) {
                            campusValues = new ArrayList<>();
                            campusNames = new ArrayList<>();
                            if (campusArrays.get(m) != null) {
                                int campusCount = campusArrays.get(m).length();
                                for (int c = 0; c < campusCount; c++) {
                                    try {
                                        campusValues.add(campusArrays.get(m).get(c).toString());
                                        campusCodes.add(LoginMainActivity.decodeBase64(campusArrays.get(m).get(c).toString()));
                                        campusNames.add(campusNamesById.get(LoginMainActivity.decodeBase64(campusArrays.get(m).get(c).toString())));

                                    } catch (JSONException ee) {
                                    }
                                }

                            }
                        }
                        // Row i combines position i of each parallel list with this course's
                        // campus lists and its raw OFFERINGS object.
                        CourseInfo2 courseInfo = new CourseInfo2(courseCodes.get(i), courseTitles.get(i), courseCredits.get(i), courseStatuses.get(i), courseTypes.get(i), courseIds.get(i), false, campusCodes, campusNames, offeringsJson.get(i));
                        registrationItems.add(courseInfo);

                    }
                }

                // The adapter is created once, after every course row has been added.
                offeringsAdapter = new CourseInfo2.CourseAdapter(registrationItems);
                recyclerView.setAdapter(offeringsAdapter);
                confirmButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A null selection list is only logged, and nothing is sent.
                        if (offeringsAdapter.getSelectedOfferingIds() == null) {
                            Log.e("coadapter", "nulll");
                        } else {
                            Log.e("coadapter", "nottnulll");
                            // A "-1" among the picked offering ids blocks submission, and the
                            // dialog cannot be cancelled.
                            if (offeringsAdapter.getSelectedOfferingIds().contains("-1")) {
                                MaterialDialog dial = new MaterialDialog.Builder(D()).title("Cannot Register in this section")
                                        .content("Offering not available").positiveText(R.string.agree).build();
                                dial.setCancelable(false);
                                dial.show();


                            } else {
                                // The selections are copied into the static fields before the task
                                // starts, because ConfirmRegistrationTask reads them from there. The
                                // picks are kept by row, and courseIds holds each row's curriculum
                                // id; the task sends only the rows with a pick.
                                selectedResults = offeringsAdapter.getSelectedOfferingIds();
                                selectedOfferingIds = offeringsAdapter.getSelectedCurriculumIds();
                                CourseRegistrationFragment2.selectedOfferingIds = courseIds;
                                selectedCampuses = offeringsAdapter.getSelectedCampusIds();
                                new ConfirmRegistrationTask().execute("");

                            }


                        }

                    }

                });
                // Cancel clears the static campus picks and reloads the course registration screen
                // without sending anything.
                cancelButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (selectedCampuses != null)
                            selectedCampuses.clear();
                        I().popBackStack();
                        I().popBackStack();
                        Fragment fragment = new CourseRegistrationFragment();
                        Bundle bundle = new Bundle();
                        bundle.putString("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid")));
                        bundle.putString("semlabel", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemlabel")));
                        fragment.setArguments(bundle);
                        androidx.fragment.app.FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                        transaction.add(R.id.homecontainer, fragment);
                        transaction.addToBackStack(null);
                        transaction.commit();
                    }

                });
            } else {
                // The counts differ because at least one course entry failed to parse. No rows or
                // button listeners are set, and the only way out is the dialog's reload.
                Log.e("curriculumidss", String.valueOf(courseIds.size()));
                AlertDialog alertDialog = new AlertDialog.Builder(w())
                        .setTitle("Warning!")
                        .setMessage("No offering for one or more Course. You cannot register the Courses/Course." )
                        .setCancelable(false)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                if (selectedCampuses != null)
                                    selectedCampuses.clear();
                                I().popBackStack();
                                I().popBackStack();
                                Fragment fragment = new CourseRegistrationFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid")));
                                bundle.putString("semlabel", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemlabel")));
                                fragment.setArguments(bundle);
                                androidx.fragment.app.FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                                transaction.add(R.id.homecontainer, fragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                            }
                        }).show();
                alertDialog.setCanceledOnTouchOutside(false);
            }
        }

        @Override
        protected void onPreExecute() {
            // The progress dialog is indeterminate and does not close on a touch outside it.
            // onPostExecute dismisses it before doing anything else.
            progressDialog = new MaterialDialog.Builder(w()).title("Loading")
                    .content("please wait").progress(true, 0).show();
            progressDialog.setCanceledOnTouchOutside(false);
        }

    }

}
