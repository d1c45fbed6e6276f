/*
 * Shows a student's registered courses for one semester as a list, with a semester spinner to
 * switch semesters and a download area that opens a schedule link. On view creation, if the
 * network check passes, InitialLoadTask posts the stored token, appid and stdid to the
 * registered-courses service with no semester. It fills the shared string lists from the JSON
 * reply, then builds CourseInfo rows and the spinner on the main thread. Choosing another semester
 * stores its id under "classessemid" and runs LoadRegisteredCoursesTask, which repeats the request
 * for that id and rebuilds the list and spinner the same way. Both tasks share the fragment's
 * lists and the code, message, probation and selectedPosition fields: doInBackground writes them
 * and onPostExecute reads them.
 */
package app.admission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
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
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.courses.CourseInfo;
import app.courses.DividerDecoration;
import app.courses.PreferenceStore;
import com.afollestad.materialdialogs.MaterialDialog;

import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;
import com.liu.app.other.pop;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONObject;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class ClassesFragment extends Fragment {

    /**
     * Holds one CourseInfo row per course; each successful load replaces its adapter with a new
     * one.
     */
    private RecyclerView coursesRecycler;
    /**
     * probationText gets the "Probation" string of the last successful reply, and idText is
     * written only when LoadRegisteredCoursesTask fails.
     */
    TextView idText,probationText;
    private CourseInfo.CourseAdapter courseAdapter;
    /**
     * downloadLayout is the tap target that opens the schedule download link.
     */
    LinearLayout rootLayout,downloadLayout;
    ViewGroup rootParent;
    /**
     * code is both the success flag and the number of semesters read from RegisyteredCourses; 0
     * means nothing to show. Each load starts it at 0, and a load that fails leaves it at 0.
     */
    int pageIndex=0, pageOffset=0, numberOfCourses,code, selectedPosition;
    /**
     * message holds the reply's "message" text, or the connection warning set before each initial
     * request; the initial load shows it in a warning dialog when code is 0.
     */
    String message,probation;
    Boolean isLoading = false;
    private Spinner semesterSpinner;
    /**
     * Two groups of parallel lists, read by index in onPostExecute: the four semester lists
     * (semesterLabels, semesterIds, semesterCurrent, sameSemesterFlags) grow by one per semester,
     * and the eleven course lists grow by one per course. For example, a reply with code 3 and
     * NumberOfCourses 5 leaves 3 entries in each semester list and 5 in each course list, so index
     * i in any course list belongs to the same course.
     */
    ArrayList<String> semesterLabels = new ArrayList<String>(), semesterIds = new ArrayList<String>(), semesterCurrent = new ArrayList<String>(),
            sameSemesterFlags =new ArrayList<String>(), courseTitles =new ArrayList<String>(), courseIds=new ArrayList<String>(),
            rosterIds=new ArrayList<String>(),offeringIds=new ArrayList<String>(), courseCodes=new ArrayList<String>(), sections=new ArrayList<String>(),
            roomNumbers=new ArrayList<String>(), schedules=new ArrayList<String>(), rosterStatuses=new ArrayList<String>(), instructorNames=new ArrayList<String>(),
            campusIds=new ArrayList<String>();
    private String param1;
    private String param2;
    private Context context;
    @Override
    public void onDetach()
    {
        super.onDetach();
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString("param1");
            param2 = getArguments().getString("param2");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view= inflater.inflate(R.layout.fragment_classes, container, false);
        context=w();

        //Checking network availability
        if (!MainActivity.isNetworkConnected(D())){
            new MaterialDialog.Builder(D()).title("Configuration Error!").content("Please connect to internet").positiveText(R.string.agree).build().show();
        }else {
            // The task starts before the views below are looked up. onPostExecute is posted to the
            // main thread, which is still running this method, so it runs after these view fields
            // are assigned.
            InitialLoadTask initialLoad = new InitialLoadTask();
            initialLoad.execute("");
        }
        semesterSpinner=view.findViewById(R.id.spinnercsms);
        downloadLayout=view.findViewById(R.id.download);
        // Builds a link carrying appid, stdid and classessemid, each passed through
        // LoginMainActivity.encodeBase64, and hands it to an ACTION_VIEW intent so another app
        // opens it. classessemid is the id the spinner listener stored last.
        downloadLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "https://portal.example/Android/v_4_0/saveStudentShedule.php?appid="+LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))+"&stdid="+
                        LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))+"&semid="+
                        LoginMainActivity.encodeBase64(PreferenceStore.readPreference("classessemid"));
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                startActivity(intent);
            }
        });
        coursesRecycler = view.findViewById(R.id.recycler_view);
        idText=view.findViewById(R.id.textid);
        probationText=view.findViewById(R.id.probation);
        rootLayout=view.findViewById(R.id.root);
        rootParent=(ViewGroup)rootLayout.getParent();

        // The recycler's own size does not change with its content, so adapter updates skip a full
        // relayout.
        coursesRecycler.setHasFixedSize(true);

        // To provide a linear layout to the Recycler
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(D());
        coursesRecycler.setLayoutManager(mLayoutManager);

        coursesRecycler.addItemDecoration(new DividerDecoration(D()));
        // An orientation of 1 is RecyclerView's VERTICAL value, so this decoration draws a line
        // between stacked rows.
        coursesRecycler.addItemDecoration(new DividerItemDecoration(D(), 1));
        coursesRecycler.addItemDecoration(new DividerDecoration(D()));
        coursesRecycler.setItemAnimator(new DefaultItemAnimator());

        return view;
    }
    /**
     * Runs the first load of the screen. The request names no semester, and the reply's "SemLabel"
     * decides which spinner entry is selected.
     */
    private class InitialLoadTask extends AsyncTask<String, Void, String> {

        MaterialDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // progress(true, 0) makes the dialog an indeterminate spinner. onPostExecute dismisses
            // it on every path.
            progressDialog= new MaterialDialog.Builder(D())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0)
                    .show();
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String doInBackground(String... args) {
            // Stays "" when nothing is read, so onPostExecute can call contains() on it. An
            // exception below leaves code at 0, so onPostExecute warns instead of reading the
            // half-filled lists.
            String result = "";
            try {
                // Until an answer is parsed, the load counts as failed and warns with this message.
                code=0;
                message="Please connect to internet";
                // Clearing the ArrayList if filled
                semesterLabels.clear();
                semesterIds.clear();
                semesterCurrent.clear();
                sameSemesterFlags.clear();
                courseTitles.clear();
                courseIds.clear();
                semesterLabels.clear();
                rosterIds.clear();
                offeringIds.clear();
                courseCodes.clear();
                roomNumbers.clear();
                schedules.clear();
                offeringIds.clear();
                instructorNames.clear();
                sections.clear();
                rosterStatuses.clear();
                campusIds.clear();

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://portal.example/Android/v_4_0/getRegisteredCourses.php");
                ArrayList paramsList = new ArrayList();
                // Every form value is read from PreferenceStore and passed through encodeBase64
                // before it is sent.
                paramsList.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                paramsList.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                paramsList.add(new BasicNameValuePair("stdid",LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                // The semester parameter carries no stored id here, unlike
                // LoadRegisteredCoursesTask, which sends classessemid.
                paramsList.add(new BasicNameValuePair("semid",LoginMainActivity.encodeBase64("")));
                httpPost.setEntity(new UrlEncodedFormEntity(paramsList));
                HttpEntity response = httpClient.execute(httpPost).getEntity();
                //Here we receive the response from the webservice.
                if (response !=null) {
                    result = EntityUtils.toString(response);
                    // Html.fromHtml turns the body into plain text, dropping tags and decoding
                    // entities, before it reaches the JSON parser.
                    result = Html.fromHtml(result).toString();
                }else {
                    result="";
                }
                Log.e("result1",result);

                // A "Network Error" body is not parsed and is returned as is, so onPostExecute can
                // match it.
                if (result!=null && !result.isEmpty() && !result.contains("Network Error")) {
                    //All the data received is JSON formatted
                    //so convert to JSON object first, then look for details.
                    JSONObject jsonObject = new JSONObject(result);
                    message = jsonObject.getString("message");
                    Log.e("block", message);
                    Context context = MyApplication.getAppContext();
                    // BaseCampus is saved before code is read, so it is stored even when the reply
                    // reports no semesters.
                    SharedPreferences.Editor settings = context.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit();
                    settings.putString("BaseCampus",jsonObject.getString("BaseCampus"));
                    settings.apply();
                    // code is the semester count. For example, 3 reads entries 0 to 2 of
                    // RegisyteredCourses. If the array holds fewer entries, getJSONObject throws
                    // and the catch resets code to 0.
                    code=jsonObject.getInt("code");
                    Log.e("nbofsms",""+code);

                    if(code!=0){
                        probation=jsonObject.getString("Probation");

                        JSONArray listSms=jsonObject.getJSONArray("RegisyteredCourses");
                        for (int i=0;i<code;i++) {
                            //in each iteration we examine each JSONObject in the JSONArray
                            JSONObject eachSms=listSms.getJSONObject(i);
                            semesterIds.add(eachSms.getString("semid"));
                            semesterLabels.add(eachSms.getString("semLabel"));
                            semesterCurrent.add(eachSms.getString("current"));
                            sameSemesterFlags.add(eachSms.getString("SameSemester"));
                        }
                        // NumberOfCourses arrives as a string. A non-numeric value throws
                        // NumberFormatException, which the catch handles like any other failure.
                        numberOfCourses = Integer.parseInt(jsonObject.getString("NumberOfCourses"));
                        Log.e("nbofcrs=0", "" + numberOfCourses);

                        // indexOf yields -1 when the reply's SemLabel is not among the loaded
                        // labels.
                        selectedPosition=semesterLabels.indexOf(jsonObject.getString("SemLabel"));
                        Log.e("selecposition=0", "" + selectedPosition);

                        JSONArray crsArray=jsonObject.getJSONArray("CourseArray");
                        //crsArray contains all Json objects in the json Array of courses with their different properties
                        for (int i=0;i<numberOfCourses ;i++) {

                            //in each iteration we examine each JSONObject in the JSONArray
                            JSONObject eachCourse=crsArray.getJSONObject(i);
                            rosterIds.add(eachCourse.getString("rosterId"));
                            offeringIds.add(eachCourse.getString("offeringid"));
                            courseIds.add(eachCourse.getString("crsid"));
                            courseTitles.add(eachCourse.getString("crstitle"));
                            courseCodes.add(eachCourse.getString("crscode"));
                            sections.add(eachCourse.getString("section"));
                            roomNumbers.add(eachCourse.getString("roomNum"));
                            schedules.add(eachCourse.getString("schedule"));
                            instructorNames.add(eachCourse.getString("InsName"));
                            rosterStatuses.add(eachCourse.getString("rosterStatus"));
                            campusIds.add(eachCourse.getString("campusId"));
                        }


                    }else{
                        Log.e("nbofsms=0",""+code);
                    }
                }
                Log.e("elsenbofsms=0","nullresult");
            } //Try closes here
            catch (Exception e) {
                // Any failure (connection, missing JSON key, bad number) lands here. With code at
                // 0, onPostExecute shows message and does not read the lists, even if they are
                // partly filled.
                code=0;
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {

            progressDialog.dismiss();
            // The dialog is dismissed first, so it closes even when the fragment is already
            // detached and nothing else is shown.
            if (w() == null) return;
            // A body with "Network Error" is never parsed, so code is 0 and this warning comes
            // first.
            if (result.contains("Network Error")) {
                new AlertDialog.Builder(w())
                        .setTitle("Warning!")
                        .setMessage("Too many reuqests.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                I().popBackStack();
                            }
                        })
                        .show();
            }else if (code != 0) {
                // Success path. It rebuilds rows from the course lists and the spinner from the
                // semester lists.
                probationText.setText(probation);
                ArrayList<CourseInfo> courseInfoArrayList = new ArrayList<>();
                // After a complete parse, courseTitles.size() equals numberOfCourses.
                for (int i = 0; i < courseTitles.size(); i++) {
                    // The row title joins title and code. For example, "Calculus" and "MATH201"
                    // become "Calculus - MATH201".
                    courseInfoArrayList.add(new CourseInfo( courseTitles.get(i) + " - " + courseCodes.get(i), sections.get(i), instructorNames.get(i), roomNumbers.get(i), schedules.get(i), courseIds.get(i), rosterIds.get(i), offeringIds.get(i),rosterStatuses.get(i),campusIds.get(i)));
                }

                CourseInfo dummy = new CourseInfo();
                // CourseAdapter is an inner class of CourseInfo, so an enclosing CourseInfo
                // instance is needed to construct it.
                courseAdapter = dummy.new CourseAdapter(courseInfoArrayList);
                coursesRecycler.setAdapter(courseAdapter);

                // An ArrayAdapter built from a List keeps that same list, so the spinner shows
                // whatever semesterLabels holds.
                semesterSpinner.setAdapter(new ArrayAdapter<String>(w(),
                        android.R.layout.simple_spinner_dropdown_item, semesterLabels));
                semesterSpinner.setSelection(selectedPosition);
                semesterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        // The id is stored before any reload because LoadRegisteredCoursesTask
                        // reads classessemid as its semid.
                        PreferenceStore.writePreference("classessemid", semesterIds.get(position));
                        //Reload data with the new request parameter when a semester other than the first one is selected
                        if (position > 0) {
                            pageIndex = 0;
                            pageOffset = 0;
                            // Clearing the ArrayList if filled
                            semesterLabels.clear();
                            semesterIds.clear();
                            semesterCurrent.clear();
                            sameSemesterFlags.clear();
                            courseTitles.clear();
                            courseIds.clear();
                            semesterLabels.clear();
                            rosterIds.clear();
                            offeringIds.clear();
                            courseCodes.clear();
                            roomNumbers.clear();
                            schedules.clear();
                            offeringIds.clear();
                            instructorNames.clear();
                            sections.clear();
                            rosterStatuses.clear();
                            campusIds.clear();

                            // A new task object is created each time because an AsyncTask instance
                            // can be executed only once.
                            new LoadRegisteredCoursesTask().execute("");
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            } else if (message.equalsIgnoreCase("Wrong application")) {
                // A "Wrong application" reply clears the whole preference file that also holds
                // BaseCampus, then shows a notice and closes the app's activities after a delay.
                Context context = MyApplication.getAppContext();
                SharedPreferences.Editor settings = context.getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit();
                settings.clear();
                settings.apply();
                final Handler handler = new Handler();
                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                builder.setMessage("You logged in from another place! The app will close in 5 seconds");
                final AlertDialog alert = builder.create();
                alert.setCanceledOnTouchOutside(false);
                alert.show();
                // 5000 ms matches the five seconds promised in the notice.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alert.dismiss();
                        // The callback can fire after the fragment has left its activity. The
                        // check stops finishAffinity from being called then.
                        if (w() == null) return;
                        w().finishAffinity();
                    }
                }, 5000);
            } else {
                Calendar cal = Calendar.getInstance();
                int day = cal.get(Calendar.DAY_OF_MONTH);
                // The pop activity opens at most once per day-of-month value. For example, a
                // stored "14" on the 15th is replaced by "15" and the activity starts, while later
                // loads on the 15th skip it. parseInt throws if the stored "day" is not a number.
                if (Integer.parseInt(PreferenceStore.readPreference("day")) != day) {
                    PreferenceStore.writePreference("day", String.valueOf(day));
                    startActivity(new Intent(w(), pop.class));
                }
                // Shows the reply's message, or the connection warning when nothing was parsed.
                new AlertDialog.Builder(w())
                        .setTitle("Warning!")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                I().popBackStack();
                            }
                        })
                        .show();
            }
        }
    }
    /**
     * Reloads for the semester the spinner stored in classessemid. Unlike InitialLoadTask, it does
     * not check for "Network Error", does not save BaseCampus, and stores the matched position
     * under "LastPosition".
     */
    private class LoadRegisteredCoursesTask extends AsyncTask<String, Void, String> {
        MaterialDialog progressDialog;
        @Override
        //method of the AsyncTask class,
        //that will be executed on the background thread
        //A web service must always be called on the background
        //so that the different activities won't get frozen
        protected String doInBackground(String... args) {
            String result = "";

            try {

                // Until an answer is parsed, the load counts as failed.
                code=0;
                // Clearing the ArrayList if filled
                semesterLabels.clear();
                semesterIds.clear();
                semesterCurrent.clear();
                sameSemesterFlags.clear();
                courseTitles.clear();
                courseIds.clear();
                semesterLabels.clear();
                rosterIds.clear();
                offeringIds.clear();
                courseCodes.clear();
                roomNumbers.clear();
                schedules.clear();
                offeringIds.clear();
                instructorNames.clear();
                sections.clear();
                rosterStatuses.clear();
                campusIds.clear();
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://portal.example/Android/v_4_0/getRegisteredCourses.php");
                ArrayList paramsList = new ArrayList();
                paramsList.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                paramsList.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                paramsList.add(new BasicNameValuePair("stdid",LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                // This is the only form value that differs from InitialLoadTask's request.
                paramsList.add(new BasicNameValuePair("semid",LoginMainActivity.encodeBase64(PreferenceStore.readPreference("classessemid"))));
                httpPost.setEntity(new UrlEncodedFormEntity(paramsList));
                HttpEntity response = httpClient.execute(httpPost).getEntity();
                //Here we receive the response from the webservice.
                if (response !=null) {
                    result = EntityUtils.toString(response);
                    result = Html.fromHtml(result).toString();
                }else {
                    result="";
                }
                // Without the "Network Error" check used by InitialLoadTask, such a body reaches
                // JSONObject, which throws, and the catch sets code to 0.
                if (result!=null && !result.isEmpty()) {
                    //All the data received is JSON formatted
                    //so convert to JSON object first, then look for details.
                    JSONObject jsonObject = new JSONObject(result);
                    message = jsonObject.getString("message");
                    Log.e("block", message);
                    code=jsonObject.getInt("code");
                    Log.e("nbofsms",""+code);

                    if(code!=0){
                        probation=jsonObject.getString("Probation");

                        JSONArray listSms=jsonObject.getJSONArray("RegisyteredCourses");
                        for (int i=0;i<code;i++) {
                            //in each iteration we examine each JSONObject in the JSONArray
                            JSONObject eachSms=listSms.getJSONObject(i);
                            semesterIds.add(eachSms.getString("semid"));
                            semesterLabels.add(eachSms.getString("semLabel"));
                            semesterCurrent.add(eachSms.getString("current"));
                            sameSemesterFlags.add(eachSms.getString("SameSemester"));
                        }
                        numberOfCourses = Integer.parseInt(jsonObject.getString("NumberOfCourses"));
                        Log.e("nbofcrs=0", "" + numberOfCourses);

                        selectedPosition=semesterLabels.indexOf(jsonObject.getString("SemLabel"));
                        // Stored as text, for example index 2 becomes "2". When SemLabel matches
                        // no label, "-1" is stored.
                        PreferenceStore.writePreference("LastPosition",String.valueOf(selectedPosition));
                        Log.e("selecposition=0", "" + selectedPosition);

                        JSONArray crsArray=jsonObject.getJSONArray("CourseArray");
                        //crsArray contains all Json objects in the json Array of courses with their different properties
                        for (int i=0;i<numberOfCourses ;i++) {

                            //in each iteration we examine each JSONObject in the JSONArray
                            JSONObject eachCourse=crsArray.getJSONObject(i);
                            rosterIds.add(eachCourse.getString("rosterId"));
                            offeringIds.add(eachCourse.getString("offeringid"));
                            courseIds.add(eachCourse.getString("crsid"));
                            courseTitles.add(eachCourse.getString("crstitle"));
                            courseCodes.add(eachCourse.getString("crscode"));
                            sections.add(eachCourse.getString("section"));
                            roomNumbers.add(eachCourse.getString("roomNum"));
                            schedules.add(eachCourse.getString("schedule"));
                            instructorNames.add(eachCourse.getString("InsName"));
                            rosterStatuses.add(eachCourse.getString("rosterStatus"));
                            campusIds.add(eachCourse.getString("campusId"));
                        }


                    }else{
                        Log.e("nbofsms=0",""+code);
                    }
                }


            } //Try closes here
            catch (Exception e) {
                // Leaves code at 0, so onPostExecute shows the fixed text and does not read the
                // lists.
                code=0;
            }
            return result;
        }

        @Override
        //Once the web service call is complete
        //this method will be executed on the Main UI thread
        protected void onPostExecute(String result) {
            // The dialog is always dismissed before the detach check, as in InitialLoadTask.
            progressDialog.dismiss();
            if (w() == null) return;
            // With code 0 (a failed load included), only a fixed text is shown, and the previous
            // list and spinner adapter stay in place.
            if (code == 0) {
                idText.setText("WRONG APPLICATION");

            } else {
                // Same row and spinner rebuild as the first load, now for the semester that was
                // requested.
                probationText.setText(probation);
                ArrayList<CourseInfo> courseInfoArrayList = new ArrayList<>();
                for (int i = 0; i < courseTitles.size(); i++) {
                    courseInfoArrayList.add(new CourseInfo(courseTitles.get(i) + " - " + courseCodes.get(i), sections.get(i), instructorNames.get(i), roomNumbers.get(i), schedules.get(i), courseIds.get(i), rosterIds.get(i), offeringIds.get(i),rosterStatuses.get(i),campusIds.get(i)));
                }

                // Adding items
                CourseInfo dummy = new CourseInfo();
                courseAdapter = dummy.new CourseAdapter(courseInfoArrayList);
                coursesRecycler.setAdapter(courseAdapter);
                semesterSpinner.setAdapter(new ArrayAdapter<String>(w(),
                        android.R.layout.simple_spinner_dropdown_item, semesterLabels));
                // Selecting the loaded semester also triggers onItemSelected with that position.
                semesterSpinner.setSelection(selectedPosition);
                semesterSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                        PreferenceStore.writePreference("classessemid", semesterIds.get(position));
                        //In case the selected position is not the currently loaded one, reload data with the new request parameter
                        if (position != selectedPosition) {
                            pageIndex = 0;
                            pageOffset = 0;
                            // Clearing the ArrayList if filled
                            semesterLabels.clear();
                            semesterIds.clear();
                            semesterCurrent.clear();
                            sameSemesterFlags.clear();
                            courseTitles.clear();
                            courseIds.clear();
                            semesterLabels.clear();
                            rosterIds.clear();
                            offeringIds.clear();
                            courseCodes.clear();
                            roomNumbers.clear();
                            schedules.clear();
                            offeringIds.clear();
                            instructorNames.clear();
                            sections.clear();
                            rosterStatuses.clear();
                            campusIds.clear();

                            // Each change starts a fresh task, which shows its own progress dialog
                            // in onPreExecute.
                            new LoadRegisteredCoursesTask().execute("");
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });

            }

        }

        @Override
        protected void onPreExecute() {
            //displays the progress dialog until the web service call is completed
            progressDialog= new MaterialDialog.Builder(D()).title("Loading").content("please wait").progress(true, 0).show();
        }
    }
}
