/*
 * Fetches a student's curriculum from a server and shows it as up to seven course sections, each a
 * RecyclerView with its own title. onCreateView binds the views and sets up the lists. If the
 * device is online, it also starts CurriculumLoadTask. The task clears the shared lists, posts the
 * stored token, appid and stdid, and parses the JSON reply into four parallel string lists per
 * section: set, title, credits and status. onPostExecute then turns those lists into
 * CurriculumItem rows, attaches an adapter to each section that has rows, and hides each section
 * that has none. The fields code, message, noCurriculumMessage, blockStatus and remedialFlag are
 * written on the background thread and read afterwards in onPostExecute.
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.courses.CurriculumItem;
import app.courses.DividerDecoration;
import app.courses.DividerItemDecoration;
import app.courses.PreferenceStore;

import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.client.HttpClient;
import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.apache.http.message.BasicNameValuePair;

public class CurriculumFragment extends Fragment {

    /**
     * Filled from the "param1" and "param2" fragment arguments in onCreate; they stay null when
     * the fragment was created without arguments.
     */
    private String paramOne;
    private String paramTwo;

    /**
     * One list per curriculum section. They are found in onCreateView and get an adapter only in
     * onPostExecute, and only when their section has rows.
     */
    private RecyclerView generalElectivesList;
    private RecyclerView genEdRequirementsList;
    private RecyclerView majorRequirementsList;
    private RecyclerView majorElectivesList;
    private RecyclerView freshmanList;
    private RecyclerView remedialList;
    private RecyclerView coreList;

    /**
     * Each section's adapter is created in onPostExecute from the matching CurriculumItem list,
     * after that list has been filled.
     */
    private CurriculumItem.CurriculumAdapter generalAdapter;
    private CurriculumItem.CurriculumAdapter genEdRequirementsAdapter;
    private CurriculumItem.CurriculumAdapter majorRequirementsAdapter;
    private CurriculumItem.CurriculumAdapter majorElectivesAdapter;
    private CurriculumItem.CurriculumAdapter freshmanAdapter;
    private CurriculumItem.CurriculumAdapter remedialAdapter;
    private CurriculumItem.CurriculumAdapter coreAdapter;

    /*
     * This is a list of objects that will be used as data for the RecyclerView
     */
    private List<CurriculumItem> generalElectives = new ArrayList<>();
    /**
     * Like generalElectives, each of these lists gets one CurriculumItem per parsed row in
     * onPostExecute, and it is the list object handed to that section's adapter.
     */
    private List<CurriculumItem> genEdRequirements = new ArrayList<>();
    private List<CurriculumItem> majorRequirements = new ArrayList<>();
    private List<CurriculumItem> majorElectives = new ArrayList<>();
    private List<CurriculumItem> coreRequirements = new ArrayList<>();
    private List<CurriculumItem> freshmanCourses = new ArrayList<>();
    private List<CurriculumItem> remedialCourses = new ArrayList<>();


    /**
     * Every section title is hidden together with its list when the section is empty; blockageText
     * shows the BlockStatus string from the reply.
     */
    TextView coreTitle,generalElectivesTitle,majorRequirementsTitle,majorElectivesTitle,remedialTitle,freshmanTitle,genEdRequirementsTitle,blockageText;

    /**
     * Set to 1 when at least one row of type "Remedial Courses" is parsed, and reset to 0 before
     * each load; 0 makes onPostExecute hide remedialLayout.
     */
    int remedialFlag;

    /**
     * message comes from the reply's "message" key and is both compared with "Wrong application"
     * and shown in the warning dialog; blockStatus is read only when code is 1 and no
     * curriculum-missing text came.
     */
    String message,blockStatus;
    /**
     * The framework re-creates fragments through this public no-argument constructor, so any data
     * must come through the arguments bundle read in onCreate.
     */
    public CurriculumFragment() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null when no bundle was set, in which case both parameters keep their
        // null defaults.
        if (getArguments() != null) {
            paramOne = getArguments().getString("param1");
            paramTwo = getArguments().getString("param2");

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_curiculum, container,
                false);
        blockageText=view.findViewById(R.id.blockage);


        generalElectivesTitle = (TextView) view.findViewById(R.id.text1);
        coreTitle = (TextView) view.findViewById(R.id.text3);
        majorRequirementsTitle = (TextView) view.findViewById(R.id.text4);
        majorElectivesTitle = (TextView) view.findViewById(R.id.text2);
        genEdRequirementsTitle = (TextView) view.findViewById(R.id.texto);
        freshmanTitle = (TextView) view.findViewById(R.id.texte);
        remedialTitle = (TextView) view.findViewById(R.id.text5);

        // Offline, only the dialog is shown and no task starts, so every list stays without an
        // adapter and the sections show nothing.
        if (!MainActivity.isNetworkConnected(getContext())) {
            new MaterialDialog.Builder(getContext()).title("Configuration Error!").content("Please connect to internet")
                    .positiveText(com.liu.app.R.string.agree).build().show();
        } else {
            // Starting the task before the lists below are found still works. onPreExecute runs at
            // once on this thread, but onPostExecute is posted to the main thread and so cannot
            // run before onCreateView has returned with every view bound.
            CurriculumLoadTask curriculumLoadTask = new CurriculumLoadTask();
            // The empty string argument is not read by doInBackground.
            curriculumLoadTask.execute("");
        }

        // Found after the task starts but, as with the lists, before onPostExecute can read it to
        // hide the remedial block.
        remedialLayout = (RelativeLayout) view.findViewById(R.id.remediallayout);

        // Here we get the reference to our RecyclerView
        generalElectivesList = (RecyclerView) view.findViewById(R.id.geerecycler_view);
        genEdRequirementsList = (RecyclerView) view.findViewById(R.id.gerrecycler_view);
        majorElectivesList = (RecyclerView) view.findViewById(R.id.mjreelecrecycler_view);
        majorRequirementsList = (RecyclerView) view.findViewById(R.id.mjrequrecycler_view);
        freshmanList = (RecyclerView) view.findViewById(R.id.freshrecycler_view);
        remedialList = (RecyclerView) view.findViewById(R.id.remerecycler_view);
        coreList = (RecyclerView) view.findViewById(R.id.corerecycler_view);


        // This adapter wraps the still-empty list and is never attached here; onPostExecute
        // replaces it before setting it on generalElectivesList.
        generalAdapter = new CurriculumItem.CurriculumAdapter(generalElectives);


        // Setting the layout as LinearLayout for vertical orientation
        // and attaching the layout to the RecyclerView
        genEdRequirementsList.setHasFixedSize(true);
        // Each list gets its own LinearLayoutManager because one layout manager can serve only one
        // RecyclerView; the same setup is repeated for all seven lists.
        LinearLayoutManager gerLayoutManager = new LinearLayoutManager(getContext());
        genEdRequirementsList.setLayoutManager(gerLayoutManager);
        // Every list gets the same three decorations in the same order, and RecyclerView applies
        // decorations in the order they were added.
        genEdRequirementsList.addItemDecoration(new DividerDecoration(getContext()));
        genEdRequirementsList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        genEdRequirementsList.addItemDecoration(new DividerDecoration(getContext()));
        genEdRequirementsList.setItemAnimator(new DefaultItemAnimator());

        majorRequirementsList.setHasFixedSize(true);
        LinearLayoutManager majReqLayoutManager = new LinearLayoutManager(getContext());
        majorRequirementsList.setLayoutManager(majReqLayoutManager);
        majorRequirementsList.addItemDecoration(new DividerDecoration(getContext()));
        majorRequirementsList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        majorRequirementsList.addItemDecoration(new DividerDecoration(getContext()));
        majorRequirementsList.setItemAnimator(new DefaultItemAnimator());

        freshmanList.setHasFixedSize(true);
        LinearLayoutManager freshLayoutManager = new LinearLayoutManager(getContext());
        freshmanList.setLayoutManager(freshLayoutManager);
        freshmanList.addItemDecoration(new DividerDecoration(getContext()));
        freshmanList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        freshmanList.addItemDecoration(new DividerDecoration(getContext()));
        freshmanList.setItemAnimator(new DefaultItemAnimator());

        remedialList.setHasFixedSize(true);
        LinearLayoutManager remLayoutManager = new LinearLayoutManager(getContext());
        remedialList.setLayoutManager(remLayoutManager);
        remedialList.addItemDecoration(new DividerDecoration(getContext()));
        remedialList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        remedialList.addItemDecoration(new DividerDecoration(getContext()));
        remedialList.setItemAnimator(new DefaultItemAnimator());

        coreList.setHasFixedSize(true);
        LinearLayoutManager coreLayoutManager = new LinearLayoutManager(getContext());
        coreList.setLayoutManager(coreLayoutManager);
        coreList.addItemDecoration(new DividerDecoration(getContext()));
        coreList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        coreList.addItemDecoration(new DividerDecoration(getContext()));
        coreList.setItemAnimator(new DefaultItemAnimator());

        // Setting the layout as LinearLayout for vertical orientation
        // and attaching the layout to the RecyclerView
        majorElectivesList.setHasFixedSize(true);
        LinearLayoutManager majElLayoutManager = new LinearLayoutManager(getContext());
        majorElectivesList.setLayoutManager(majElLayoutManager);
        majorElectivesList.addItemDecoration(new DividerDecoration(getContext()));
        majorElectivesList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        majorElectivesList.addItemDecoration(new DividerDecoration(getContext()));
        majorElectivesList.setItemAnimator(new DefaultItemAnimator());

        // Setting the layout as LinearLayout for vertical orientation
        // and attaching the layout to the RecyclerView
        generalElectivesList.setHasFixedSize(true);
        LinearLayoutManager geeLayoutManager = new LinearLayoutManager(getContext());
        generalElectivesList.setLayoutManager(geeLayoutManager);
        generalElectivesList.addItemDecoration(new DividerDecoration(getContext()));
        generalElectivesList.addItemDecoration(new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL));
        generalElectivesList.addItemDecoration(new DividerDecoration(getContext()));
        generalElectivesList.setItemAnimator(new DefaultItemAnimator());



        return view;
    }
    /**
     * Loads the student's curriculum from the server and fills the course lists.
     */
    private class CurriculumLoadTask extends AsyncTask<String, Void, String> {

        /**
         * Shown in onPreExecute and dismissed first thing in onPostExecute, so it covers the whole
         * network call and parse.
         */
        MaterialDialog progressDialog;

        @Override
        protected void onPreExecute() {
            // This runs on the thread that called execute, so every shared list below is emptied
            // before the background thread starts appending to it.
            progressDialog =  new MaterialDialog.Builder(getContext()).title("Loading")
                    .content("please wait").progress(true, 0).show();
            // Keeps a touch outside the dialog from closing the spinner while the request is still
            // running.
            progressDialog.setCanceledOnTouchOutside(false);
            // Each load fills the lists anew, so a view made again shows each course once.
            generalElectiveSets.clear();
            generalElectiveTitles.clear();
            generalElectiveCredits.clear();
            generalElectiveStatuses.clear();
            coreSets.clear();
            coreTitles.clear();
            coreCredits.clear();
            coreStatuses.clear();
            majorRequirementSets.clear();
            majorRequirementTitles.clear();
            majorRequirementCredits.clear();
            majorRequirementStatuses.clear();
            majorElectiveSets.clear();
            majorElectiveTitles.clear();
            majorElectiveCredits.clear();
            majorElectiveStatuses.clear();
            genEdRequirementSets.clear();
            genEdRequirementTitles.clear();
            genEdRequirementCredits.clear();
            genEdRequirementStatuses.clear();
            freshmanSets.clear();
            freshmanTitles.clear();
            freshmanCredits.clear();
            freshmanStatuses.clear();
            remedialSets.clear();
            remedialTitles.clear();
            remedialCredits.clear();
            remedialStatuses.clear();
            generalElectives.clear();
            genEdRequirements.clear();
            majorRequirements.clear();
            majorElectives.clear();
            coreRequirements.clear();
            freshmanCourses.clear();
            remedialCourses.clear();
            // Without this reset, remedial rows from an earlier load would keep remedialLayout
            // visible even if the new reply had none.
            remedialFlag = 0;


        }

        @Override
        protected String doInBackground(String... params) {
            // Starts empty, so a reply with no entity returns an empty string rather than null to
            // onPostExecute.
            String result="";
            try {
                // Builds a new client for each load and sends one blocking POST on this background
                // thread.
                HttpClient mClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://umslb.liu.edu.lb/Android/v_4_0/getStudentCurriculum.php");
                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
                // Each stored preference is passed through LoginMainActivity.encodeBase64 and sent
                // as a form field named token, appid or stdid.
                nameValuePairs.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                nameValuePairs.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                nameValuePairs.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));

                // UrlEncodedFormEntity sends the three pairs as an
                // application/x-www-form-urlencoded body.
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                HttpEntity response = mClient.execute(httpPost).getEntity();
                if (null != response) {
                    result = EntityUtils.toString(response);
                    // Html.fromHtml removes markup and decodes HTML entities, so the JSON is
                    // parsed from the plain text of the body.
                    result = Html.fromHtml(result).toString();

                } else {
                    result = "";
                }
                if(result==null)
                    return result;

                // An empty body is returned without parsing, so code, message and
                // noCurriculumMessage keep their earlier values. On a first load code is still 0,
                // which sends onPostExecute to the warning dialog.
                if(result.isEmpty())
                    return result;



                // The text is returned unparsed, and onPostExecute looks for the same substring to
                // show its warning and pop the back stack.
                if (result.contains("Network Error")) {
                    return result;
                }
                Log.e("result",result);
                // If the text is not JSON, or a key read below is missing, an exception jumps to
                // the empty catch and the raw text is still returned; fields set before the
                // failure keep their new values.
                JSONObject jObj=new JSONObject(result);
                // All three top-level keys are read before the branch, so a reply missing
                // "NoCurriculumFound" throws here and sets nothing after it.
                code=jObj.getInt("code");
                message = jObj.getString("message");
                noCurriculumMessage=jObj.getString("NoCurriculumFound");
                // Rows are parsed only when code is 1 and NoCurriculumFound is empty, compared
                // ignoring case.
                if(code==1){
                    if(jObj.getString("NoCurriculumFound").equalsIgnoreCase("")) {

                        // CourseType[i] and CountingArray[i] describe section i, while
                        // CurriculumDetails is one flat array holding every section's rows one
                        // after another.
                        JSONArray typesArray=jObj.getJSONArray("CourseType");
                        JSONArray countingArray=jObj.getJSONArray("CountingArray");
                        JSONArray dataArray=jObj.getJSONArray("CurriculumDetails");
                        blockStatus=jObj.getString("BlockStatus");
                        // CountingArray holds how many consecutive rows of CurriculumDetails belong to each course type
                        int startIndex=0,endIndex=0;
                        // NbOfTypes is read again on each pass, and the two arrays above must have
                        // at least that many entries or getJSONObject throws.
                        for(int i=0;i<jObj.getInt("NbOfTypes");i++){
                            JSONObject counter=typesArray.getJSONObject(i);
                            String type=counter.getString("Types");
                            JSONObject countingJSON=countingArray.getJSONObject(i);
                            int nbOfSets=countingJSON.getInt("NbOfSets");
                            // endIndex adds up the counts, and startIndex steps back by the
                            // current count. With NbOfSets 3 then 2, type 0 reads rows 0 to 2 and
                            // type 1 reads rows 3 to 4.
                            endIndex+=nbOfSets;
                            startIndex=endIndex-nbOfSets;

                            for(int j=startIndex;j<endIndex;j++){
                                JSONObject c=dataArray.getJSONObject(j);
                                // Types are matched ignoring case. A type that matches no branch
                                // still uses up its rows through the index sums, so the next type
                                // starts at the right row.
                                if (type.equalsIgnoreCase("General Education Electives")){
                                    // Only general and major electives replace the literal string
                                    // "NULL" with placeholder text for the set and title; the
                                    // other sections store the strings exactly as received.
                                    if(c.getString("IsSet").equalsIgnoreCase("NULL"))
                                        generalElectiveSets.add("UNKNOWN General Elective");
                                    else
                                        generalElectiveSets.add(c.getString("IsSet"));
                                    if(c.getString("crstitle").equalsIgnoreCase("NULL"))
                                        generalElectiveTitles.add("NOT SET");
                                    else
                                        generalElectiveTitles.add(c.getString("crstitle"));
                                    // All four lists of a section get one entry per row, so index
                                    // i in each refers to the same course; onPostExecute reads
                                    // them by the size of the Sets list.
                                    generalElectiveCredits.add(c.getString("credits"));
                                    generalElectiveStatuses.add(c.getString("status"));

                                }
                                else if(type.equalsIgnoreCase("Major Electives")){
                                    if(c.getString("IsSet").equalsIgnoreCase("NULL"))
                                        majorElectiveSets.add("UNKNOWN Major Elective");
                                    else
                                        majorElectiveSets.add(c.getString("IsSet"));
                                    if( c.getString("crstitle").equalsIgnoreCase("NULL"))
                                        majorElectiveTitles.add("NOT SET");
                                    else
                                        majorElectiveTitles.add(c.getString("crstitle"));
                                    majorElectiveCredits.add(c.getString("credits"));
                                    majorElectiveStatuses.add(c.getString("status"));
                                }
                                else if(type.equalsIgnoreCase("Core Requirements")){
                                    // Core, general education, major requirement, remedial and
                                    // freshman rows keep "NULL" strings unchanged.
                                    coreSets.add(c.getString("IsSet"));
                                    coreTitles.add(c.getString("crstitle"));
                                    coreCredits.add(c.getString("credits"));
                                    coreStatuses.add(c.getString("status"));
                                }
                                else if(type.equalsIgnoreCase("General Education Requirements")){
                                    genEdRequirementSets.add(c.getString("IsSet"));
                                    genEdRequirementTitles.add(c.getString("crstitle"));
                                    genEdRequirementCredits.add(c.getString("credits"));
                                    genEdRequirementStatuses.add(c.getString("status"));
                                }
                                else if(type.equalsIgnoreCase("Major Requirements")){
                                    majorRequirementSets.add(c.getString("IsSet"));
                                    majorRequirementTitles.add(c.getString("crstitle"));
                                    majorRequirementCredits.add(c.getString("credits"));
                                    majorRequirementStatuses.add(c.getString("status"));
                                }
                                else if(type.equalsIgnoreCase("Remedial Courses")){
                                    // Set per parsed row, so a remedial type with NbOfSets 0
                                    // leaves the flag at 0 and its block is hidden.
                                    remedialFlag = 1;
                                    remedialSets.add(c.getString("IsSet"));
                                    remedialTitles.add(c.getString("crstitle"));
                                    remedialCredits.add(c.getString("credits"));
                                    remedialStatuses.add(c.getString("status"));
                                }
                                else if(type.equalsIgnoreCase("Freshman Courses")){
                                    freshmanSets.add(c.getString("IsSet"));
                                    freshmanTitles.add(c.getString("crstitle"));
                                    freshmanCredits.add(c.getString("credits"));
                                    freshmanStatuses.add(c.getString("status"));
                                }

                            }
                        }
                    }
                }
                else if (code==0){
                    // With code 0 no rows are parsed, and onPostExecute takes its warning branch
                    // because code is 0.
                    Toast.makeText(getActivity(), "Message", Toast.LENGTH_SHORT).show();
                    getActivity().onBackPressed();
                }
            }  catch (Exception ex) {
            }
            // The body text is returned whether or not parsing succeeded; onPostExecute decides
            // from the fields what to show.
            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            // The spinner is dismissed before the attachment check, so it closes even when the
            // fragment has left its activity.
            progressDialog.dismiss();
            // A detached fragment has no activity to build dialogs or set views for, so nothing
            // more is shown.
            if (getActivity() == null) return;
            // Checked before anything else, so a "Network Error" reply never reaches the message
            // or code checks.
            if(result.contains("Network Error")){
                new android.app.AlertDialog.Builder(getActivity())
                        .setTitle("Warning!")
                        .setMessage("Too many reuqests.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                getFragmentManager().popBackStack();
                            }})
                        .show();
                return;
            }

            else if (("Wrong application".equalsIgnoreCase(message))) {
                // Every entry in the SharedPreferences file named after MainActivity's simple
                // class name is cleared; apply writes the change in the background.
                SharedPreferences prefs = MyApplication.getAppContext().getSharedPreferences(

                        MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.clear();
                editor.apply();

                // The Handler is created on the main thread, where onPostExecute runs, so the
                // posted Runnable also runs there after 5000 ms.
                final Handler handler = new Handler();
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setMessage("You logged in from another place! The app will close in 5 seconds");
                final android.app.AlertDialog alertDialog = builder.create();
                // The dialog has no buttons and outside touches do not close it, so the delayed
                // Runnable is what dismisses it.
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                        // finishAffinity finishes this activity and those below it in the task
                        // that share its affinity.
                        getActivity().finishAffinity();
                    }


                }, 5000);
                return;

            }
            // Sections are built only when code is non-zero and NoCurriculumFound is not "No
            // Curriculum found", ignoring case. If code is 1 and NoCurriculumFound holds other
            // text, no rows were parsed, so every list below is empty and every section is hidden.
            if(code!=0 && !noCurriculumMessage.equalsIgnoreCase("No Curriculum found")) {
                // remedialLayout is hidden when no remedial course came.
                if(remedialFlag==0)
                    remedialLayout.setVisibility(View.GONE);
                blockageText.setText(blockStatus);
                CurriculumItem curriculumItem;
                // CurriculumItem takes the title first and then the set, credits, status and the
                // constant "0".
                for (int i = 0; i < generalElectiveSets.size(); i++) {
                    curriculumItem = new CurriculumItem(generalElectiveTitles.get(i), generalElectiveSets.get(i), generalElectiveCredits.get(i), generalElectiveStatuses.get(i),"0");
                    generalElectives.add(curriculumItem);
                }
                // This checks the item list, while the other sections check their Sets list; both
                // sizes are equal because one item is made per set entry.
                if (generalElectives.size() > 0) {
                    generalAdapter = new CurriculumItem.CurriculumAdapter(generalElectives);
                    generalElectivesList.setAdapter(generalAdapter);
                } else {
                    // Title and list are hidden together, so an empty section leaves no heading
                    // behind.
                    generalElectivesTitle.setVisibility(View.GONE);
                    generalElectivesList.setVisibility(View.GONE);
                }
                for (int i = 0; i < genEdRequirementSets.size(); i++) {
                    curriculumItem = new CurriculumItem(genEdRequirementTitles.get(i), genEdRequirementSets.get(i), genEdRequirementCredits.get(i), genEdRequirementStatuses.get(i),"0");
                    genEdRequirements.add(curriculumItem);
                }
                if (genEdRequirementSets.size() > 0) {
                    genEdRequirementsAdapter = new CurriculumItem.CurriculumAdapter(genEdRequirements);
                    genEdRequirementsList.setAdapter(genEdRequirementsAdapter);
                } else {
                    genEdRequirementsTitle.setVisibility(View.GONE);
                    genEdRequirementsList.setVisibility(View.GONE);
                }
                for (int i = 0; i < majorRequirementSets.size(); i++) {
                    curriculumItem = new CurriculumItem(majorRequirementTitles.get(i), majorRequirementSets.get(i), majorRequirementCredits.get(i), majorRequirementStatuses.get(i),"0");
                    majorRequirements.add(curriculumItem);
                }
                if (majorRequirementSets.size() > 0) {
                    majorRequirementsAdapter = new CurriculumItem.CurriculumAdapter(majorRequirements);
                    majorRequirementsList.setAdapter(majorRequirementsAdapter);

                } else {
                    majorRequirementsTitle.setVisibility(View.GONE);
                    majorRequirementsList.setVisibility(View.GONE);
                }
                for (int i = 0; i < majorElectiveSets.size(); i++) {
                    curriculumItem = new CurriculumItem(majorElectiveTitles.get(i), majorElectiveSets.get(i), majorElectiveCredits.get(i), majorElectiveStatuses.get(i),"0");
                    majorElectives.add(curriculumItem);
                }
                if (majorElectiveSets.size() > 0) {
                    majorElectivesAdapter = new CurriculumItem.CurriculumAdapter(majorElectives);
                    majorElectivesList.setAdapter(majorElectivesAdapter);

                } else {
                    majorElectivesTitle.setVisibility(View.GONE);
                    majorElectivesList.setVisibility(View.GONE);
                }
                for (int i = 0; i < freshmanSets.size(); i++) {
                    curriculumItem = new CurriculumItem(freshmanTitles.get(i), freshmanSets.get(i), freshmanCredits.get(i), freshmanStatuses.get(i),"0");
                    freshmanCourses.add(curriculumItem);
                }
                if (freshmanSets.size() > 0) {
                    freshmanAdapter = new CurriculumItem.CurriculumAdapter(freshmanCourses);
                    freshmanList.setAdapter(freshmanAdapter);
                } else {
                    freshmanTitle.setVisibility(View.GONE);
                    freshmanList.setVisibility(View.GONE);
                }
                for (int i = 0; i < remedialSets.size(); i++) {
                    curriculumItem = new CurriculumItem(remedialTitles.get(i), remedialSets.get(i), remedialCredits.get(i), remedialStatuses.get(i),"0");
                    remedialCourses.add(curriculumItem);
                }
                if (remedialSets.size() > 0) {
                    remedialAdapter = new CurriculumItem.CurriculumAdapter(remedialCourses);
                    remedialList.setAdapter(remedialAdapter);
                } else {
                    remedialTitle.setVisibility(View.GONE);
                    remedialList.setVisibility(View.GONE);
                }
                for (int i = 0; i < coreSets.size(); i++) {
                    curriculumItem = new CurriculumItem(coreTitles.get(i), coreSets.get(i), coreCredits.get(i), coreStatuses.get(i),"0");
                    coreRequirements.add(curriculumItem);
                }
                if (coreSets.size() > 0) {
                    coreAdapter = new CurriculumItem.CurriculumAdapter(coreRequirements);
                    coreList.setAdapter(coreAdapter);

                } else {
                    coreTitle.setVisibility(View.GONE);
                    coreList.setVisibility(View.GONE);
                }

            }
            else {

                // Reached when code is 0 or no curriculum was found; it shows the server's
                // message, and OK pops this fragment off the back stack.
                new android.app.AlertDialog.Builder(getActivity())
                        .setTitle("Warning!")
                        .setMessage(message)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener()
                        {
                            public void onClick(DialogInterface dialog, int whichButton)
                            {
                                getFragmentManager().popBackStack();
                            }})
                        .show();
            }


        }

    }
    int unusedCount1,unusedCount2=0;
    int unusedCount3=0;
    int unusedCount4=0;
    int unusedCount5=0;
    int unusedCount6=0;
    int unusedCount7=0;
    int unusedCount8=0;
    int unusedCount9=0;
    /**
     * These four lists per section are written in doInBackground and read in onPostExecute. They
     * are fields so that both threads use the same lists, and they are cleared in onPreExecute
     * before each load.
     */
    ArrayList<String> generalElectiveSets=new ArrayList<>();
    ArrayList<String> generalElectiveTitles=new ArrayList<>();
    ArrayList<String> generalElectiveCredits=new ArrayList<>();
    ArrayList<String> generalElectiveStatuses=new ArrayList<>();
    ArrayList<String> coreSets=new ArrayList<>();
    ArrayList<String> coreTitles=new ArrayList<>();
    ArrayList<String> coreCredits=new ArrayList<>();
    ArrayList<String> coreStatuses=new ArrayList<>();
    ArrayList<String> majorRequirementSets=new ArrayList<>();
    ArrayList<String> majorRequirementTitles=new ArrayList<>();
    ArrayList<String> majorRequirementCredits=new ArrayList<>();
    ArrayList<String> majorRequirementStatuses=new ArrayList<>();
    ArrayList<String> majorElectiveSets=new ArrayList<>();
    ArrayList<String> majorElectiveTitles=new ArrayList<>();
    ArrayList<String> majorElectiveCredits=new ArrayList<>();
    ArrayList<String> majorElectiveStatuses=new ArrayList<>();
    ArrayList<String> genEdRequirementSets=new ArrayList<>();
    ArrayList<String> genEdRequirementTitles=new ArrayList<>();
    ArrayList<String> genEdRequirementCredits=new ArrayList<>();
    ArrayList<String> genEdRequirementStatuses=new ArrayList<>();
    ArrayList<String> freshmanSets=new ArrayList<>();
    ArrayList<String> freshmanTitles=new ArrayList<>();
    ArrayList<String> freshmanCredits=new ArrayList<>();
    ArrayList<String> freshmanStatuses=new ArrayList<>();
    ArrayList<String> remedialSets=new ArrayList<>();
    ArrayList<String> remedialTitles=new ArrayList<>();
    ArrayList<String> remedialCredits=new ArrayList<>();
    ArrayList<String> remedialStatuses=new ArrayList<>();
    /**
     * Starts empty so that the check in onPostExecute has a value to compare even when
     * "NoCurriculumFound" was never read.
     */
    String noCurriculumMessage="";
    /**
     * Starts at 0, so a load that never parses a code ends in the warning dialog.
     */
    int code=0;
    /**
     * Found in onCreateView and hidden in onPostExecute when no remedial row was parsed.
     */
    RelativeLayout remedialLayout;
}
