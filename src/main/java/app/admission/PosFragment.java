/*
 * Shows a student's program of study as a column of course lists, loaded from a server in one
 * background request. LoadPosTask posts the stored credentials, parses the JSON answer into
 * index-aligned string lists held in this fragment's fields, and then, on the main thread, turns
 * each group of lists into ClassPosition items inside an inflated pos_view row appended to
 * rootLayout. Rows follow a fixed order: courses not found, remedial, major electives, general
 * electives, then one row per year. The call order AsyncTask guarantees matters here, because
 * onPreExecute empties the lists and resets courseIndex before the parse and the rendering use
 * them. Error codes, a failed parse and a "Network Error" body end in warning dialogs instead of
 * rows, and a "Wrong application" message clears stored preferences and finishes the app's
 * activities after five seconds.
 */
package app.admission;

import android.app.Activity;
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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.courses.ClassPosition;
import app.courses.DividerDecoration;
import app.courses.DividerItemDecoration;
import app.courses.FreshmanItem;
import app.courses.PreferenceStore;

import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.client.HttpClient;
import com.afollestad.materialdialogs.MaterialDialog;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.apache.http.HttpEntity;

public class PosFragment extends Fragment
{

    /**
     * Text of the server's "message" field, or the fallback set in the catch. onPostExecute
     * compares it with "Wrong application" and shows it in the code-0 warning. It keeps its
     * earlier value when the body is empty or contains "Network Error", because parsing is then
     * skipped.
     */
    String message = "";

     /**
      * Value of the server's "code" field. 1 leads to parsing the lists, 0 ends the parse, and
      * onPostExecute draws rows for any non-zero value. The catch sets it to 0.
      */
     int responseCode;

     /**
      * Entry counts the server sends for each section. They bound the array reads in
      * doInBackground and, when above zero, make onPostExecute add that section's row. The row's
      * items come from the list sizes, which can be smaller once "Empty" entries are dropped.
      */
     int remedialCount;
     int majorElectiveCount;

     /**
      * Only gates the per-year rows in onPostExecute, while yearsCount sets how many years are
      * read and drawn.
      */
     int totalYearsCount;

    int generalElectiveCount;

     int courseNotFoundCount ;

     /**
      * Heading text for each section row, read only when that section's count is above zero.
      */
     String remedialInfo;

     String majorElectiveInfo;

     String generalElectiveInfo;

     String courseNotFoundInfo;

    /**
     * Fragment arguments read in onCreate under the keys "param1" and "param2".
     */
    private String mParam1;
    private String mParam2;




    /**
     * Container that every section and year row is appended to, in the order onPostExecute builds
     * them.
     */
    LinearLayout rootLayout;

    TextView blockIdView;

    /**
     * Set in onAttach and used by the "Wrong application" path for its AlertDialog and for
     * finishAffinity.
     */
    private Activity activity;

    /**
     * Seven index-aligned lists per section: position l in each holds one field of the same
     * course, so each add happens for all seven or for none. onPostExecute zips them back into
     * ClassPosition items by index.
     */
    ArrayList<String> remedialCodes =new ArrayList<>();
    ArrayList<String> remedialStatuses =new ArrayList<>();
    ArrayList<String> remedialCredits =new ArrayList<>();
    ArrayList<String> remedialSemLabels =new ArrayList<>();
    ArrayList<String> remedialGrades =new ArrayList<>();
    ArrayList<String> remedialLegendColors =new ArrayList<>();
    ArrayList<String> remedialTitles =new ArrayList<>();

    ArrayList<String> majorElectiveCodes =new ArrayList<>();
    ArrayList<String> majorElectiveStatuses =new ArrayList<>();
    ArrayList<String> majorElectiveCredits =new ArrayList<>();
    ArrayList<String> majorElectiveSemLabels =new ArrayList<>();
    ArrayList<String> majorElectiveGrades =new ArrayList<>();
    ArrayList<String> majorElectiveLegendColors =new ArrayList<>();
    ArrayList<String> majorElectiveTitles =new ArrayList<>();

