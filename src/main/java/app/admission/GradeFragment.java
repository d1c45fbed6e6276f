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
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.courses.DividerDecoration;
import app.courses.DividerItemDecoration;
import app.courses.GradeItem;
import app.courses.PreferenceStore;
import app.courses.Record;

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

public class GradeFragment extends Fragment {

    String courseId,rosterId,offeringId;
    LinearLayout mainLayout;
    private String fragmentParam1;
    private String fragmentParam2;
    public TextView messageText,courseCodeText,courseTitleText,courseSectionText,gradeText,averageText,statusText;
    //used to get rosters information
    String serverMessage,blockMessage,courseCode, courseTitle, courseSection, rosterGrade, rosterStatus, gradeAverage;
    /**
     * FetchGradesTask writes these. They keep their previous values when a later response does not
     * set them.
     */
    int resultCode,examCount,blockCode;
    //recycler to list the highlights
    Button gradeButton;
    RecyclerView gradesRecycler;
    //the specific adapter to this tab
    private GradeItem.GradeAdapter gradesAdapter;
    //the rosters value
    private List<Record> courseItems = new ArrayList<>();
    private List<GradeItem> gradeRows=new ArrayList<>();
    int retryCount=0, clickCount=0,gradesFound=0;

    //used for the highlights
    ArrayList<String> examTitles = new ArrayList<String>();
    ArrayList<String> examDates= new ArrayList<String>();
    ArrayList<String> examPercentages= new ArrayList<String>();
    ArrayList<String> examNotes= new ArrayList<String>();
    ArrayList<String> examWeights= new ArrayList<String>();
    ArrayList<String> examGrades= new ArrayList<String>();

    @Override
    public void onDetach() {
        super.onDetach();
    }


