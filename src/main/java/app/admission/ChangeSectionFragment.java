/*
 * Shows one registered course and lets the student move it to another offering. onCreateView
 * copies the course's identifiers from its argument bundle into static fields and fills the text
 * views. If a network is available, it then starts OfferingsLoadTask, which posts those
 * identifiers and fills the parallel lists offeringTitle and offeringids. Unless the server
 * answers "Wrong application", the task's onPostExecute binds the spinner and only then wires
 * confirm and cancel. Confirm runs SectionChangeTask with the chosen offering id; on success it
 * stores a new token and opens CourseRegistrationFragment. Both tasks hand their outcome to the UI
 * thread through the shared fields message and resultStatus.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import app.courses.PreferenceStore;
import app.courses.TranscriptItem;
import com.afollestad.materialdialogs.MaterialDialog;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.client.HttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangeSectionFragment extends Fragment {
    ArrayList<ArrayList<TranscriptItem>> groups = new ArrayList<ArrayList<TranscriptItem>>();
    HashMap<String, JSONArray> childJsons = new HashMap<String, JSONArray>();
    ArrayList<HashMap> adapters = new ArrayList<HashMap>();
    /**
     * Maps the region id strings "1" through "9" to names; onCreateView fills it, and because put
     * replaces existing keys, recreating the view still leaves exactly nine entries.
     */
    HashMap<String, String> regions = new HashMap<String, String>();
    int regionid = 0;
    ArrayList<String> departments = new ArrayList<String>();
    ArrayList<String> uniqueDepartments = new ArrayList<String>();

    ArrayList<String> curriculums = new ArrayList<String>();


    ArrayList<String> curriculumid = new ArrayList<String>();
    ArrayList<String> creditList = new ArrayList<String>();
    /**
     * offeringTitle and offeringids are parallel but offset by one: index 0 of offeringTitle is
     * the prompt, so the title at index i belongs to offeringids.get(i - 1).
     */
    ArrayList<String> offeringTitle = new ArrayList<String>();
    ArrayList<String> offeringids = new ArrayList<String>();

    ArrayList<String> instructors = new ArrayList<String>();
    ArrayList<String> timings = new ArrayList<String>();
    ArrayList<String> rooms = new ArrayList<String>();
    ArrayList<String> days = new ArrayList<String>();
    ArrayList<String> fromhour = new ArrayList<String>();
    ArrayList<String> tohour = new ArrayList<String>();
    ArrayList<String> capacity = new ArrayList<String>();
    ArrayList<String> statut = new ArrayList<String>();


    ArrayList<JSONObject> listaofiiinfo = new ArrayList<JSONObject>();
    ArrayList<JSONArray> offeryingArray = new ArrayList<JSONArray>();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;
    Button cancel, confirm;
    private Spinner spinnercourseoffering;

    public ChangeSectionFragment() {

    }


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
        if (B() != null) {
            mParam1 = B().getString(ARG_PARAM1);
            mParam2 = B().getString(ARG_PARAM2);
        }


    }

    /**
     * Holds the "Message" text from the most recent parsed server reply; the load task compares it
     * with "Wrong application" and the section change task shows it to the user.
     */
    String message;
    /**
     * These are static, so every instance of this fragment shares them; onCreateView sets most of
     * them from arguments, the spinner listener sets offeringIdNew, and both tasks put them into
     * their request bodies.
     */
    static String offeringId, offeringIdNew, rosterId, courseId, credits, creditsCopy, type, semesterLabel, curriculumIds, status, semesterId;
    LinearLayout rootLayout;
    String title;
    EditText semesterLabelInput;
    TextView title_, status_, credit_, type_;

    /**
     * Inflates the changesec layout, loads the course values, fills the labels and then either
     * warns about connectivity or starts loading offerings; the view is returned in both cases so
     * the screen still appears.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.changesec, container, false);
        Bundle bundles = B();

        confirm = (Button) view.findViewById(R.id.confirm);
        cancel = (Button) view.findViewById(R.id.cancel);
        spinnercourseoffering = (Spinner) view.findViewById(R.id.spinneroffering);
        Bundle bundle = new Bundle();
        rootLayout = (LinearLayout) view.findViewById(R.id.root);
        if (bundles != null) {

            title = bundles.getString("title");
            Log.e("bundles", title);
            credits = bundles.getString("credit");
            status = bundles.getString("status");
            type = bundles.getString("type");
            // The semester label comes from the "regsemlabel" preference rather than from the
            // bundle, while semesterId comes from the bundle key "regsemid".
            semesterLabel = PreferenceStore.readPreference("regsemlabel");
            semesterId = bundles.getString("regsemid");

            curriculumIds = bundles.getString("CurriculumIds");
            creditsCopy = bundles.getString("credit");
            offeringId = bundles.getString("offeringid");
            rosterId = bundles.getString("rosterId");
            courseId = bundles.getString("crsid");
        }

        semesterLabelInput = (EditText) view.findViewById(R.id.displaysmster);
        title_ = (TextView) view.findViewById(R.id.titleid);
        status_ = (TextView) view.findViewById(R.id.statusid);
        credit_ = (TextView) view.findViewById(R.id.creditid);
        type_ = (TextView) view.findViewById(R.id.typeid);
        // credits, status, type and semesterLabel are static, so when bundles is null these labels
        // show whatever an earlier instance stored; title is an instance field and stays null
        // then.
        semesterLabelInput.setText(semesterLabel);
        title_.setText(title);
        status_.setText(status);
        credit_.setText(credits);
        type_.setText(type);
        // Region ids are string keys, for example "5", not integers.
        regions.put("1", "Beirut");
        regions.put("2", "Bekaa");
        regions.put("3", "Saida");
        regions.put("4", "Nabatieh");
        regions.put("5", "Tripoli");
        regions.put("6", "Mount Lebanon");
        regions.put("7", "Tyre");
        regions.put("8", "Rayak");
        regions.put("9", "Akkar");

        boolean isNetConnected = MainActivity.isNetworkConnected(D());
        if (!isNetConnected) {

            new MaterialDialog.Builder(D())
                    .title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree)
                    .build()
                    .show();
        } else {


            // The "" argument is ignored, because doInBackground never reads its parameters.
            OfferingsLoadTask offeringsLoadTask = new OfferingsLoadTask();
            offeringsLoadTask.execute("");
        }

        return view;
    }

    /**
     * Both tasks write this field from their background threads and read it in onPostExecute. The
     * section change sets it to 0 before its request, so a failed or unparsable answer reads as 0.
     */
    int resultStatus;

    /**
     * Fetches the offerings the current course can switch to and, once the fetch finishes, builds
     * the spinner and the button handlers from the result.
     */
    private class OfferingsLoadTask extends AsyncTask<String, Void, String> {
        MaterialDialog dialog;

        @Override
        protected void onPreExecute() {

            dialog = new MaterialDialog.Builder(w())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0).show();

            // Keeps the progress dialog from being closed by a tap outside it while the request is
            // running.
            dialog.setCanceledOnTouchOutside(false);
        }


        @Override
        protected String doInBackground(String... strings) {

            HttpClient httpClient;
            String responseText = "";
            try {

                httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://registrar.example/Android/v_4_0/changeSectionOfferings.php");
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

                // appid, stdid, token and semid are read from preferences and passed through
                // encodeBase64, while curriculumId, offeringid, rosterId and crsid go out exactly
                // as received in the bundle.
                nameValuePairs.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));

                nameValuePairs.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                nameValuePairs.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                nameValuePairs.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid"))));
                nameValuePairs.add(new BasicNameValuePair("curriculumId", curriculumIds));
                nameValuePairs.add(new BasicNameValuePair("offeringid", offeringId));
                nameValuePairs.add(new BasicNameValuePair("rosterId", rosterId));
                nameValuePairs.add(new BasicNameValuePair("crsid", courseId));

                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                // If the response has no entity, responseText stays "" and nothing below changes
                // the lists.
                HttpEntity httpResponse = httpClient.execute(httppost).getEntity();
                if (httpResponse != null) {
                    responseText = EntityUtils.toString(httpResponse);
                    // Html.fromHtml turns entity-escaped text back into plain characters, so
                    // &quot; becomes a real quote before the JSON parser sees it.
                    responseText = (String) Html.fromHtml(responseText).toString();

                }
                Log.e("result", responseText);
                // The lists are cleared and the prompt is added only when a non-empty reply
                // arrived, so a reload starts fresh instead of appending duplicates.
                if (responseText != null && !responseText.isEmpty()) {
                    offeringTitle.clear();
                    offeringids.clear();
                    offeringTitle.add("Choose an offering:");
                    try {
                        // Expects an object with "result" holding "status" and "Message", plus an
                        // optional "SelectedToChange" array. If parsing fails midway, the lists
                        // keep whatever was added before the failure. Example: two array items
                        // give offeringTitle = [prompt, t1, t2] and offeringids = [id1, id2].
                        JSONObject jsonObject1 = new JSONObject(responseText);
                        JSONObject resultObject = jsonObject1.getJSONObject("result");
                        resultStatus = resultObject.getInt("status");
                        message = (resultObject.getString("Message"));
                        if (!jsonObject1.isNull("SelectedToChange")) {
                            JSONArray regselect = jsonObject1.getJSONArray("SelectedToChange");

                            for (int i = 0; i < regselect.length(); i++) {
                                JSONObject select = regselect.getJSONObject(i);
                                if (select != null && select.getString("OFFERINGS") != null) {
                                    // Each item's "OFFERINGS" value is itself a JSON string, so it
                                    // is parsed a second time to reach offTitle and offeringid.
                                    JSONObject offeringOfClass = new JSONObject(select.getString("OFFERINGS"));
                                    offeringTitle.add(offeringOfClass.getString("offTitle"));
                                    offeringids.add(offeringOfClass.getString("offeringid"));

                                }
                            }
                        }

                        switch (resultStatus) {
                            case 1: {
                                break;
                            }
                            case 0: {

                                break;
                            }


                        }
                    } catch (JSONException e1) {
                    }

                }

            } catch (Exception e) {


            }
            // onPostExecute ignores this return value and reads the fields filled above instead.
            return responseText;

        }

        @Override
        protected void onPostExecute(String result) {

            // The dialog is dismissed before the null check on w(), so it closes even when the
            // method then returns without building any UI.
            dialog.dismiss();
            if (w() == null) return;
            ArrayAdapter<String> offeringsAdapter;
            // The comparison ignores case. On a match, the saved preferences are wiped, a notice
            // is shown, and after 5000 ms the dialog closes and finishAffinity is called on w()'s
            // result; the spinner and buttons are never wired in this branch.
            if ("Wrong application".equalsIgnoreCase(message)) {

                SharedPreferences sharedPreferences;
                SharedPreferences.Editor editor;
                // The preferences file is named after MainActivity's simple class name; clear
                // followed by apply removes every key in that file, writing to disk in the
                // background.
                sharedPreferences = MyApplication.getAppContext().getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);

                editor = sharedPreferences.edit();
                editor.clear();
                editor.apply();
                // The Handler is created inside onPostExecute, which runs on the main thread, so
                // the delayed Runnable also runs there.
                final Handler handler = new Handler();

                AlertDialog.Builder mDialog = new AlertDialog.Builder(w());
                mDialog.setMessage("You logged in from another place! The app will close in 5 seconds");


                final AlertDialog alertDialog = mDialog.create();


                alertDialog.setCanceledOnTouchOutside(false);

                alertDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        alertDialog.dismiss();
                        if (w() == null) return;
                        w().finishAffinity();

                    }
                }, 5000);

            } else {
                if (offeringTitle != null && offeringTitle.size() != 0) {
                    // The adapter wraps offeringTitle itself, so spinner position i shows
                    // offeringTitle.get(i).
                    offeringsAdapter = new ArrayAdapter<String>(w(), R.layout.marquee, offeringTitle);


                } else {

                    offeringsAdapter = new ArrayAdapter<String>(w(), R.layout.marquee, offeringTitle);
                }
                offeringsAdapter.setDropDownViewResource(R.layout.multiline_spinner_dropdown_item);
                spinnercourseoffering.setAdapter(offeringsAdapter);
                spinnercourseoffering.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    // Example: choosing spinner position 2 sets offeringIdNew to
                    // offeringids.get(1), the id that belongs to the second listed offering.
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                        // position 0 is the "Choose an offering:" prompt
                        if (i != 0)
                            offeringIdNew = offeringids.get(i - 1);
                        else
                            offeringIdNew = "";



                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });

                // Because these listeners are attached only here, the buttons do nothing until the
                // offerings have loaded; confirm starts the change only when a real offering was
                // picked.
                confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Log.e("offeringidnew", offeringIdNew);

                        if (!offeringIdNew.isEmpty()) {
                            SectionChangeTask sectionChangeTask = new SectionChangeTask();
                            sectionChangeTask.execute("");
                        } else {

                            new MaterialDialog.Builder(D())
                                    .title("Cannot change section")
                                    .content("Offering not available. Please choose the correct section.")
                                    .positiveText(R.string.agree)
                                    .build()
                                    .show();

                        }

                    }
                });
                // Cancel calls popBackStack on I()'s result without sending any request.
                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        I().popBackStack();
                    }
                });

            }
        }

    }


    /**
     * Posts the same eight fields as the load task plus offeringidNew, and reports the server's
     * verdict through resultStatus and message.
     */
    private class SectionChangeTask extends AsyncTask<String, Void, String> {
        MaterialDialog dialog;

        @Override
        protected void onPreExecute() {

            // This progress dialog does not turn off cancel-on-touch-outside, unlike the one in
            // the load task.
            dialog = new MaterialDialog.Builder(w())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0).show();

        }


        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            resultStatus = 0;
            try {

                HttpClient httpClient;
                httpClient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://registrar.example/Android/v_4_0/changeSectionAction.php");

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                nameValuePairs.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));

                nameValuePairs.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                nameValuePairs.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                nameValuePairs.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid"))));
                nameValuePairs.add(new BasicNameValuePair("curriculumId", curriculumIds));
                nameValuePairs.add(new BasicNameValuePair("offeringid", offeringId));
                nameValuePairs.add(new BasicNameValuePair("rosterId", rosterId));
                nameValuePairs.add(new BasicNameValuePair("crsid", courseId));
                nameValuePairs.add(new BasicNameValuePair("offeringidNew", offeringIdNew));


                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpEntity response = httpClient.execute(httppost).getEntity();

                if (response != null) {
                    result = EntityUtils.toString(response);
                    result = (String) Html.fromHtml(result).toString();

                }
                if (result != null && !result.isEmpty()) {

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        JSONObject resultObject = jsonObject.getJSONObject("result");

                        resultStatus = resultObject.getInt("status");
                        message = (resultObject.getString("Message"));
                        // The token is replaced only when status is 1 and the message equals
                        // "Done" ignoring case. If reading "NewToken" throws, status 1 is already
                        // stored, so the success path still runs without a new token.
                        if (resultStatus == 1 && message.equalsIgnoreCase("Done")) {
                            PreferenceStore.writePreference("token", resultObject.getString("NewToken"));

                        }

                    } catch (JSONException e1) {
                    }

                }

            } catch (Exception e) {

            }
            return result;

        }

        @Override
        protected void onPostExecute(String result) {

            dialog.dismiss();
            if (w() == null) return;
            // Status 0 shows the failure dialog and status 1 leaves this screen; any other status
            // returns without showing anything, and the screen stays as it is.
            if (resultStatus == 0) {

                new MaterialDialog.Builder(D())
                        .title("Cannot change section")
                        .content("Offering not available")
                        .positiveText(R.string.agree)
                        .build()
                        .show();
            } else if (resultStatus == 1) {
                // Two pops are queued on I()'s result, and then CourseRegistrationFragment is
                // added with its own back stack entry; the fragment manager runs these queued
                // operations in order.
                I().popBackStack();
                I().popBackStack();
                Fragment MainFragment = new CourseRegistrationFragment();
                Bundle bundle = new Bundle();
                // The semester id and label are passed to the next fragment Base64-encoded by
                // encodeBase64, read fresh from preferences.
                bundle.putString("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid")));
                bundle.putString("semlabel", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemlabel")));
                MainFragment.setArguments(bundle);
                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.homecontainer, MainFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                // Shows the server's message text; pressing OK only logs the stored appid and
                // stdid.
                new AlertDialog.Builder(w())
                        .setTitle("Message From Server:")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {

                                Log.e("appid change", PreferenceStore.readPreference("appid"));
                                Log.e("stid change", PreferenceStore.readPreference("stdid"));
                            }
                        })
                        .show();

            }


        }
    }

}