    ArrayList<String> generalElectiveCodes =new ArrayList<>();
    ArrayList<String> generalElectiveStatuses =new ArrayList<>();
    ArrayList<String> generalElectiveCredits =new ArrayList<>();
    ArrayList<String> generalElectiveSemLabels =new ArrayList<>();
    ArrayList<String> generalElectiveGrades =new ArrayList<>();
    ArrayList<String> generalElectiveLegendColors =new ArrayList<>();
    ArrayList<String> generalElectiveTitles =new ArrayList<>();

    /**
     * One name per year, taken from the first entry of that year in StudentPosCourses. A name of
     * "Empty" leaves the row heading unset.
     */
    ArrayList<String> yearNames =new ArrayList<>();
    int yearsCount;

    int spareCount1 = 0;
    int spareCount2 = 0;
    int spareCount3 = 0;
    int spareCount4 = 0;
    int spareCount5 = 0;
    int spareCount6 = 0;

    ArrayList<String> spareList1 =new ArrayList<>();
    ArrayList<String> spareList2 =new ArrayList<>();

    ArrayList<String> spareList3 =new ArrayList<>();

    /**
     * Per-year counts kept as strings. The parse first stores the server's count and then replaces
     * it with how many courses it kept for that year. onPostExecute reads it with Integer.parseInt
     * to know how many entries to take.
     */
    ArrayList<String> semesterCourseCounts =new ArrayList<>();

    /**
     * Courses of every year laid end to end in year order, with the same index alignment as the
     * section lists.
     */
    ArrayList<String> allCodes =new ArrayList<>();
    ArrayList<String> allStatuses =new ArrayList<>();
    ArrayList<String> allCredits =new ArrayList<>();
    ArrayList<String> allSemLabels =new ArrayList<>();
    ArrayList<String> allGrades =new ArrayList<>();
    ArrayList<String> allLegendColors =new ArrayList<>();
    ArrayList<String> allTitles =new ArrayList<>();

    ArrayList<String> courseNotFoundCodes =new ArrayList<>();
    ArrayList<String> courseNotFoundCredits =new ArrayList<>();
    ArrayList<String> courseNotFoundStatuses =new ArrayList<>();
    ArrayList<String> courseNotFoundGrades =new ArrayList<>();
    ArrayList<String> courseNotFoundLegendColors =new ArrayList<>();
    ArrayList<String> courseNotFoundSemLabels =new ArrayList<>();
    ArrayList<String> courseNotFoundTitles =new ArrayList<>();


    /**
     * Built in onPostExecute from the parallel lists and handed to the adapter of one row's
     * RecyclerView.
     */
    ArrayList<ClassPosition> courseNotFoundItems =new ArrayList<>();

    private ClassPosition.ClassPositionAdapter courseNotFoundAdapter;

    ArrayList<ClassPosition> remedialItems =new ArrayList<>();

    private ClassPosition.ClassPositionAdapter remedialAdapter;

    ArrayList<ClassPosition> generalElectiveItems =new ArrayList<>();

    private ClassPosition.ClassPositionAdapter generalElectiveAdapter;

    ArrayList<ClassPosition> majorElectiveItems =new ArrayList<>();

    private ClassPosition.ClassPositionAdapter majorElectiveAdapter;

    /**
     * Replaced by a new list for each year row, so each year's adapter keeps its own list.
     */
    ArrayList<ClassPosition> currentYearItems =new ArrayList<>();



   /**
    * Index i holds the items of year i and matches yearAdapters at the same index.
    */
   ArrayList<ArrayList<ClassPosition>> yearItemLists=new ArrayList<>();

    private List<FreshmanItem> spareModels1 = new ArrayList<>();
    private List<FreshmanItem> spareModels2 = new ArrayList<>();

    /**
     * One adapter per year row, index-aligned with yearItemLists.
     */
    private ArrayList<ClassPosition.ClassPositionAdapter> yearAdapters = new ArrayList<>();
    private List<ClassPosition> spareGroups = new ArrayList<>();

    /**
     * Read position in the all* lists while the year rows are built. onPreExecute sets it back to
     * 0.
     */
    int courseIndex = 0;