    //this method provide the most of the formatting of the recycler view
    public RecyclerView setupRecyclerView(RecyclerView recyclerView) {
        // Item changes do not alter the RecyclerView's own size, so setHasFixedSize avoids a full
        // relayout on adapter updates.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(D()));
        // DividerDecoration is added both before and after DividerItemDecoration. Decorations draw
        // in the order they are added.
        recyclerView.addItemDecoration(new DividerDecoration(D()));
        recyclerView.addItemDecoration(new DividerItemDecoration(D(), 1));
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
            fragmentParam1 = B().getString("param1");
            fragmentParam2 = B().getString("param2");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //initate the rootview with the grade fragment set up
        final View rootView = inflater.inflate(R.layout.fragment_grade, container, false);
        //retrieve the transmitted parameters
        Bundle bundle = this.B();
        if (bundle != null) {
            courseId = bundle.getString("crsid");
            rosterId = bundle.getString("rosterId");
            offeringId = bundle.getString("offeringid");
            Log.e("crsid",bundle.getString("crsid"));
            Log.e("rosterId",bundle.getString("rosterId"));
            Log.e("offeringId",bundle.getString("offeringid"));
        }
        Log.e("GradeFragment", "GradeFragment");
        // Both preferences start at "0" each time the view is created, so pressing the button
        // before TotalGrade changes shows 0 and F.
        PreferenceStore.writePreference("TotalGrade","0");
        PreferenceStore.writePreference("GradeCalculated","0");

        final SwipeRefreshLayout refreshLayout =(SwipeRefreshLayout) rootView.findViewById(R.id.pullToRefresh);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh() {

                // Clearing the rows and resetting both preferences keeps a refresh from appending
                // to the previous list or reusing the old simulated total.
                gradeRows.clear();
                PreferenceStore.writePreference("GradeCalculated","0");
                PreferenceStore.writePreference("TotalGrade","0");
                // The spinner is hidden after a fixed 2000 ms, whether or not the fetch has
                // finished.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshLayout.setRefreshing(false);
                    }
                },2000);

                //show data related to the course id
                FetchGradesTask fetchData = new FetchGradesTask();
                //execute the task
                String [] params= {""};
                // Unlike the first load, a refresh starts the fetch without checking the network
                // connection.
                fetchData.execute(params);
            }
        });

        //retrieve the TextView to notify the user in some cases
        messageText = (TextView) rootView.findViewById(R.id.cansee);
        //retrieve the recycler view
        gradesRecycler=(RecyclerView)rootView.findViewById(R.id.frecycler_view);
        //call the setup recycler view method that will make sure the recycler view is really well
        setupRecyclerView(gradesRecycler);
        mainLayout= rootView.findViewById(R.id.main);
        //retrieve all the text view related to the course code,course title..etc.
        courseCodeText= (TextView) rootView.findViewById(R.id.courscecodeid);
        courseTitleText=(TextView) rootView.findViewById(R.id.courscetitleid);
        courseSectionText= (TextView) rootView.findViewById(R.id.coursesectionid);
        gradeText= (TextView) rootView.findViewById(R.id.coursegradeid);
        averageText=(TextView) rootView.findViewById(R.id.courseaverageid);
        statusText=(TextView) rootView.findViewById(R.id.coursestatusid);
        //check if the user is connected to the internet ! if not notify the user that we need the internet
        if(!MainActivity.isNetworkConnected(D()))    {
            new MaterialDialog.Builder(D()).title("Configuration Error!")
                    .content("Please connect to internet").positiveText(R.string.agree).show();
        }
        else {
            //show data related to the course id
            FetchGradesTask fetchData = new FetchGradesTask();
            //execute the task
            String [] params= {""};
            fetchData.execute(params);
        }
        //retrieve the button to calculate the average grades
        gradeButton =(Button)rootView.findViewById(R.id.GradeButton);
        // TotalGrade is parsed as a double in every test, so a value that is not a number throws
        // NumberFormatException inside this click handler.
        gradeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //keep track of the click
                clickCount++;
                //turn the grade calculated to 1
                PreferenceStore.writePreference("GradeCalculated","1");
                //set the value of the average text view to the saved preference
                averageText.setText(PreferenceStore.readPreference("TotalGrade"));
                //calculate the letter grade of the class
                if ((Double.parseDouble(averageText.getText().toString()) > 89))
                {
                    // The first matching test wins, so 89.5 is an A. At the edges 90 is A, 86 is
                    // B+, 80 is B, 60 is D and 59 is F. A value such as 59.5 matches D before F is
                    // tested.
                    gradeText.setText("A");

                }
                else if (Double.parseDouble(averageText.getText().toString()) > 79 && Double.parseDouble(averageText.getText().toString()) < 86)
                {
                    gradeText.setText("B");
                }
                else if (Double.parseDouble(averageText.getText().toString()) > 85 && Double.parseDouble(averageText.getText().toString()) < 90) {
                    gradeText.setText("B+");
                }
                else if (Double.parseDouble(averageText.getText().toString()) > 69 && Double.parseDouble(averageText.getText().toString()) < 76)
                {
                    gradeText.setText("C");
                }
                else if (Double.parseDouble(averageText.getText().toString()) > 75 && Double.parseDouble(averageText.getText().toString()) < 80)
                {
                    gradeText.setText("C+");
                }
                else if (Double.parseDouble(averageText.getText().toString()) > 59 && Double.parseDouble(averageText.getText().toString()) < 66)
                {
                    gradeText.setText("D");
                }
                else if (Double.parseDouble(averageText.getText().toString()) > 65 && Double.parseDouble(averageText.getText().toString()) < 70)
                {
                    gradeText.setText("D+");
                }
                else if (Double.parseDouble(averageText.getText().toString()) < 60)
                {
                    gradeText.setText("F");
                }

                return;
            }
        });

        //return the root layout to have the grades calculation when the fragment is shown
        return rootView;
    }


    /**
     * Runs the grade request off the UI thread. doInBackground stores its results in the
     * fragment's fields, and onPostExecute, on the UI thread, reads them back.
     */
    private class FetchGradesTask extends AsyncTask<String, Void, String> {
        MaterialDialog progressDialog;

        @Override
        protected void onPreExecute() {
            //define the initial conditions before the execution of the task in the background
            progressDialog = new MaterialDialog.Builder(D())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0)
                    .show();
            // While the request runs, touching outside the loading dialog does not close it.
            progressDialog.setCanceledOnTouchOutside(false);
            // Each load fills the exam lists and rows anew, so a refresh shows the server's scores
            // and a view built again shows each row once.
            gradeRows.clear();
            examTitles.clear();
            examDates.clear();
            examPercentages.clear();
            examGrades.clear();
        }

        @Override
        protected String doInBackground(String... params) {

            String responseString = "";
            try {
                //create a client using the default http client
                HttpClient client = new DefaultHttpClient();
                //ask for the grades from the server
                HttpPost getGrades = new HttpPost("https://campus.example/Android/v_4_0/getCourseGrades.php");
                //add the parameters to the post request
                List nameValuePairs = new ArrayList<>();

                Log.e("classessemids", PreferenceStore.readPreference("classessemid"));
                Log.e("appids", PreferenceStore.readPreference("appid"));
                Log.e("stdids", PreferenceStore.readPreference("stdid"));
                Log.e("OfferingIdis", PreferenceStore.readPreference("offeringid"));

                // Every value, including the token, goes through LoginMainActivity.encodeBase64
                // before being added as a form pair.
                nameValuePairs.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                nameValuePairs.add(new BasicNameValuePair("crsid", LoginMainActivity.encodeBase64(courseId)));
                nameValuePairs.add(new BasicNameValuePair("rosterId", LoginMainActivity.encodeBase64(rosterId)));
                nameValuePairs.add(new BasicNameValuePair("offeringid", LoginMainActivity.encodeBase64(offeringId )));
                nameValuePairs.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64((PreferenceStore.readPreference("classessemid")))));
                nameValuePairs.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64((PreferenceStore.readPreference("appid")))));
                nameValuePairs.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64((PreferenceStore.readPreference("stdid")))));
                //encode the data as url post request
                getGrades.setEntity(new UrlEncodedFormEntity(nameValuePairs));

                //send the request and save the response
                HttpEntity gradesResponse = client.execute(getGrades).getEntity();
                //check if executed successfully
                if (gradesResponse != null) {
                    responseString = EntityUtils.toString(gradesResponse);
                    // The body goes through Html.fromHtml before JSON parsing, so entities are
                    // decoded and tags dropped. The JSON has to survive that conversion.
                    responseString = Html.fromHtml(responseString).toString();
                }
                if (responseString != null) {
                    if (!responseString.isEmpty()) {
                        Log.e("Grades", responseString.toString());
                        //parse the response as JSON
                        JSONObject jObject = new JSONObject(responseString);
                        // Extract data from json and store into ArrayList as class objects
                        //the server "message" code
                        serverMessage = jObject.getString("message");
                        //the server result code
                        resultCode = jObject.getInt("code");
                        //initiate some information for some controls on the fragment response
                        if (resultCode == 1) {
                            // With code 1, blockCode picks the path. A 0 keeps blockStatement and
                            // sets gradesFound to 1 so the message gets displayed. A 1 takes
                            // GradesFound from the server or, when that key is absent, parses the
                            // full grade details.
                            blockCode=jObject.getInt("blockCode");
                            if(blockCode==0){
                                blockMessage=jObject.getString("blockStatement");
                                gradesFound=1;
                            }else if(blockCode==1){
                                // A GradesFound key cuts parsing short: no course fields or exams
                                // are read in that case.
                                if(jObject.has("GradesFound")){
                                    gradesFound=jObject.getInt("GradesFound");
                                }else {
                                    gradesFound=1;
                                    //extract the grades information into the java objects
                                    //the exams sum each exam with its own sum
                                    examCount = jObject.getInt("examNumber");
                                    //the course code
                                    courseCode = jObject.getString("courseCode");
                                    //the course title
                                    courseTitle = jObject.getString("courseTitle");
                                    //the course section
                                    courseSection = jObject.getString("courseSection");
                                    //the student roster grade
                                    rosterGrade = jObject.getString("rosterGrade");
                                    //the student roster status
                                    rosterStatus = jObject.getString("rosterStatus");
                                    //the student gradeAverage
                                    gradeAverage = jObject.getString("gradeAverage");
                                    // The word "Empty" anywhere in the average collapses it to
                                    // exactly "Empty", which onPostExecute compares against to
                                    // decide whether to show the simulation button.
                                    if (gradeAverage.contains("Empty")) {
                                        gradeAverage = "Empty";

                                    } else {
                                        //drop the first character of the average
                                        gradeAverage = gradeAverage.substring(1);
                                    }
                                    //obtain the grades after organizing
                                    //get araay from the json objec using the key gradeDetails
                                    JSONArray jsonGradeArray = jObject.getJSONArray("gradeDetails");
                                    // The loop trusts examNumber, not the array length. If
                                    // examNumber exceeds gradeDetails, getJSONObject throws, the
                                    // catch below ends parsing, and the exam lists keep only the
                                    // rows read so far; onPostExecute shows just those.
                                    for (int i = 0; i < examCount; i++) {
                                        //get the corresponding object
                                        JSONObject object = jsonGradeArray.getJSONObject(i);

                                        examTitles.add(object.getString("title"));
                                        examDates.add(object.getString("examDate"));
                                        examPercentages.add(object.getString("percentage"));
                                        examGrades.add(object.getString("grade"));
                                    }
                                }
                            }
                        }
                    }
                }

            } catch (Exception ex) {
                //ignore errors and return what was read so far
            }
            // Any exception above is swallowed. onPostExecute works from the fields set before the
            // failure, not from this returned string, which it never reads.
            return responseString;
        }

        @Override
        protected void onPostExecute(String result) {

            // Dismissed first, so no result path leaves the loading dialog on screen.
            progressDialog.dismiss();
            if (w() == null) return;
            // This runs before resultCode is examined, so a "Wrong application" message always
            // clears the MainActivity preferences and closes the app, whatever the code.
            if ("Wrong application".equalsIgnoreCase(serverMessage)) {
                SharedPreferences sharedPreferences = MyApplication.getAppContext()
                        .getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.apply();
                final Handler handler = new Handler();
                AlertDialog.Builder builder1 = new AlertDialog.Builder(w());
                builder1.setMessage("You logged in from another place! The app will close in 5 seconds");
                final AlertDialog alertDialog = builder1.create();
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        alertDialog.dismiss();
                        if (w() == null) return;
                        w().finishAffinity();
                    }
                };

                // 5000 ms matches the five seconds promised in the dialog text. Change both
                // together.
                handler.postDelayed(runnable, 5000);
            } else {
                // With code 0 the server message is shown both in messageText and in a dialog.
                if (resultCode == 0) {
                    messageText.setText(serverMessage);
                    new AlertDialog.Builder(w())
                            .setTitle("Warning!")
                            .setMessage(serverMessage)

                            // Specifying a listener allows you to take an action before dismissing the dialog.
                            // The dialog is automatically dismissed when a dialog button is clicked.
                            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    I().popBackStack();

                                }
                            })
                            .show();
                } else if (resultCode == 1) {
                    //check whether grades were found
                    if(gradesFound==1) {
                        if (blockCode == 0) {
                            //show text view
                            messageText.setText(blockMessage);
                            //determine what pop to show
                            new AlertDialog.Builder(w())
                                    .setTitle("Warning!")
                                    .setMessage(blockMessage)
                                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            I().popBackStack();
                                        }
                                    })
                                    .show();
                        } else {
                            //show the course layout
                            mainLayout.setVisibility(View.VISIBLE);
                            //the course code text view get the course code
                            courseCodeText.setText(courseCode);
                            //the course title value in text view
                            courseTitleText.setText(courseTitle);
                            //the course section
                            courseSectionText.setText(courseSection);
                            //the student grades
                            gradeText.setText(rosterGrade);
                            //the average
                            averageText.setText(gradeAverage);
                            // Only an average of "Empty" shows the simulation button. A real
                            // average hides it, so the button cannot overwrite the letter grade
                            // from the server.
                            if (averageText.getText().toString().equalsIgnoreCase("Empty")) {

                                gradeButton.setVisibility(View.VISIBLE);
                                new MaterialDialog.Builder(D()).title("Note:")
                                        .content("Simulated Numbers Should be between 10 and 100. Swipe Down to refresh the page and try another grades !").positiveText(R.string.agree).build().show();


                            } else {

                                gradeButton.setVisibility(View.GONE);

                            }
                            //the student status
                            statusText.setText(rosterStatus);

                            //header row
                            GradeItem initialRow = new GradeItem("Exam Title", "Exam Date", "%", "Grade");
                            // The header row goes in first so it sits at position 0 above the
                            // exams. gradeRows is cleared as each load starts, so the header
                            // is not repeated.
                            gradeRows.add(initialRow);
                            //get the lists of exams
                            if(gradesFound==1) {
                                // Reads the rows parsed in doInBackground. examGrades is filled
                                // last in each row, so no list is shorter than it, even when
                                // parsing stopped before examCount rows.
                                for (int i = 0; i < examGrades.size(); i++) {
                                    GradeItem grRow = new GradeItem(examTitles.get(i), examDates.get(i), examPercentages.get(i), examGrades.get(i));
                                    gradeRows.add(grRow);
                                }
                            }

                            //set the adapter
                            //the adapter is used to visualize the exams in together in case they exist
                            gradesAdapter = new GradeItem.GradeAdapter(gradeRows);
                                Log.e("MyAndroidblockin", gradesAdapter.getItemCount()+"");

                            gradesRecycler.setAdapter(gradesAdapter);
                            Log.e("MyAndroidblockin", "else");
                        }
                    }else{
                        new AlertDialog.Builder(w())
                                .setTitle("Warning!")
                                .setMessage("Grades not Found.")
                                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        I().popBackStack();
                                    }
                                })
                                .show();
                    }
                }
            }
        }
    }


}
