/*
 * Loads a student's transcript from a remote service in the background and builds a scrollable
 * summary of it. onCreateView inflates the layout, finds the summary text views and, only when
 * MainActivity.isNetworkConnected passes, starts FetchTranscriptTask; otherwise it shows a dialog
 * and loads nothing. The task's onPreExecute clears every list it shares with the fragment,
 * doInBackground posts three stored values and parses the JSON reply into parallel string lists
 * and summary fields, and onPostExecute turns those into one section per freshman-transfer,
 * transfer and semester group, each a RecyclerView added to rootLayout. The fields are written on
 * the worker thread and read on the main thread after the task finishes.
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
import android.text.Spanned;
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

import app.courses.DividerDecoration;
import app.courses.DividerItemDecoration;
import app.courses.FreshmanItem;
import app.courses.PreferenceStore;
import app.courses.TranscriptItem;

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
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * The list and summary fields below are written by FetchTranscriptTask.doInBackground and read
 * back only in its onPostExecute, so they describe one load at a time.
 */
public class TranscriptFragment extends Fragment {


    /**
     * Filled in onCreate from the argument keys "param1" and "param2" when arguments exist.
     */
    private String param1Value;
    private String param2Value;
    /**
     * code is 1 for a parsed transcript and 0 for a message to show, either read from the reply or
     * forced to 0 by the catch in doInBackground; the three counts come from the reply's NumberOf
     * and SemestersNumber values.
     */
    int code, freshmanCount, transferCount, semesterCount;
    /**
     * Summary strings copied verbatim from the reply and written unchanged into the matching text
     * views on success.
     */
    String freshmanTitle, transferTitle, extraTransferString, freshTransferString, totalPassedCredits, totalAttemptedCredits,
            completedCredits, qpts, gpa, statusText;
    LinearLayout rootLayout;
    /**
     * One TranscriptItem list per semester, built in onPostExecute in semester order, so index i
     * is semester i.
     */
    ArrayList<ArrayList<TranscriptItem>> semesterCourseLists = new ArrayList<>();
    /**
     * currentCourseIndex is the read cursor into the flat course lists while onPostExecute builds
     * semesters; it advances once per course.
     */
    int reservedCounter1 = 0, reservedCounter2 = 0, reservedCounter3 = 0, reservedCounter4 = 0, currentCourseIndex = 0;
    TextView extraTransferText, freshTransferText, totalPassedText, totalAttemptedText, completedText, qptsText,
            statusTextView, gpaText, blockIdText;
    /**
     * Holds the reply's message when code is 0, or the fixed fallback text from the catch;
     * onPostExecute compares it with "Wrong application" before anything else.
     */
    String message = "";
    ArrayList<String> unusedNames = new ArrayList<>();
    /**
     * Four parallel lists for freshman-transfer courses: index i in each describes the same
     * course, because doInBackground appends to all four once per course in a fixed order.
     */
    ArrayList<String> freshmanCourseCodes = new ArrayList<>();
    ArrayList<String> freshmanCredits = new ArrayList<>();
    ArrayList<String> freshmanCourseTitles = new ArrayList<>();
    ArrayList<String> freshmanUniversities = new ArrayList<>();
    /**
     * Same parallel layout as the freshman lists, for the courses under TransferedCoursesInfo.
     */
    ArrayList<String> transferCourseTitles = new ArrayList<>();
    ArrayList<String> transferCredits = new ArrayList<>();
    ArrayList<String> transferCourseCodes = new ArrayList<>();
    ArrayList<String> transferUniversities = new ArrayList<>();
    /**
     * Parallel per-semester lists; semesterCourseCounts keeps NumberOfCourses as text and is
     * parsed with Integer.parseInt both when reading CourseArray and when building the views, so
     * both passes use the same counts.
     */
    ArrayList<String> semesterLabels = new ArrayList<>();
    ArrayList<String> semesterMajorCodes = new ArrayList<>();
    ArrayList<String> semesterMajorTitles = new ArrayList<>();
    ArrayList<String> semesterCampuses = new ArrayList<>();
    ArrayList<String> semesterStatuses = new ArrayList<>();
    ArrayList<String> semesterCourseCounts = new ArrayList<>();

    /**
     * Flat course lists holding every semester's courses back to back in CourseArray order. With
     * counts "3" and "2", indices 0 to 2 belong to semester 0 and 3 to 4 to semester 1.
     */
    ArrayList<String> courseCodes = new ArrayList<>();
    ArrayList<String> courseTitles = new ArrayList<>();
    ArrayList<String> courseCredits = new ArrayList<>();
    ArrayList<String> courseQpts = new ArrayList<>();