    @Override
    public void onDetach() {
        super.onDetach();
    }


@Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Applies the shared list settings to a row's RecyclerView and returns the same instance, so
     * callers can reassign it in one line. Each call adds its item decorations again, so it runs
     * once per RecyclerView; every row here inflates a fresh view before calling it.
     */
    public RecyclerView setupRecyclerView(RecyclerView recyclerView) {
        // to improve performance, if changes in content do not change the layout size
        recyclerView.setHasFixedSize(true);

        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(D()));

        recyclerView.addItemDecoration(new DividerDecoration(D()));

        /**
         * If you want default divider :
         */
        recyclerView.addItemDecoration(new DividerItemDecoration(D(), 1));

        /**
         * If you want own custom divider,
         * follow this step:
         */
        recyclerView.addItemDecoration(new DividerDecoration(D()));

        // if you want any animation on your recyclerview, use this
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        return recyclerView;
    }



    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the fragment is attached to a context that is not
        // an Activity.
        activity = (Activity) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (B() != null) {
            mParam1 = B().getString("param1");
            mParam2 = B().getString("param2");
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_pos, container, false);

        rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);

        blockIdView = (TextView) view.findViewById(R.id.blockid);

        // Checked once per view creation. Without a connection only the dialog is shown, no task
        // starts and rootLayout stays empty.
        boolean ConnectionStatus = MainActivity.isNetworkConnected(D());

        if ( ConnectionStatus == false)
        {
            MaterialDialog dialog = new MaterialDialog.Builder(D())
                    .title("Configuration Error!")
                    .content("Please Check your internet connectivity")
                    .positiveText(R.string.agree)
                    .show();

        }
        else {
            // The task is started from onCreateView, so a new request is sent each time the view
            // is created. The field lists are cleared when the task starts.
            LoadPosTask loadPosTask = new LoadPosTask();
            loadPosTask.execute("");
        }



        return view;
    }

    /**
     * Fetches and parses off the main thread, then draws the rows on it. doInBackground writes
     * only to the fragment's fields and returns the body text, which onPostExecute checks for
     * "Network Error" before it reads those fields.
     */
    private class LoadPosTask extends AsyncTask<String, Void, String>
    {

        /**
         * Shown in onPreExecute and dismissed at the start of onPostExecute, so it closes whatever
         * the outcome.
         */
        MaterialDialog progressDialog;

        @Override
        protected String doInBackground (String...strings)
        {

            // Stays empty if the response has no entity. An empty result skips parsing, so message
            // and responseCode keep their earlier values.
            String result = "";
            try
            {

                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://portal.example/Android/v_4_0/getStudentPoS.php");
                // Form fields for the POST, sent URL-encoded by UrlEncodedFormEntity.
                List namevaluepairs = new ArrayList<>();

                // Each credential is read from the preference store and passed through
                // LoginMainActivity.encodeBase64 before it is posted.
                namevaluepairs.add(new BasicNameValuePair("token",LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                namevaluepairs.add(new BasicNameValuePair("appid",LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                namevaluepairs.add(new BasicNameValuePair("stdid",LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));

                httpPost.setEntity(new UrlEncodedFormEntity (namevaluepairs));
                // Blocks this worker thread until the server answers. A network failure throws
                // into the catch below.
                HttpEntity response = httpClient.execute(httpPost).getEntity();

                if (response != null)
                {
                    result = EntityUtils.toString(response);
                    // Html.fromHtml turns the body into plain text, so any markup or entities
                    // around the JSON are stripped or decoded before JSONObject reads it.
                    result = Html.fromHtml(result).toString();
                }
                // A body containing "Network Error" is not parsed here. onPostExecute checks for
                // the same text and shows its own warning.
                if (result != null && !result.isEmpty() && !result.contains("Network Error"))
                {

                    Log.e("Pos",result);
                    // getString and getInt throw JSONException for an absent key, which lands in
                    // the catch.
                    JSONObject jsonObject = new JSONObject(result);
                    message = jsonObject.getString("message");
                    responseCode = jsonObject.getInt("code");
                    if (responseCode == 1) {

                        // The server sends every count as a string, so each one goes through
                        // Integer.parseInt. A non-numeric value throws, skips everything below,
                        // and the catch turns the answer into a warning.
                        courseNotFoundCount = Integer.parseInt(jsonObject.getString("CourseNotFoundCount"));
                        remedialCount = Integer.parseInt(jsonObject.getString("RemedialCount"));
                        majorElectiveCount = Integer.parseInt(jsonObject.getString("MajorElectiveCount"));
                        generalElectiveCount = Integer.parseInt(jsonObject.getString("GeneralElectiveCount"));
                        totalYearsCount = Integer.parseInt(jsonObject.getString("totalYearsCount"));
                        yearsCount = Integer.parseInt(jsonObject.getString("YearsCount"));



                        // Each section is read only when its count is positive. The loop runs to
                        // the server's count rather than the array length, so an array shorter
                        // than the count throws and the whole load becomes a warning.
                        if (courseNotFoundCount > 0) {

                            JSONArray courseArray = jsonObject.getJSONArray("CourseNotFoundArray");
                            courseNotFoundInfo = jsonObject.getString("CourseNotFoundInfo");


                            if (courseArray != null) {


                                for (int k = 0; k < courseNotFoundCount; k++) {

                                    JSONObject jsonObjectSemester = courseArray.getJSONObject(k);

                                    // An entry whose crscode is "Empty", in any letter case, is
                                    // skipped for all seven lists at once, which keeps them
                                    // aligned. With a count of 4 and one "Empty" entry, three
                                    // courses are stored.
                                    if(!(jsonObjectSemester.getString("crscode").equalsIgnoreCase("Empty"))){
                                        courseNotFoundCodes.add(jsonObjectSemester.getString("crscode"));
                                        courseNotFoundCredits.add(jsonObjectSemester.getString("crscredits"));
                                        courseNotFoundStatuses.add(jsonObjectSemester.getString("status"));
                                        courseNotFoundSemLabels.add(jsonObjectSemester.getString("semLabel"));
                                        courseNotFoundGrades.add(jsonObjectSemester.getString("Grade"));
                                        courseNotFoundLegendColors.add(jsonObjectSemester.getString("legendColor"));
                                        courseNotFoundTitles.add(jsonObjectSemester.getString("crstitle"));
                                    }


                                }
                            }
                        }

                        if(remedialCount>0)
                        {

                            // Same steps as the courses-not-found block, reading remedialArray and
                            // RemedialInfo.
                            JSONArray courseArray = jsonObject.getJSONArray("remedialArray");
                            remedialInfo = jsonObject.getString("RemedialInfo");

                            if (courseArray != null) {

                                for (int k = 0; k < remedialCount; k++) {

                                    JSONObject jsonObjectSemester = courseArray.getJSONObject(k);

                                    if(!(jsonObjectSemester.getString("crscode").equalsIgnoreCase("Empty"))){
                                        remedialCodes.add(jsonObjectSemester.getString("crscode"));
                                        remedialCredits.add(jsonObjectSemester.getString("crscredits"));
                                        remedialStatuses.add(jsonObjectSemester.getString("status"));
                                        remedialSemLabels.add(jsonObjectSemester.getString("semLabel"));
                                        remedialGrades.add(jsonObjectSemester.getString("Grade"));
                                        remedialLegendColors.add(jsonObjectSemester.getString("legendColor"));
                                        remedialTitles.add(jsonObjectSemester.getString("crstitle"));
                                    }


                                }

                            }
                        }

                        if(majorElectiveCount>0)
                        {

                            // Same shape as the blocks above, reading MajorElectivesArray and
                            // MajorElectiveInfo.
                            JSONArray courseArray = jsonObject.getJSONArray("MajorElectivesArray");
                            majorElectiveInfo = jsonObject.getString("MajorElectiveInfo");

                            if (courseArray != null) {


                                for (int k = 0; k < majorElectiveCount; k++) {

                                    JSONObject jsonObjectSemester = courseArray.getJSONObject(k);

                                    // Here every entry is stored as sent; no crscode is compared
                                    // with "Empty".
                                    majorElectiveCodes.add(jsonObjectSemester.getString("crscode"));
                                    majorElectiveCredits.add(jsonObjectSemester.getString("crscredits"));
                                    majorElectiveStatuses. add(jsonObjectSemester.getString("status"));
                                    majorElectiveSemLabels.add(jsonObjectSemester.getString("semLabel"));
                                    majorElectiveGrades. add(jsonObjectSemester.getString("Grade"));
                                    majorElectiveLegendColors.add(jsonObjectSemester.getString("legendColor"));
                                    majorElectiveTitles.add(jsonObjectSemester.getString("crstitle"));




                                }
                            }

                        }
                        if(generalElectiveCount>0){
                            // Same shape as the major electives block, reading
                            // GeneralElectivesArray and GeneralElectiveInfo without an "Empty"
                            // check.
                            JSONArray courseArray = jsonObject.getJSONArray("GeneralElectivesArray");
                            generalElectiveInfo = jsonObject.getString("GeneralElectiveInfo");
                            if (courseArray != null) {

                                for (int k = 0; k < generalElectiveCount; k++) {

                                    JSONObject jsonObjectSemester = courseArray.getJSONObject(k);

                                    generalElectiveCodes.add(jsonObjectSemester.getString("crscode"));
                                    generalElectiveCredits.add(jsonObjectSemester.getString("crscredits"));
                                    generalElectiveStatuses.add(jsonObjectSemester.getString("status"));
                                    generalElectiveSemLabels.add(jsonObjectSemester.getString("semLabel"));
                                    generalElectiveGrades.add(jsonObjectSemester.getString("Grade"));
                                    generalElectiveLegendColors.add(jsonObjectSemester.getString("legendColor"));
                                    generalElectiveTitles.add(jsonObjectSemester.getString("crstitle"));

                                }
                            }

                        }


                        // With no years the method ends here. The section lists already filled are
                        // still drawn, since responseCode is 1.
                        if(! (yearsCount>0))
                        {
                            return result;
                        }

                        // index of the next year header entry
                        int yearOffset = 0;
                        // index of the next course entry
                        Integer j = 0;

                        // Year headers and courses share one array: the first course entry of each
                        // year also carries NameOftheYear and SemesterCoursesCount. yearOffset and
                        // j both advance by that count per year, so at the top of each pass they
                        // point at the same entry. With counts 3 and 2, year 0 takes its header
                        // from entry 0 and its courses from entries 0 to 2, and year 1 its header
                        // from entry 3 and its courses from 3 and 4.
                        for (int i = 0; i < yearsCount; i++)
                        {
                            JSONArray courseArray = jsonObject.getJSONArray("StudentPosCourses");

                            if (courseArray != null)
                            {

                                JSONObject jsonObjectSemester = courseArray.getJSONObject(yearOffset);
                                yearNames.add(jsonObjectSemester.getString("NameOftheYear"));
                                semesterCourseCounts.add(jsonObjectSemester.getString("SemesterCoursesCount"));
                                // Size of allCodes before this year, used below to count how many
                                // of its courses were kept.
                                int yearStart = allCodes.size();

                                // A count of 0 leaves yearOffset where it is, so the next year
                                // reads its header from the same entry.
                                yearOffset = yearOffset + (Integer.parseInt(jsonObjectSemester.getString("SemesterCoursesCount")));

                                for (int k = 0; k < Integer.parseInt(semesterCourseCounts.get(i)); k++)
                                {
                                    // j is shared across all years and moves forward past every
                                    // entry. Nothing is appended to the all* lists for an "Empty"
                                    // entry.
                                    JSONObject jsonObjectSemester2 = courseArray.getJSONObject(j);

                                    if(!(jsonObjectSemester2.getString("crscode").equalsIgnoreCase("Empty")))
                                    {
                                        allCodes.add(jsonObjectSemester2.getString("crscode"));
                                        allCredits.add(jsonObjectSemester2.getString("crscredits"));
                                        allStatuses.add(jsonObjectSemester2.getString("status"));
                                        allGrades.add(jsonObjectSemester2.getString("Grade"));
                                        allLegendColors.add(jsonObjectSemester2.getString("legendColor"));
                                        allTitles.add(jsonObjectSemester2.getString("crstitle"));
                                        allSemLabels.add(jsonObjectSemester2.getString("semLabel"));
                                    }
                                    j = j + 1;

                                }
                                // The year's count becomes the number of courses stored for it, so
                                // onPostExecute takes only those from the all* lists.
                                semesterCourseCounts.set(i, String.valueOf(allCodes.size() - yearStart));

                            }
                        }


                    }
                    else if (responseCode == 0){
                        // Code 0 ends the parse here. onPostExecute then sees responseCode 0 and
                        // shows the server message as a warning, whose button leaves the page.
                    }


                }
            }
            catch(Exception e)
            {
                // A failed request or parse shows as a warning, not as partial data.
                responseCode = 0;
                message = "Could not load your program of study. Please try again.";
            }

            // Returns the body text even when parsing failed. onPostExecute checks it only for
            // "Network Error" and decides the rest from responseCode and message.
            return result;
        }
        @Override
        protected void onPostExecute (String result)
        {
            // Dismissed before the w() check, so the dialog does not stay open when the method
            // returns early.
            progressDialog.dismiss();
            if (w() == null) return;
            Log.e("resultis", message);

            // Branches in this order: a "Network Error" body, a "Wrong application" message, any
            // non-zero responseCode, then a warning for code 0. A parse that failed in the catch
            // lands in the last branch with the fallback text.
            if(!result.contains("Network Error"))
            {

                // This message takes priority over responseCode: preferences are cleared and the
                // app finishes whatever code came with it.
                if(message.equalsIgnoreCase("Wrong application"))
                {
                    //Clearing Shared Preferences
                    SharedPreferences.Editor editor = MyApplication.getAppContext().getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit();
                    editor.clear();
                    editor.apply();

                    // Created on the main thread, so the runnable posted below also runs on the
                    // main thread.
                    final Handler handler = new Handler();

                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage("You logged in from another place! The app will close in 5 seconds");
                    final AlertDialog alert = builder.create();
                    // Tapping outside does not close it; the runnable below dismisses it.
                    alert.setCanceledOnTouchOutside(false);
                    alert.show();

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alert.dismiss();
                            // finishAffinity finishes this activity and the ones below it in the
                            // current task that share its affinity. The delay is 5 * 1000 = 5000
                            // milliseconds.
                            activity.finishAffinity();
                        }
                    }, 5 * 1000); // 5 seconds delay

                }
                else if(responseCode != 0){
                // Each section becomes one pos_view row: its heading, a RecyclerView configured by
                // setupRecyclerView, and an adapter over items built from the parallel lists.
                // Items are built by list size, so entries dropped as "Empty" never appear.
                if(courseNotFoundCount>0)
                {
                    final View rowView = LayoutInflater.from(D()).inflate(R.layout.pos_view, null, false);

                    TextView semsterView = (TextView) rowView.findViewById(R.id.semsterid);
                    semsterView.setText(courseNotFoundInfo);

                    RecyclerView recyclerViewTemp = (RecyclerView) rowView.findViewById(R.id.recycler_view);
                    recyclerViewTemp = setupRecyclerView(recyclerViewTemp);

                    for(int l=0;l<courseNotFoundCodes.size();l++)
                    {

                        // Field l of each list belongs to the same course, so the get(l) calls
                        // together describe one entry.
                        ClassPosition app = new ClassPosition(courseNotFoundCredits.get(l),courseNotFoundStatuses.get(l),courseNotFoundSemLabels.get(l),courseNotFoundLegendColors.get(l),courseNotFoundGrades.get(l),courseNotFoundSemLabels.get(l),courseNotFoundTitles.get(l));
                        courseNotFoundItems.add(app);



                    }
                    courseNotFoundAdapter = new ClassPosition.ClassPositionAdapter(courseNotFoundItems);
                    recyclerViewTemp.setAdapter(courseNotFoundAdapter);


                    // Rows are appended in code order, which fixes the on-screen order of the
                    // sections.
                    rootLayout.addView(rowView);
                }


                // Same row-building steps as above, using the remedial lists and heading.
                if(remedialCount>0)
                {
                    final View rowView = LayoutInflater.from(D()).inflate(R.layout.pos_view, null, false);

                    TextView semsterView = (TextView) rowView.findViewById(R.id.semsterid);
                    semsterView.setText(remedialInfo);

                    RecyclerView recyclerViewTemp = (RecyclerView) rowView.findViewById(R.id.recycler_view);
                    recyclerViewTemp = setupRecyclerView(recyclerViewTemp);

                    for(int l=0;l<remedialCodes.size();l++)
                    {
                        Log.e("Passed", "Passed");
                        ClassPosition app = new ClassPosition(remedialCredits.get(l),remedialStatuses.get(l),remedialSemLabels.get(l),remedialLegendColors.get(l),remedialGrades.get(l),remedialSemLabels.get(l),remedialTitles.get(l));
                        remedialItems.add(app);



                    }
                    remedialAdapter = new ClassPosition.ClassPositionAdapter(remedialItems);
                    recyclerViewTemp.setAdapter(remedialAdapter);


                    rootLayout.addView(rowView);
                }



                // Same row-building steps, using the major elective lists and heading.
                if(majorElectiveCount>0)
                {
                    final View rowView = LayoutInflater.from(D()).inflate(R.layout.pos_view, null, false);

                    TextView semsterView = (TextView) rowView.findViewById(R.id.semsterid);
                    semsterView.setText(majorElectiveInfo);

                    RecyclerView recyclerViewTemp = (RecyclerView) rowView.findViewById(R.id.recycler_view);
                    recyclerViewTemp = setupRecyclerView(recyclerViewTemp);

                    for(int l=0;l<majorElectiveCodes.size();l++)
                    {

                        ClassPosition app = new ClassPosition(majorElectiveCredits.get(l),majorElectiveStatuses.get(l),majorElectiveSemLabels.get(l),majorElectiveLegendColors.get(l),majorElectiveGrades.get(l),majorElectiveSemLabels.get(l),majorElectiveTitles.get(l));
                        majorElectiveItems.add(app);



                    }
                    majorElectiveAdapter = new ClassPosition.ClassPositionAdapter(majorElectiveItems);
                    recyclerViewTemp.setAdapter(majorElectiveAdapter);


                    rootLayout.addView(rowView);
                }


                // Same row-building steps, using the general elective lists and heading.
                if(generalElectiveCount>0)
                {
                    final View rowView = LayoutInflater.from(D()).inflate(R.layout.pos_view, null, false);

                    TextView semsterView = (TextView) rowView.findViewById(R.id.semsterid);
                    semsterView.setText(generalElectiveInfo);

                    RecyclerView recyclerViewTemp = (RecyclerView) rowView.findViewById(R.id.recycler_view);
                    recyclerViewTemp = setupRecyclerView(recyclerViewTemp);

                    for(int l=0;l<generalElectiveCodes.size();l++)
                    {

                        ClassPosition app = new ClassPosition(generalElectiveCredits.get(l),generalElectiveStatuses.get(l),generalElectiveSemLabels.get(l),generalElectiveLegendColors.get(l),generalElectiveGrades.get(l),generalElectiveSemLabels.get(l),generalElectiveTitles.get(l));
                        generalElectiveItems.add(app);



                    }
                    generalElectiveAdapter = new ClassPosition.ClassPositionAdapter(generalElectiveItems);
                    recyclerViewTemp.setAdapter(generalElectiveAdapter);


                    rootLayout.addView(rowView);
                }


                // Year rows are drawn only when totalYearsCount is positive, but their number
                // comes from yearsCount, which also sized yearNames and semesterCourseCounts
                // during the parse.
                if( totalYearsCount>0 )
                {
                    for(int i = 0; i<yearsCount; i++)
                    {

                        // A fresh list for each year, so the adapter made below holds only this
                        // year's items.
                        currentYearItems = new ArrayList<>();

                        final View rowView = LayoutInflater.from(D()).inflate(R.layout.pos_view, null, false);

                        TextView semsterView = (TextView) rowView.findViewById(R.id.semsterid);
                        // An "Empty" year name leaves the heading with whatever text the pos_view
                        // layout gives it.
                        if(!(yearNames.get(i).equalsIgnoreCase("Empty"))){
                            String yearTitle= yearNames.get(i);
                            semsterView.setText(yearTitle);
                        }


                        for(int b=0;b<Integer.parseInt(semesterCourseCounts.get(i));b++)
                        {

                            // courseIndex runs across all years and is never reset here. Each year
                            // takes the next entries from the all* lists, as many as were stored
                            // for it. With counts of 3 and 2, year 0 uses entries 0 to 2 and year 1
                            // uses entries 3 and 4.
                            ClassPosition app = new ClassPosition(allCredits.get(courseIndex),allStatuses.get(courseIndex),allSemLabels.get(courseIndex),allLegendColors.get(courseIndex),allGrades.get(courseIndex),allSemLabels.get(courseIndex),allTitles.get(courseIndex));
                            currentYearItems.add(app);
                            courseIndex = courseIndex + 1;

                        }

                        yearItemLists.add(currentYearItems);
                        // yearItemLists and yearAdapters are cleared when the task starts, so get(i)
                        // returns the entry just added for this year.
                        yearAdapters.add(new ClassPosition.ClassPositionAdapter(yearItemLists.get(i)));

                        RecyclerView recyclerViewTemp = (RecyclerView) rowView.findViewById(R.id.recycler_view);
                        recyclerViewTemp = setupRecyclerView(recyclerViewTemp);



                        recyclerViewTemp.setAdapter(yearAdapters.get(i));
                        rootLayout.addView(rowView);
                    }

                }}
                else{
                    // Reached for code 0 from the server or from the catch, so the dialog shows
                    // either the server's message or the fallback text.
                    AlertDialog.Builder builder =  new AlertDialog.Builder(w())
                            .setTitle("Warning!")
                            .setMessage(message)
                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    I().popBackStack();
                                }
                            });
                    builder.show();
                }


            }
            else
            {

                // Shown when the body contains "Network Error", with fixed text instead of the
                // server message.
                AlertDialog.Builder builder =  new AlertDialog.Builder(w())
                        .setTitle("Warning!")
                        .setMessage("Too many reuqests.")
                        // Specifying a listener allows you to take an action before dismissing the dialog.
                        // The dialog is automatically dismissed when a dialog button is clicked.
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                I().popBackStack();
                            }
                        });
                builder.show();


            }

        }

        @Override
        protected void onPreExecute()
        {
            // Built on the main thread before the request starts; progress(true, 0) makes it an
            // indeterminate spinner.
            progressDialog=new MaterialDialog.Builder(D())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0)
                    .show();
            // Tapping outside does not close it, so it stays until onPostExecute dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);
            // Each load fills the lists anew, so a view made again shows each course once.
            remedialCodes.clear();
            remedialStatuses.clear();
            remedialCredits.clear();
            remedialSemLabels.clear();
            remedialGrades.clear();
            remedialLegendColors.clear();
            remedialTitles.clear();
            majorElectiveCodes.clear();
            majorElectiveStatuses.clear();
            majorElectiveCredits.clear();
            majorElectiveSemLabels.clear();
            majorElectiveGrades.clear();
            majorElectiveLegendColors.clear();
            majorElectiveTitles.clear();
            generalElectiveCodes.clear();
            generalElectiveStatuses.clear();
            generalElectiveCredits.clear();
            generalElectiveSemLabels.clear();
            generalElectiveGrades.clear();
            generalElectiveLegendColors.clear();
            generalElectiveTitles.clear();
            yearNames.clear();
            semesterCourseCounts.clear();
            allCodes.clear();
            allStatuses.clear();
            allCredits.clear();
            allSemLabels.clear();
            allGrades.clear();
            allLegendColors.clear();
            allTitles.clear();
            courseNotFoundCodes.clear();
            courseNotFoundCredits.clear();
            courseNotFoundStatuses.clear();
            courseNotFoundGrades.clear();
            courseNotFoundLegendColors.clear();
            courseNotFoundSemLabels.clear();
            courseNotFoundTitles.clear();
            courseNotFoundItems.clear();
            remedialItems.clear();
            generalElectiveItems.clear();
            majorElectiveItems.clear();
            yearItemLists.clear();
            yearAdapters.clear();
            // Reset with the lists, so the year rows read the all* lists from their first entry.
            courseIndex = 0;
        }


    }
}
