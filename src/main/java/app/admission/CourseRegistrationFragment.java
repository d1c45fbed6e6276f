/*
 * Lists the courses already registered for the registration semester and the ones that can still
 * be registered, and lets the user pick from the second group. onCreateView starts
 * LoadCoursesTask. Its background step posts stored preference values to the course service and
 * parses the JSON answer into flag fields and parallel string lists. Its onPostExecute, on the
 * main thread, then reads those fields to clear saved preferences and close on the session
 * message, to warn and leave, or to build two RecyclerView sections. The register button in the
 * second section gathers the checked curriculum ids and opens CourseRegistrationFragment2 with
 * them.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import app.courses.AlreadyRegisteredCourse;
import app.courses.DividerDecoration;
import app.courses.DividerItemDecoration;
import app.courses.PreferenceStore;
import app.courses.TranscriptItem;

import java.util.ArrayList;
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

/**
 * Fields are written by LoadCoursesTask.doInBackground on a worker thread. They are read
 * afterwards by its onPostExecute and by the register click handler.
 */
public class CourseRegistrationFragment extends Fragment {

    private String argParam1,argParam2;
    Button registerButton;
    /**
     * Copied from the "result" object of the answer. message is tested for the session message,
     * and registerButtonEnabled and registerMessage choose the warning branch. canChangeSection,
     * normalDrop, forceGpaDrop and allDrop are handed to every course built in onPostExecute.
     */
    String status,message,canSubstituteElective,hasAlreadyReg,canChangeSection,normalDrop,forceGpaDrop,
           allDrop,sequenceDrop,registeredCredits,timeFor,academicProbation,majorLevel, remedialEnglishLevel,
           maxAllowedCredits, registerButtonEnabled, registerMessage;