    /**
     * Replaced by a new list for each semester in onPostExecute, so every adapter keeps its own
     * list instead of sharing one.
     */
    ArrayList<TranscriptItem> currentCourses = new ArrayList<>();
    /**
     * Part of the flat course lists above, appended in the same step as the other four so the
     * index lines up.
     */
    ArrayList<String> courseGrades = new ArrayList<>();


    private FreshmanItem.FreshmanAdapter freshmanAdapter; // For handling the freshman transferred courses
    private List<FreshmanItem> freshmanCourseList = new ArrayList<>(); // For recycling the freshman transferred courses
    private FreshmanItem.FreshmanAdapter transferAdapter; // For handling the transfered courses
    private List<FreshmanItem> transferCourseList = new ArrayList<>(); // For recycling the transfered courses
    private List<TranscriptItem.TranscriptAdapter> semesterAdapters = new ArrayList<>(); // One adapter per semester of the transcript


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


    }

    /* Initialize the Recycler cardView here
     * Add Lines*/
    public RecyclerView setupRecyclerView(RecyclerView mRecyclerView) {
        // Configures a vertical list with a divider setup and the default item animator, and is
        // called once for each RecyclerView built in onPostExecute. Each addItemDecoration appends
        // rather than replaces, so calling this twice on the same view would stack extra dividers.
        // It returns the same view it was given.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(D()));
        // The decorations are drawn in the order added; DividerDecoration is added twice, around
        // one DividerItemDecoration, so each row gets all three.
        mRecyclerView.addItemDecoration(new DividerDecoration(D()));
        mRecyclerView.addItemDecoration(new DividerItemDecoration(D(), LinearLayoutManager.VERTICAL));
        mRecyclerView.addItemDecoration(new DividerDecoration(D()));
        mRecyclerView.setItemAnimator(new DefaultItemAnimator());
        return mRecyclerView;

    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }


    public TranscriptFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are optional; when B() yields null both param fields stay null.
        if (B() != null) {
            param1Value = B().getString("param1");
            param2Value = B().getString("param2");
        }


    }


    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it.
        final View v = inflater.inflate(R.layout.fragment_transcript, container, false);

        // All views are looked up before the task starts, since onPostExecute writes into these
        // fields and into rootLayout.
        rootLayout = v.findViewById(R.id.root_layout);
        extraTransferText = v.findViewById(R.id.extrat);
        freshTransferText = v.findViewById(R.id.fresh);
        totalPassedText = v.findViewById(R.id.totalpassed);
        totalAttemptedText = v.findViewById(R.id.totalattemptedcre);
        completedText = v.findViewById(R.id.totalcomplcre);
        qptsText =  v.findViewById(R.id.totalqpts);
        statusTextView = v.findViewById(R.id.trasnstatus);
        gpaText = v.findViewById(R.id.gpaa);
        blockIdText = v.findViewById(R.id.blockid);


        // When offline only the dialog appears: no task runs, no retry is scheduled and the
        // summary views keep their layout text. doInBackground does not read the empty string
        // passed to execute.
        if (!MainActivity.isNetworkConnected(D())) {

            new MaterialDialog.Builder(D()).title("Configuration Error!").content("Please connect to internet").positiveText(R.string.agree)
                    .build().show();
        } else {

            // Load the transcript in the background
            new FetchTranscriptTask().execute("");


        }


        return v;
    }

    /**
     * onPreExecute shows a progress dialog and resets the shared lists, doInBackground sends the
     * request and fills the fields, and onPostExecute builds the views from them. The result
     * string is the reply after HTML decoding, and onPostExecute only checks it for "Network
     * Error".
     */
    private class FetchTranscriptTask extends AsyncTask<String, Void, String> {
        /* Progress Dialog Class */
        MaterialDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {


            // Stays empty when the reply has no entity or the request throws before it is read;
            // onPostExecute then decides by code and message.
            String responseString = "";

            try {

                // A new client is created for every load; the request is form-encoded and sent by
                // POST.
                HttpClient httpClient = new DefaultHttpClient();

                HttpPost httpPost = new HttpPost("https://transcripts.example/Android/v_4_0/getStudentTranscript.php");

                /* Convert the params to ArrayList and put them to the post*/
                ArrayList<NameValuePair> nvps = new ArrayList<>();

                // The stored token, appid and stdid values each go through
                // LoginMainActivity.encodeBase64 before being sent under the same names.
                nvps.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                nvps.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                nvps.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));


                // Adding these POST parameters to HttpPost object
                httpPost.setEntity(new UrlEncodedFormEntity(nvps));

                // Making a POST request and reading the response entity
                HttpEntity httpEntity = httpClient.execute(httpPost).getEntity();


                // Convert the entity to String
                if (httpEntity != null) {
                    // The body is read whole, then Html.fromHtml and toString turn HTML entities
                    // and tags into plain text, so an escaped reply such as one using &quot;
                    // becomes parseable JSON.
                    responseString = EntityUtils.toString(httpEntity);
                    Spanned spanned = Html.fromHtml(responseString);
                    responseString = spanned.toString();
                }


                // A reply containing "Network Error" anywhere is not parsed at all; onPostExecute
                // checks the same text first and shows the too-many-requests warning.
                if ((responseString != null) && !responseString.isEmpty() && !responseString.contains("Network Error")) {

                    Log.e("Transcript", responseString);
                    // Text that is not a JSON object throws here and lands in the catch, which
                    // turns the load into a warning.
                    JSONObject object = new JSONObject(responseString);

                    code = (object.getInt("code"));

                    Log.e("block Number", String.valueOf(code));

                    // Only code 1 fills the lists and only code 0 reads message; onPostExecute
                    // treats any non-zero code as success.
                    if (code == 1) {


                        // An empty string means no freshman courses; a non-empty value that getInt
                        // cannot read as a number throws and ends in the catch.
                        if (!object.getString("NumberOfFreshmanCourses").equalsIgnoreCase("")) {// Freshman courses number not empty

                            freshmanCount = object.getInt("NumberOfFreshmanCourses");

                        } else {

                            freshmanCount = 0;
                        }


                        if (!object.getString("NumberOfTransferredCourses").equalsIgnoreCase("")) {// Transferred courses number not empty

                            transferCount = object.getInt("NumberOfTransferredCourses");

                        } else {

                            transferCount = 0;


                        }


                        // getString throws when a key is missing, so every one of these eight keys
                        // must be present for the transcript to show.
                        extraTransferString = object.getString("extraTransferString");
                        freshTransferString = object.getString("freshTransferString");
                        totalPassedCredits = object.getString("totalPassedCreditsNumber");
                        totalAttemptedCredits = object.getString("totalAttemptedCreditsNumber");
                        completedCredits = object.getString("CompletedNumber");
                        qpts = object.getString("QPTSNumber");
                        gpa = object.getString("GPANumber");
                        statusText = object.getString("statusNamee");


                        // The same emptiness test is repeated; since freshmanCount is already 0
                        // for an empty value, the inner count check is what decides.
                        if (!object.getString("NumberOfFreshmanCourses").equalsIgnoreCase("")) {// Freshman courses number not empty

                            if (freshmanCount > 0) {

                                // Enter the values for the courses
                                freshmanTitle = "Freshman Transfered Courses";
                                // freshmanTitle is set only when courses exist, and onPostExecute
                                // reads it only in that same case.
                                JSONArray freshmanArray = object.getJSONArray("FreshmanCoursesInfo");

                                if (freshmanArray != null) {

                                    // FreshmanCoursesInfo must hold at least freshmanCount
                                    // entries. A shorter array makes getJSONObject throw, and the
                                    // catch below then ends all parsing and turns the answer into
                                    // a warning.
                                    for (int i = 0; i < freshmanCount; i++) {
                                        JSONObject courseObject = freshmanArray.getJSONObject(i);

                                        // The four adds run together for each course, keeping the
                                        // four freshman lists the same length and in step.
                                        freshmanCourseCodes.add(courseObject.getString("crscode"));
                                        freshmanCourseTitles.add(courseObject.getString("crstitle"));
                                        freshmanCredits.add(courseObject.getString("credits"));
                                        freshmanUniversities.add(courseObject.getString("uniName"));


                                    }
                                }
                            }

                        }

                        if (!object.getString("NumberOfTransferredCourses").equalsIgnoreCase("")) {// transferred courses number not empty

                            if (transferCount > 0) {
                                // Enter the values for the courses

                                transferTitle = "Transfered Courses";

                                // TransferedCoursesInfo must hold at least transferCount entries;
                                // a shorter array throws in getJSONObject and the catch turns the
                                // whole load into a warning.
                                JSONArray transferArray = object.getJSONArray("TransferedCoursesInfo");

                                if (transferArray != null) {

                                    for (int i = 0; i < transferCount; i++) {
                                        JSONObject courseObject = transferArray.getJSONObject(i);

                                        transferCourseCodes.add(courseObject.getString("crscode"));
                                        transferCourseTitles.add(courseObject.getString("crstitle"));
                                        transferCredits.add(courseObject.getString("credits"));
                                        transferUniversities.add(courseObject.getString("uniName"));


                                    }
                                }


                            }

                        }


                        // When SemestersNumber is empty, semesterCount is not assigned here and no
                        // semester data is read.
                        if (!object.getString("SemestersNumber").equalsIgnoreCase("")) {// Semesters number not empty

                            semesterCount = object.getInt("SemestersNumber");

                            if (semesterCount > 0) {

                                // Enter the values for the courses

                                JSONArray semesterJSONArray = object.getJSONArray("SemesterArray");
                                // CourseArray is one flat array for all semesters, read with the
                                // separate cursor x.
                                JSONArray courseObject = object.getJSONArray("CourseArray");
                                // x only moves forward across semesters. With counts 2 and 3, x
                                // reads entries 0 and 1 for the first semester and 2 to 4 for the
                                // second, so CourseArray needs at least the sum of the counts.
                                int x = 0;

                                for (int i = 0; i < semesterCount; i++) {
                                    JSONObject semesterObject = semesterJSONArray.getJSONObject(i);

                                    semesterLabels.add(semesterObject.getString("semLabel"));
                                    semesterMajorCodes.add(semesterObject.getString("majorCode"));
                                    semesterMajorTitles.add(semesterObject.getString("mjr_title"));
                                    semesterCampuses.add(semesterObject.getString("campus"));
                                    semesterStatuses.add(semesterObject.getString("statusNAME"));
                                    // NumberOfCourses must be numeric text; Integer.parseInt
                                    // throws NumberFormatException otherwise, which the catch
                                    // (Exception) also handles.
                                    semesterCourseCounts.add(semesterObject.getString("NumberOfCourses"));

                                    // Courses of all semesters come one after another in CourseArray
                                    for (int j = 0; j < Integer.parseInt(semesterCourseCounts.get(i)); j++) {

                                        // A CourseArray shorter than the running total makes
                                        // getJSONObject throw, which ends parsing through the
                                        // catch.
                                        JSONObject courseObject1 = courseObject.getJSONObject(x);

                                        courseCodes.add(courseObject1.getString("crscode"));
                                        courseTitles.add(courseObject1.getString("crstitle"));
                                        // Semester courses use currCredits, rosterGrade and
                                        // rosterQPTS, unlike the transfer entries, which use
                                        // credits and uniName.
                                        courseCredits.add(courseObject1.getString("currCredits"));
                                        courseGrades.add(courseObject1.getString("rosterGrade"));
                                        courseQpts.add(courseObject1.getString("rosterQPTS"));

                                        x++;
                                    }

                                }


                            }

                        }


                    } else if (code == 0) {

                        // Only the code 0 branch reads message; onPostExecute shows it or, for
                        // "Wrong application", clears stored preferences and closes the app.
                        message = object.getString("message");
                    }
                }


            } catch (Exception e) {

                // A failed request or parse shows as a warning, not as partial data
                code = 0;
                // The lists may already hold part of the reply at this point, but with code 0
                // onPostExecute shows only the message and builds no course views.
                message = "Could not load your transcript. Please try again.";
            }

            // The decoded text is returned, not the parsed object; it is empty when the request
            // failed before the body was read.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {


            // The progress dialog is dismissed before the null check on w(), and when w() yields
            // null no view or dialog work follows.
            progressDialog.dismiss();
            if (w() == null) return;

            // Matches the gate in doInBackground, so a throttled reply produces this dialog
            // instead of a parse; its button pops the back stack through I().
            if (result.contains("Network Error")) {

                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                builder.setTitle("Warning!").setMessage("Too many reuqests.").setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        I().popBackStack();
                    }
                }).show();

            } else {

                // The comparison ignores case. Stored preferences are cleared first, then a dialog
                // is shown and the app closes after 5000 ms.
                if (message.equalsIgnoreCase("Wrong application")) {

                    // The preferences file is the one named by MainActivity's simple class name;
                    // clear and apply drop every key in it.
                    SharedPreferences preferences = MyApplication.getAppContext().getSharedPreferences(MainActivity.class.getSimpleName(), Activity.MODE_PRIVATE);
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.clear();
                    editor.apply();


                    /* close the app after 5 seconds*/
                    Handler handler = new Handler();

                    final AlertDialog.Builder builder = new AlertDialog.Builder(w());
                    builder.setMessage("You logged in from another place! The app will close in 5 seconds");
                    final AlertDialog alert = builder.create();
                    // Touches outside the dialog do not dismiss it; it is dismissed by the delayed
                    // runnable below.
                    alert.setCanceledOnTouchOutside(false);
                    alert.show();

                    // The Handler was created on the thread running onPostExecute, so this
                    // runnable runs there after 5000 ms and calls finishAffinity on w().
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            alert.dismiss();

                            /* Close Application */
                            w().finishAffinity();
                        }
                    }, 5000);

                } else {


                    // On code 0 the message goes into blockIdText and into a dialog whose button
                    // pops the back stack through I().
                    if (code == 0) {

                        blockIdText.setText(message);

                        new AlertDialog.Builder(w()).setTitle("Warning!").setMessage(message).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                I().popBackStack();
                            }
                        }).show();


                    } else {

                        // INVISIBLE hides blockIdText but keeps its space in the layout; the
                        // summary strings are copied unchanged.
                        blockIdText.setVisibility(View.INVISIBLE);
                        extraTransferText.setText(extraTransferString);
                        freshTransferText.setText(freshTransferString);
                        totalPassedText.setText(totalPassedCredits);
                        totalAttemptedText.setText(totalAttemptedCredits);
                        completedText.setText(completedCredits);
                        qptsText.setText(qpts);
                        statusTextView.setText(statusText);
                        gpaText.setText(gpa);


                        // Now it is time to add the courses values below
                        Log.e("freshmanb", String.valueOf(freshmanCount));


                        // Sections are appended to rootLayout in a fixed order, freshman
                        // transfers, then transfers, then each semester, and that is the order
                        // shown on screen.
                        if (freshmanCount > 0) {

                            // The item is inflated with no parent and gets layout parameters only
                            // when rootLayout.addView attaches it.
                            View view_item = LayoutInflater.from(D()).inflate(R.layout.transcript_view, null, false);


                            TextView categoryText = view_item.findViewById(R.id.semsterid);
                            categoryText.setText(freshmanTitle);


                            RecyclerView freshmanRecyclerView = view_item.findViewById(R.id.recycler_view);


                            // Setup the Recycler View
                            setupRecyclerView(freshmanRecyclerView);

                            for (int i = 0; i < freshmanCount; i++)
                                /* Adding courses here */ {

                                // FreshmanItem takes title, code, credits and university in that
                                // order, plus an empty fifth argument; index i reads one course
                                // from all four parallel lists.
                                FreshmanItem course = new FreshmanItem(freshmanCourseTitles.get(i), freshmanCourseCodes.get(i),
                                        freshmanCredits.get(i), freshmanUniversities.get(i), "");
                                // Adding to the course list
                                freshmanCourseList.add(course);

                            }


                            // The adapter keeps freshmanCourseList, which onPreExecute clears, so
                            // it shows only this load's courses.
                            freshmanAdapter = new FreshmanItem.FreshmanAdapter(freshmanCourseList);
                            freshmanRecyclerView.setAdapter(freshmanAdapter);
                            rootLayout.addView(view_item);

                        }

                        // Same build steps as the freshman section, using the transfer lists and
                        // transferTitle.
                        if (transferCount > 0) {

                            // Dynamically display the data
                            View view_item = LayoutInflater.from(D()).inflate(R.layout.transcript_view, null, false);


                            TextView categoryText = view_item.findViewById(R.id.semsterid);
                            categoryText.setText(transferTitle);


                            RecyclerView transferrecyclerView = view_item.findViewById(R.id.recycler_view);


                            // Setup the Recycler View
                            setupRecyclerView(transferrecyclerView);


                            for (int i = 0; i < transferCount; i++)
                                /* Adding courses here */ {


                                // Same argument order as the freshman items: title, code, credits,
                                // university and an empty fifth value.
                                FreshmanItem course = new FreshmanItem(transferCourseTitles.get(i), transferCourseCodes.get(i),
                                        transferCredits.get(i), transferUniversities.get(i), "");
                                // Adding to the course list
                                transferCourseList.add(course);

                            }


                            // The adapter keeps transferCourseList, which onPreExecute also clears
                            // before each load.
                            transferAdapter = new FreshmanItem.FreshmanAdapter(transferCourseList);
                            transferrecyclerView.setAdapter(transferAdapter);
                            rootLayout.addView(view_item);


                        }

                        // Each semester gets its own inflated section, recycler and adapter.
                        if (semesterCount > 0) {


                            for(int i = 0; i < semesterCount; i++){

                                currentCourses = new ArrayList<>();

                                View view_item = LayoutInflater.from(D()).inflate(R.layout.transcript_view, null, false);


                                TextView categoryText = view_item.findViewById(R.id.semsterid);

                                // The text "Empty" marks a missing value. An "Empty" label leaves
                                // the header with its layout text; an "Empty" major code shows the
                                // label alone; otherwise label L and code M show as "L   [ M ]".
                                if (!(semesterLabels.get(i).equalsIgnoreCase("Empty"))) {
                                    if ((semesterMajorCodes.get(i).equalsIgnoreCase("Empty"))) {
                                        categoryText.setText(semesterLabels.get(i));
                                    }else {
                                        categoryText.setText(semesterLabels.get(i)+"   [ "+semesterMajorCodes.get(i)+" ]");
                                    }
                                }




                                TextView statusamText = view_item.findViewById(R.id.fullstatus);

                                // An "Empty" status leaves the fullstatus view with its layout
                                // text.
                                if (!(semesterStatuses.get(i).equalsIgnoreCase("Empty"))) {

                                    statusamText.setText(semesterStatuses.get(i));
                                }

                                // This walks the flat course lists in the same order and with the
                                // same counts as x did while parsing. currentCourseIndex is a
                                // fragment field that is reset with the flat lists when the task
                                // starts, so both start at zero.
                                for(int j = 0; j < Integer.parseInt(semesterCourseCounts.get(i)); j++){

                                    // TranscriptItem takes title, code, credits, grade and QPTS in
                                    // that order, all read at the same flat index.
                                    TranscriptItem transcriptcourse = new TranscriptItem(courseTitles.get(currentCourseIndex),
                                            courseCodes.get(currentCourseIndex), courseCredits.get(currentCourseIndex),
                                            courseGrades.get(currentCourseIndex), courseQpts.get(currentCourseIndex));

                                    // Adding to the course list
                                    currentCourses.add(transcriptcourse);
                                    currentCourseIndex++;
                                }


                                // Added before get(i) below, so get(i) returns the list just
                                // built.
                                semesterCourseLists.add(currentCourses);



                                // Index i into semesterCourseLists and semesterAdapters equals the
                                // semester number, as both lists are cleared when the task starts.
                                semesterAdapters.add(new TranscriptItem.TranscriptAdapter(semesterCourseLists.get(i)));


                                RecyclerView transferrecyclerView = view_item.findViewById(R.id.recycler_view);


                                // Setup the Recycler View
                                setupRecyclerView(transferrecyclerView);


                                // Each semester's recycler gets the adapter created for it, and
                                // its section is then appended after the previous ones.
                                transferrecyclerView.setAdapter(semesterAdapters.get(i));
                                rootLayout.addView(view_item);

                            }



                        }


                    }

                }
            }
        }


        /**
         * Runs on the main thread before doInBackground, so the dialog is visible and the lists
         * are empty before any parsing starts.
         */
        @Override
        protected void onPreExecute() {

            // Show an indeterminate progress dialog while loading
            progressDialog = new MaterialDialog.Builder(w())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0).show();

            // Touches outside the dialog do not close it; only onPostExecute dismisses it.
            progressDialog.setCanceledOnTouchOutside(false);

            // Each load fills the lists anew, so a view made again shows each course once.
            freshmanCourseCodes.clear();
            freshmanCredits.clear();
            freshmanCourseTitles.clear();
            freshmanUniversities.clear();
            transferCourseTitles.clear();
            transferCredits.clear();
            transferCourseCodes.clear();
            transferUniversities.clear();
            semesterLabels.clear();
            semesterMajorCodes.clear();
            semesterMajorTitles.clear();
            semesterCampuses.clear();
            semesterStatuses.clear();
            semesterCourseCounts.clear();
            courseCodes.clear();
            courseTitles.clear();
            courseCredits.clear();
            courseQpts.clear();
            courseGrades.clear();
            freshmanCourseList.clear();
            transferCourseList.clear();
            // semesterCourseLists and semesterAdapters are cleared together so that index i
            // matches semester i again on this load.
            semesterCourseLists.clear();
            semesterAdapters.clear();
            // Reset together with the flat lists so that the build in onPostExecute starts reading
            // from the first course.
            currentCourseIndex = 0;

        }
    }
}