   /**
    * Static, so it is shared by all instances: the latest onCreate that gets a "semid" argument
    * sets it for every course built afterwards.
    */
   static String semesterName;
    ArrayList<ArrayList<TranscriptItem>> courseGroups = new ArrayList<ArrayList<TranscriptItem>> ();
    LinearLayout alreadyRegisteredContainer,ableToRegisterContainer;
    int selectionCount = 0;
    /**
     * Backing lists for the two adapters. Their objects carry the checked state that the register
     * click handler reads.
     */
    private List<AlreadyRegisteredCourse> alreadyRegisteredCourses = new ArrayList<>();
    private List<AlreadyRegisteredCourse> ableToRegisterCourses = new ArrayList<>();
    /**
     * Parallel lists for already registered courses. Index i of each list belongs to the same JSON
     * element, and onPostExecute walks curriculumIds.size() indexes, reading that same index from
     * every list.
     */
    ArrayList<String> offeringIds = new ArrayList<>();
    ArrayList<String> curriculumIds = new ArrayList<>();
    ArrayList<String> rosterIds = new ArrayList<>();
    ArrayList<String> courseIds = new ArrayList<>();
    ArrayList<String> courseTypes = new ArrayList<>();
    ArrayList<String> regPriorityTypes = new ArrayList<>();
    ArrayList<String> regPrioritySequences = new ArrayList<>();
    ArrayList<String> courseCodes = new ArrayList<>();
    ArrayList<String> courseTitles = new ArrayList<>();
    ArrayList<String> sections = new ArrayList<>();
    ArrayList<String> instructors = new ArrayList<>();
    ArrayList<String> roomNumbers = new ArrayList<>();
    ArrayList<String> schedules = new ArrayList<>();
    ArrayList<String> campusNames = new ArrayList<>();
    ArrayList<String> courseCredits = new ArrayList<>();
    ArrayList<String> courseStatuses = new ArrayList<>();
    /**
     * Parallel lists for courses that can be registered. They are filled from
     * CanBeRegisteredCourses and walked by ableCurriculumIds.size() in the same way.
     */
    ArrayList<String> ableCurriculumIds = new ArrayList<>();
    ArrayList<String> ableCourseCodes = new ArrayList<>();
    ArrayList<String> ableCourseTitles = new ArrayList<>();
    ArrayList<String> creditsCounted = new ArrayList<>();
    ArrayList<String> ableCourseCredits = new ArrayList<>();
    ArrayList<String> ableCourseStatuses = new ArrayList<>();
    ArrayList<String> ableCourseTypes = new ArrayList<>();
    private AlreadyRegisteredCourse.AlreadyRegisteredAdapter alreadyRegisteredAdapter;
    private AlreadyRegisteredCourse.AlreadyRegisteredAdapter ableToRegisterAdapter;

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onViewCreated( View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    /**
     * Sets a vertical LinearLayoutManager, the divider decorations in the order shown and the
     * default animator, then returns the same view so the call can be chained. setHasFixedSize
     * tells the view that adapter changes won't alter its own size.
     */
    public RecyclerView setupRecyclerView(RecyclerView recyclerView){
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(D()));
        recyclerView.addItemDecoration(new DividerDecoration(D()));
        recyclerView.addItemDecoration(new DividerItemDecoration(D(),LinearLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new DividerDecoration(D()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return recyclerView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (B() != null) {
            argParam1 = B().getString("param1");
            argParam2 = B().getString("param2");
            // Kept in the static semesterName; the request itself sends the stored "regsemid"
            // preference rather than this argument.
            semesterName = B().getString("semid");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v =inflater.inflate(R.layout.fragment_reglist, container, false);

        alreadyRegisteredContainer = (LinearLayout) v.findViewById(R.id.root_layout);
        ableToRegisterContainer = (LinearLayout) v.findViewById(R.id.root_layout2);
        B();
        // The dialog does not stop the load below. If the request then throws, the defaults set at
        // the start of the load produce the load warning.
        if(!MainActivity.isNetworkConnected(D()))
        {
            MaterialDialog dialog = new MaterialDialog.Builder(D())
                    .title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree)
                    .build();
            dialog.show();
        }
        // The string passed here is not read by doInBackground.
        LoadCoursesTask loadingcoursesTask = new LoadCoursesTask();
        loadingcoursesTask.execute("");



        return   v;
    }
    /**
     * onPreExecute shows a progress dialog and doInBackground fills the fields off the main
     * thread. onPostExecute acts on those fields rather than on the string that doInBackground
     * returns.
     */
    private class LoadCoursesTask extends AsyncTask<String, Void, String> {

        MaterialDialog progressDialog;
        @Override
        protected String doInBackground(String... aurl) {
            String result = "";
            // This load and onPostExecute append to these lists, so they are emptied before each
            // load (the view is made again on return from the back stack). Otherwise the adapters
            // would show duplicate rows.
            if(alreadyRegisteredCourses != null) {
                alreadyRegisteredCourses.clear();
            }
            if( ableToRegisterCourses != null){
                ableToRegisterCourses.clear();
            }
            offeringIds.clear(); curriculumIds.clear(); rosterIds.clear(); courseIds.clear(); courseTypes.clear();
            regPriorityTypes.clear(); regPrioritySequences.clear(); courseCodes.clear(); courseTitles.clear();
            sections.clear(); instructors.clear(); roomNumbers.clear(); schedules.clear(); campusNames.clear();
            courseCredits.clear(); courseStatuses.clear();
            ableCurriculumIds.clear(); ableCourseCodes.clear(); ableCourseTitles.clear(); creditsCounted.clear();
            ableCourseCredits.clear(); ableCourseStatuses.clear(); ableCourseTypes.clear();
            // Until an answer is read, the load counts as failed: onPostExecute then shows this
            // warning instead of an empty list.
            registerButtonEnabled = "0";
            registerMessage = "Could not load the courses. Please try again.";
            try {
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://portal.example/Android/v_4_0/GetCourses.php");
                List nameValuePairs = new ArrayList();

                // Each of the four values is read from PreferenceStore and passed through
                // LoginMainActivity.encodeBase64, then sent url-encoded as the form body.
                nameValuePairs.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                nameValuePairs.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                nameValuePairs.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                nameValuePairs.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid"))));
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));



                // Runs synchronously on the worker thread. An exception from here on that no inner
                // block catches lands in the outer catch, which leaves the failure defaults in
                // place.
                HttpEntity response = httpClient.execute( httpPost ).getEntity();
                if (response != null) {
                    result = EntityUtils.toString(response);
                    // Html.fromHtml parses the body as HTML and toString keeps only its text, so
                    // tags are dropped and entities decoded before the JSON parse.
                    result = Html.fromHtml(result).toString();

                } else {
                    result = "";
                }

                Log.e("result", result);
                // A null result is returned unchanged to onPostExecute, which then shows the
                // failure set at the start of this load.
                if (result == null)
                    return result;
                // An empty body, including the case of a missing entity, skips parsing and keeps
                // the failure defaults.
                if (!result.isEmpty()) {
                    try {
                        JSONObject obj = new JSONObject(result);
                        // A missing or null "result" key also leaves the defaults.
                        if (!obj.isNull("result")) {
                            JSONObject resObj = obj.getJSONObject("result");

                            try {
                                // A missing "status" or "Message" throws and jumps to the matching
                                // catch below, so the flags keep their failure values.
                                status = resObj.getString("status");
                                message = resObj.getString("Message");
                                Log.e("Next status",status);
                                Log.e("Next msg",message);
                                // Only status "1" reads the flags and course arrays. Any other
                                // status keeps just the message, shown as the warning, and the
                                // lists stay empty.
                                if (status.equalsIgnoreCase("1")) {
                                    message = resObj.getString("Message");
                                    // Only reached for status "1". The keys are read in this
                                    // order, and the first missing one throws, which skips the
                                    // remaining keys and both course arrays.
                                    canSubstituteElective = resObj.getString("canSubstituteElective");
                                    hasAlreadyReg = resObj.getString("hasAlreadyReg");
                                    canChangeSection = resObj.getString("canChangSection");
                                    normalDrop = resObj.getString("normalDrop");
                                    forceGpaDrop = resObj.getString("forceGPADrop");
                                    allDrop= resObj.getString("allDrop");
                                    sequenceDrop = resObj.getString("sequenceDrop");
                                    registeredCredits = resObj.getString("NumberOfRegisteredCredits");
                                    timeFor = resObj.getString("timeFor");
                                    academicProbation = resObj.getString("academicProbation");
                                    majorLevel = resObj.getString("majorLevel");
                                    remedialEnglishLevel = resObj.getString("RemedialEnglishLevel");
                                    maxAllowedCredits = resObj.getString("MaxAllowedCredits");
                                    // Decides the branch in onPostExecute: "0" in any case shows
                                    // registerMessage as a warning, and any other value builds the
                                    // lists. Suppose "RegisterMessage" is absent:
                                    // registerButtonEnabled is already set, but no course array is
                                    // parsed. With a value of "1", both lists then stay empty, and
                                    // onPostExecute shows "No Courses Found" and pops the back
                                    // stack.
                                    registerButtonEnabled = resObj.getString("RegisterButton");
                                    registerMessage = resObj.getString("RegisterMessage");
                                    academicProbation = resObj.getString("academicProbation");
                                    academicProbation = resObj.getString("academicProbation");



                                    try {


                                        // The course arrays are read from the top-level object,
                                        // not from "result", and the key is matched exactly as
                                        // spelled here.
                                        if (!obj.isNull("AlredayRegisteredCourses")) {
                                            JSONArray registeredCoursesarray = obj.getJSONArray("AlredayRegisteredCourses");
                                            if (registeredCoursesarray != null) {

                                                for (int i = 0; i < registeredCoursesarray.length(); i++) {

                                                    // All sixteen keys of an element are read before
                                                    // anything is added. An element lacking a key
                                                    // therefore throws before touching the lists, and
                                                    // they stay the same length. Elements before it are
                                                    // kept and later ones are skipped.
                                                    JSONObject cObj = registeredCoursesarray.getJSONObject(i);
                                                    String offeringId = cObj.getString("offeringid");
                                                    String curriculumId = cObj.getString("curriculumId");
                                                    String rosterId = cObj.getString("rosterId");
                                                    String courseId = cObj.getString("crsid");
                                                    String courseCode = cObj.getString("crscode");
                                                    String courseTitle = cObj.getString("crstitle");
                                                    String section = cObj.getString("section");
                                                    String instructor = cObj.getString("instructor");
                                                    String roomNumber = cObj.getString("roomNum");
                                                    String schedule = cObj.getString("schedule");
                                                    String campusName = cObj.getString("campusName");
                                                    String credits = cObj.getString("credits");
                                                    String courseStatus = cObj.getString("status");
                                                    String type = cObj.getString("type");
                                                    String  regPriorityType = cObj.getString("REG_PRIORITY_TYPE");
                                                    String  regPrioritySequence = cObj.getString("REG_PRIORITY_SEQUENCE");


                                                    curriculumIds.add(curriculumId);
                                                    offeringIds.add(offeringId);
                                                    rosterIds.add(rosterId);
                                                    courseIds.add(courseId);
                                                    courseCodes.add(courseCode);
                                                    courseTitles.add(courseTitle);
                                                    sections.add(section);
                                                    instructors.add(instructor);
                                                    roomNumbers.add(roomNumber);
                                                    schedules.add(schedule);
                                                    campusNames.add(campusName);
                                                    courseCredits.add(credits);
                                                    courseStatuses.add(courseStatus);
                                                    courseTypes.add(type);
                                                    regPriorityTypes.add(regPriorityType);
                                                    regPrioritySequences.add(regPrioritySequence);

                                                }

                                            }
                                        }
                                    } catch (JSONException je) {
                                        // Each array has its own try, so a bad registered-course
                                        // element does not stop CanBeRegisteredCourses from being
                                        // read.
                                        Log.e("JSONException", je.toString());
                                    }


                                    try {
                                        if (!obj.isNull("CanBeRegisteredCourses")) {
                                            JSONArray ableCoursesarray = obj.getJSONArray("CanBeRegisteredCourses");
                                            if (ableCoursesarray != null) {
                                                for (int j = 0; j < ableCoursesarray.length(); j++) {
                                                    // As with the first array, all seven keys are read
                                                    // before the adds, which keeps the seven able lists
                                                    // aligned.
                                                    JSONObject ableObj = ableCoursesarray.getJSONObject(j);
                                                    String curriculumId = ableObj.getString("curriculumId");
                                                    String courseCode = ableObj.getString("code");
                                                    String courseTitle = ableObj.getString("title");
                                                    String creditsCount = ableObj.getString("creditsCounted");
                                                    String credits = ableObj.getString("credits");
                                                    // This local shadows the status field, which keeps
                                                    // the response status.
                                                    String status = ableObj.getString("status");
                                                    String type = ableObj.getString("type");


                                                    ableCurriculumIds.add(curriculumId);
                                                    ableCourseCodes.add(courseCode);
                                                    ableCourseTitles.add(courseTitle);
                                                    creditsCounted.add(creditsCount);
                                                    ableCourseCredits.add(credits);
                                                    ableCourseStatuses.add(status);
                                                    ableCourseTypes.add(type);
                                                }

                                            }
                                        }

                                    } catch (JSONException je) {
                                        Log.e("JSONException", je.toString());
                                    }


                                } else {
                                    message = resObj.getString("Message");
                                    // Non-"1" answers leave registerButtonEnabled at "0", so
                                    // onPostExecute shows this server message as the warning. The
                                    // one exception is the session message, which is checked
                                    // first.
                                    registerMessage = message;

                                }
                            } catch (JSONException je) {
                                Log.e("JSONException", je.toString());
                            }

                        }


                    } catch (JSONException je) {
                        Log.e("JSONException", je.toString());
                    } catch (Exception e) {

                    }

                }
            }catch(Exception e){

            }


            // The returned text reaches onPostExecute as feed, which does not read it.
            return result;

        }

        protected void onPreExecute() {
           // Indeterminate progress. Outside touches are blocked, so the dialog stays up until
           // onPostExecute dismisses it.
           progressDialog = new MaterialDialog.Builder(w())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0).show();
           progressDialog.setCanceledOnTouchOutside(false);

        }





        /**
         * Branch order matters. The session message is checked first, then the register flag, and
         * only then are the lists built. A failed request leaves the register flag at "0", so it
         * shows the warning.
         */
        protected void onPostExecute(String feed) {
            // Dismissed before the null check so the dialog closes on every path.
            progressDialog.dismiss();
            if (w() == null) return;
            // Compared case-insensitively against the message field, whatever the status was.
            if( "Wrong application".equalsIgnoreCase(message)){

                Context appContext = MyApplication.getAppContext();
                // Clears every entry in the preferences file named after MainActivity's simple
                // name; apply writes the change in the background.
                SharedPreferences sharedPreferences = appContext.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.apply();
                // Created in onPostExecute, which runs on the main thread, so the delayed runnable
                // also runs there.
                final Handler handler = new Handler();

                AlertDialog.Builder b = new AlertDialog.Builder(w());
                b.setMessage("You logged in from another place! The app will close in 5 seconds");
                final AlertDialog alert = b.create();
                alert.setCanceledOnTouchOutside(false);
                alert.show();
                // After 5000 ms the dialog is dismissed and finishAffinity is called. w() is
                // checked for null again because five seconds pass before it is used.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alert.dismiss();
                        if (w() == null) return;
                        w().finishAffinity();
                    }
                },5000);

            }

            else if("0".equalsIgnoreCase(registerButtonEnabled)){

                // Outside touches don't close this dialog; its button pops the back stack to leave
                // the screen.
                new AlertDialog.Builder(w())
                        .setTitle("Warning!")
                        .setMessage(registerMessage)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                I().popBackStack();
                            }
                        })
                                 .show().setCanceledOnTouchOutside(false);
            }
            else {
                // Counts the sections added, from 0 to 2. With 0, the screen shows a toast and
                // pops the back stack.
                int collectionCount =0;
                // This section is built only when at least one registered course was parsed.
                if(curriculumIds != null && curriculumIds.size() >0){
                    LayoutInflater li = LayoutInflater.from(D());
                    View view = li.inflate(R.layout.alreadyregisteredcourses_view, null, false);
                    RecyclerView alreadyRegisteredrecyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

                    alreadyRegisteredrecyclerView.removeAllViews();
                    // Emptied first so the newly inflated section replaces anything left from an
                    // earlier load.
                    alreadyRegisteredContainer.removeAllViews();
                    setupRecyclerView(alreadyRegisteredrecyclerView);
                    if( curriculumIds != null){
                        for(int i=0;i<curriculumIds.size();i++){
                            AlreadyRegisteredCourse course = null;
                            String title = courseTitles.get(i);
                            String credits = courseCredits.get(i);
                            String status = courseStatuses.get(i);
                            String type = courseTypes.get(i);
                            String curriculumId = curriculumIds.get(i);
                            String offeringid = offeringIds.get(i);
                            String rosterId = rosterIds.get(i);
                            String courseId = courseIds.get(i);
                            String course_code = courseCodes.get(i);
                            String regPriorityType = regPriorityTypes.get(i);
                            String regPrioritySequence= regPrioritySequences.get(i);

                            // The flags after false are shared by every course. Registered courses
                            // pass 1 here, where courses that can be registered pass 0.
                            course = new AlreadyRegisteredCourse(title,credits,status,type,curriculumId,offeringid,rosterId,courseId,regPriorityType,regPrioritySequence,
                                    false,semesterName,canChangeSection,normalDrop,forceGpaDrop,allDrop,1,course_code);

                            alreadyRegisteredCourses.add(course);


                        }
                    }
                    // A new adapter is made over the refilled list on every load.
                    alreadyRegisteredAdapter = new AlreadyRegisteredCourse.AlreadyRegisteredAdapter(alreadyRegisteredCourses);

                    alreadyRegisteredrecyclerView.setAdapter(alreadyRegisteredAdapter);
                    alreadyRegisteredContainer.addView(view);
                    collectionCount++;
                }
                if(ableCurriculumIds != null && ableCurriculumIds.size() > 0){


                    LayoutInflater li2 = LayoutInflater.from(D());
                    View view2 = li2.inflate(R.layout.abletoregiscourses_view, null, false);
                    RecyclerView ableToRegisterrecyclerView = (RecyclerView) view2.findViewById(R.id.ablerecycler_view);
                    // The register button lives in the second section's layout, so it exists only
                    // when there are courses to register.
                    registerButton = (Button)view2.findViewById(R.id.register);

                    ableToRegisterrecyclerView.removeAllViews();
                    ableToRegisterContainer.removeAllViews();

                    setupRecyclerView(ableToRegisterrecyclerView);

                    for(int j = 0; j< ableCurriculumIds.size();j++) {
                         AlreadyRegisteredCourse course =null;
                         String title = ableCourseTitles.get(j);
                         String credits = ableCourseCredits.get(j);
                         String status = ableCourseStatuses.get(j);
                         String type = ableCourseTypes.get(j);
                         String curriculumId = ableCurriculumIds.get(j);
                         String creditsCount = creditsCounted.get(j);


                        // Elements of this array have fewer fields. creditsCount fills the
                        // offering-id slot, and four empty strings fill the roster, course-id and
                        // two priority slots.
                        course = new AlreadyRegisteredCourse(title, credits, status, type, curriculumId, creditsCount, "", "", "",
                                "",false,semesterName,canChangeSection,normalDrop,forceGpaDrop,allDrop,0,ableCourseCodes.get(j));


                        ableToRegisterCourses.add(course);
                    }
                    ableToRegisterAdapter = new AlreadyRegisteredCourse.AlreadyRegisteredAdapter(ableToRegisterCourses);

                    ableToRegisterrecyclerView.setAdapter(ableToRegisterAdapter);
                    ableToRegisterAdapter.notifyDataSetChanged();
                    collectionCount++;

                    // Counts the checked courses first, then fills an array of exactly that size
                    // in list order. With five courses where the second and fourth are checked,
                    // totalCheckbox is 2 and CurriculumIds holds those two curriculum ids.
                    registerButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int totalCheckbox = 0;
                            for(int z =0;z<ableToRegisterCourses.size();z++){
                                AlreadyRegisteredCourse course = ableToRegisterCourses.get(z);
                                boolean checked = course.isChecked();
                                if(checked){
                                    totalCheckbox++;
                                }
                            }


                            if(totalCheckbox != 0){
                                Log.e("TotalClicked",String.valueOf(totalCheckbox));
                                String [] checkedCourse = new String[totalCheckbox];
                                int k = 0;
                                for(int l =0;l<ableToRegisterCourses.size();l++) {
                                    AlreadyRegisteredCourse course = ableToRegisterCourses.get(l);
                                    ableToRegisterAdapter.notifyDataSetChanged();
                                    boolean checked = course.isChecked();
                                    if(checked) {
                                        Log.e("coursecurri",course.getCurriculumId());
                                        checkedCourse[k] = course.getCurriculumId();
                                        k++;
                                    }

                                }
                                Fragment cfragment = new CourseRegistrationFragment2();
                                Bundle cbundle = new Bundle();
                                // semlabel and regsemid come from the stored regsemlabel and
                                // regsemid preferences, passed through encodeBase64 like the
                                // request fields.
                                cbundle.putString("semlabel",LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemlabel")));
                                cbundle.putString("regsemid",LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid")));
                                cbundle.putStringArray("CurriculumIds",checkedCourse);
                                cfragment.setArguments(cbundle);
                                FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                                new CourseRegistrationFragment();
                                // add, not replace, so this fragment stays underneath. The
                                // back-stack entry lets Back remove the new fragment.
                                transaction.add(R.id.homecontainer, cfragment);
                                transaction.addToBackStack(null);
                                transaction.commit();
                            }
                            else{
                                // With nothing checked, the screen stays and only a toast is
                                // shown.
                                Toast.makeText(D(),"No Course is Selected",Toast.LENGTH_LONG).show();
                            }
                    }
                    });
                    ableToRegisterContainer.addView(view2);
                }
                // Reached when the register flag was not "0" yet neither array yielded an element,
                // for example when both arrays are missing or empty.
                if(collectionCount ==0){
                    Toast.makeText(D(),"No Courses Found",Toast.LENGTH_LONG).show();
                    I().popBackStack();

                }
            }
        }}
}
