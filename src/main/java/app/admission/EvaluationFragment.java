/*
 * Shows a course evaluation form for one course and sends the student's answers to the campus
 * server. onCreateView reads the course, roster and offering ids from the arguments and, when a
 * network is available, starts LoadEvaluationTask. That task posts the ids with stored token and
 * student data and parses the reply into categories and parallel question lists. Its onPostExecute
 * does one of three things: it signs out on "Wrong application", warns and pops back when the
 * evaluation is blocked, or builds a label, free-text or five-point rating row per question. The
 * text watchers and radio listeners store answers in the static answers map, keyed by question
 * code, and toggle the button. Depending on the returned status, the button starts
 * SubmitEvaluationTask or ResetEvaluationTask; both send the ids plus every stored answer and pop
 * the screen on a non-empty reply.
 */
package app.admission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.courses.GradeItem;
import app.courses.PreferenceStore;
import app.courses.Record;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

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
 * Parsed questions live in parallel lists indexed by flat question position, so questionNumbers,
 * questionTexts, questionTypes and questionCodes at one index describe one question. Row listeners
 * capture that index and read the lists when they fire.
 */
public class EvaluationFragment extends Fragment {
    private List<Record> itemList = new ArrayList<>();
    private List<GradeItem> requestList = new ArrayList<>();
    LinearLayout questionContainer;
    int block;
    int alreadyDone;
    int canReset;
    String blockStatement;
    Button submitButton;
    String status;
    /**
     * Each flag is true while the text answer at position 17, 18 or 19 respectively is non-empty.
     * The text watchers set them, and both listener types check them together with checkedCount
     * before showing the button.
     */
    Boolean firstAnswerFilled=false,secondAnswerFilled=false,thirdAnswerFilled=false;
    String rosterId;
    int pendingCount;
    /**
     * Number of rating rows answered at least once. A row adds 1 only on its first selection, and
     * the button needs exactly 17.
     */
    int checkedCount;
    int emptyTextCount;
    boolean loaded;
    ArrayList<String> categoryTitles = new ArrayList<>();
    ArrayList<String> categoryQuestionCounts = new ArrayList<>();
    ArrayList<String> categoryIds = new ArrayList<>();
    ArrayList<String> questionIds = new ArrayList<>();
    ArrayList<String> questionNumbers = new ArrayList<>();
    ArrayList<String> questionTexts = new ArrayList<>();
    ArrayList<String> questionTypes = new ArrayList<>();
    ArrayList<String> questionCodes = new ArrayList<>();
    int retryCount;
    private String firstArgument;
    private String secondArgument;
    /**
     * Static, so one map is shared by every instance of this fragment. Keys are question codes;
     * values are typed text or a rating from "1" to "5". Submit and reset both send each entry.
     */
    static public Map<String,String> answers=new HashMap<>();
    long pollIntervalMs=1000;
    long lastTimestamp=0;
    String crsId;

    String offeringId;

    int categoryNumber;

    /**
     * Cursor into QuestionArray, advanced once per question read. Because it is a field and not a
     * loop variable, it keeps counting across categories in the load loop.
     */
    int questionIndex=0;
    public EvaluationFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null.
        if (getArguments() != null) {
            firstArgument = getArguments().getString("param1");
            secondArgument= getArguments().getString("param2");
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_evaluation, container, false);
        Bundle bundle=getArguments();

        // Without a bundle, crsId, rosterId and offeringId stay null and are still sent by the
        // tasks.
        if ( bundle != null) {
            Log.e("bundle","bundle");
            crsId =bundle.getString("crsid");
            rosterId=bundle.getString("rosterId");
            offeringId =bundle.getString("offeringid");
        }

        // Offline, only a dialog is shown and no task runs, so the question container stays empty
        // and the button gets no text or listener.
        if (!MainActivity.isNetworkConnected(getContext())){

            new MaterialDialog.Builder(getContext())
                    .title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree)
                    .build()
                    .show();
        }else {
            // doInBackground ignores the string parameter. execute runs onPreExecute right here on
            // the main thread, so the progress dialog appears before the request starts.
            new LoadEvaluationTask().execute(new String[]{""});

        }
        // Assigned after the task is started; this works because onPostExecute, which uses these
        // views, is posted to the main thread and runs only after onCreateView has returned.
        questionContainer=(LinearLayout)view.findViewById(R.id.part1);
        submitButton=(Button)view.findViewById(R.id.submit);
        return view;

    }

    @Override
    public void onDetach() {
        super.onDetach();
    }



    /**
     * doInBackground only writes fields and lists on a worker thread, and onPostExecute turns them
     * into views on the main thread. The fields therefore carry the data between the two steps.
     */
    private class LoadEvaluationTask extends AsyncTask<String, Void, String> {
        MaterialDialog progressDialog;
        @Override
        protected String doInBackground(String... params) {
            String result = "";
            // Until the answer's blockStatement is read, the load counts as failed and
            // onPostExecute warns with this text (block is still 0).
            blockStatement = "Please connect to internet";
            try {
                // Each form value is passed through LoginMainActivity.encodeBase64. The token and
                // the semester, app and student ids come from PreferenceStore; the three course
                // ids come from the fragment arguments.
                HttpClient c = new DefaultHttpClient();
                HttpPost r = new HttpPost("https://campus.example/Android/v_4_0/courseEvaluation.php");
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                list.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                list.add(new BasicNameValuePair("crsid", LoginMainActivity.encodeBase64(crsId)));
                list.add(new BasicNameValuePair("rosterId", LoginMainActivity.encodeBase64(rosterId)));
                list.add(new BasicNameValuePair("offeringid", LoginMainActivity.encodeBase64(offeringId)));
                list.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("classessemid"))));
                list.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                list.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                Log.e("semid",PreferenceStore.readPreference("classessemid"));
                Log.e("appid",PreferenceStore.readPreference("appid"));
                Log.e("stdid",PreferenceStore.readPreference("stdid"));

                r.setEntity(new UrlEncodedFormEntity(list));
                HttpEntity response = c.execute(r).getEntity();
                if (response != null) {
                    result = EntityUtils.toString(response);
                    // Html.fromHtml followed by toString turns the reply into plain text, so
                    // markup is removed and entities are decoded before the JSON is parsed.
                    result = Html.fromHtml(result).toString();
                }
                Log.e("evaresult",result);
                // An empty response skips parsing, leaving block, status and the question lists at
                // their previous values, and blockStatement at the warning above.
                if (result != null && !result.isEmpty()) {
                    // A non-JSON reply or a missing key throws, and the empty catch below discards
                    // the error. Whatever fields and list entries were set before the failure are
                    // kept.
                    JSONObject json = new JSONObject(result);



                    // blockStatement is read first, so if a later key is missing, onPostExecute
                    // sees the new statement while block keeps its earlier value, which is 0 on a
                    // first load.
                    blockStatement=json.getString("blockStatement");

                    block=json.getInt("block");
                    canReset=json.getInt("canReset");
                    alreadyDone=json.getInt("alreadyDone");
                    categoryNumber=json.getInt("CategoryNumber");
                    // status copies the statement so onPostExecute can pick the button mode from
                    // "Can Submit" or "Already Done".
                    status=blockStatement;
                    JSONArray categoryArray=json.getJSONArray("CategoryArray");
                    JSONArray questionArray=json.getJSONArray("QuestionArray");

                    // Questions are listed in one flat array, consumed category by category
                    for(int i = 0; i <categoryNumber; i++)
                    {
                        // For example, with two categories whose nbOfQuest are 3 and 2, the first
                        // takes QuestionArray entries 0 to 2 and the second takes entries 3 and 4,
                        // leaving questionIndex at 5. categoryNumber must not exceed the length of
                        // CategoryArray, or getJSONObject throws into the catch.
                        JSONObject obj = categoryArray.getJSONObject(i);
                        categoryTitles.add(obj.getString("title"));
                        categoryQuestionCounts.add(obj.getString("nbOfQuest"));
                        // A count of "0" skips the inner loop. Any other value must parse as an
                        // integer, or parseInt throws and parsing stops at this category.
                        if (!obj.getString("nbOfQuest").equalsIgnoreCase("0"))
                        {
                            for (int j=0;j<Integer.parseInt(obj.getString("nbOfQuest"));j++) {
                                JSONObject jsonObject = questionArray.getJSONObject(questionIndex);
                                questionNumbers.add(jsonObject.getString("QuestionNumber"));
                                questionTexts.add(jsonObject.getString("QuestionText"));
                                questionTypes.add(jsonObject.getString("QuestionType"));
                                // QuestionId is stored in questionCodes; row listeners later use
                                // it as the key in the answers map.
                                questionCodes.add(jsonObject.getString("QuestionId"));
                                questionIndex++;
                            }
                        }

                    }
                }
            } catch (Exception e) {

            }
            // Returns the converted reply, or an empty string when no entity arrived or the
            // request failed early. onPostExecute ignores this value and decides from the fields.
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed before the activity check, so the dialog closes even when the fragment was
            // detached during the request.
            progressDialog.dismiss();
            if (getActivity() == null) return;

            // blockStatement is never null here because doInBackground assigns it before its try
            // block. A "Wrong application" reply clears the MainActivity preferences, shows a
            // notice that outside touches cannot close, and finishes the activities after 5000 ms.
            if (blockStatement.equalsIgnoreCase("Wrong application"))
            {
                SharedPreferences.Editor editor = MyApplication.getAppContext().getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.apply();
                // Created on the main thread, since onPostExecute runs there, so the delayed
                // runnable also runs on the main thread where it may touch the dialog and
                // activity.
                final Handler handler = new Handler();
                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(getActivity());
                builder.setMessage("You logged in from another place! The app will close in 5 seconds");
                final android.app.AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        // The fragment may have been detached during the five seconds, so the
                        // activity is looked up again before finishing.
                        if (getActivity() == null) return;
                        getActivity().finishAffinity();

                    }
                }, 5000);

            }
            else if (block==0 && !blockStatement.equalsIgnoreCase("Already Done"))
            {
                // Reached when block is 0 and the statement is not "Already Done". This includes
                // the offline warning text set at the start of doInBackground when parsing did not
                // get that far. Confirming pops this screen.
                new AlertDialog.Builder(getActivity()).setTitle("Warning!").setMessage(blockStatement
                ).setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        getFragmentManager().popBackStack();
                    }
                }).show();
            }
            else {
                // Builds one row per question in flat order: type "1" is a label, type "2" a
                // free-text answer and type "3" a five-choice rating. Any other type adds no row.
                for(int i = 0; i <questionTypes.size(); i++) {
                    if (questionTypes.get(i).equalsIgnoreCase("1"))
                    {
                        // For a label row, the display view shows the question code; text rows use
                        // the same view of this layout as the answer field.
                        View labelRow = LayoutInflater.from(getContext()).inflate(R.layout.textquestion_view, null, false);

                        TextView codeView = labelRow.findViewById(R.id.display);
                        TextView questionTextView = labelRow.findViewById(R.id.questex);
                        TextView questionNumberView = labelRow.findViewById(R.id.questnb);
                        questionNumberView.setText(questionNumbers.get(i)+" - ");
                        questionTextView.setText(questionTexts.get(i));
                        codeView.setText(questionCodes.get(i));

                        questionContainer.addView(labelRow);
                    }
                    if (questionTypes.get(i).equalsIgnoreCase("2"))
                    {
                        View textRow = LayoutInflater.from(getContext()).inflate(R.layout.textquestion_view, null, false);

                        EditText editText = textRow.findViewById(R.id.display);
                        // Copied into a final local so the watcher, which runs later, reads the
                        // lists at this row's position.
                        final int index=i;
                        Log.e("questionnumber",String.valueOf(index));
                        TextView questionTextView = textRow.findViewById(R.id.questex);
                        TextView questionNumberView = textRow.findViewById(R.id.questnb);
                        questionNumberView.setText(questionNumbers.get(index)+" - ");
                        questionTextView.setText(questionTexts.get(index));
                        editText.setLines(4);
                        editText.setEnabled(true);
                        editText.setBackground(getResources().getDrawable(R.drawable.edittextborder));
                        editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                Log.e("questid",String.valueOf(questionCodes));
                                // Each edit replaces the stored answer for this question code, so
                                // the map holds the current text, including an empty string after
                                // the field is cleared.
                                answers.put(questionCodes.get(index), s.toString());
                                // The text questions at positions 17-19 must all be answered before submitting
                                if (index==17)
                                {
                                    firstAnswerFilled=(s.toString().equalsIgnoreCase("")) ? false:true;
                                }
                                else if (index==18)
                                {
                                    secondAnswerFilled=(s.toString().equalsIgnoreCase("")) ? false:true;
                                }
                                else if (index==19)
                                {
                                    thirdAnswerFilled=(s.toString().equalsIgnoreCase("")) ? false:true;
                                }
                                // Re-checked on every edit: the button shows only while all three
                                // flags are true and exactly 17 ratings have been chosen, and is
                                // hidden again otherwise.
                                if (firstAnswerFilled && secondAnswerFilled && thirdAnswerFilled && checkedCount==17)
                                {
                                    submitButton.setVisibility(View.VISIBLE);
                                }
                                else
                                    submitButton.setVisibility(View.INVISIBLE);

                            }
                        });

                        questionContainer.addView(textRow);
                    }
                    if (questionTypes.get(i).equalsIgnoreCase("3"))
                    {
                        View ratingRow = LayoutInflater.from(getContext()).inflate(R.layout.question_view, null, false);

                        final RadioGroup radioGroup = ratingRow.findViewById(R.id.myRadioGroup);
                        final RadioButton strongAgreeButton = ratingRow.findViewById(R.id.strongagreid);
                        final RadioButton agreeButton = ratingRow.findViewById(R.id.agreeid);
                        final RadioButton strongDisagreeButton = ratingRow.findViewById(R.id.strongdisagreid);
                        final RadioButton disagreeButton = ratingRow.findViewById(R.id.disagreeid);
                        final RadioButton neutralButton = ratingRow.findViewById(R.id.neutral);
                        final int index=i;
                        // A one-element array lets the anonymous listener update a counter that
                        // belongs to this row alone.
                        final int[] checked={0};
                        TextView codeView = ratingRow.findViewById(R.id.display);
                        TextView questionTextView = ratingRow.findViewById(R.id.questex);
                        TextView questionNumberView = ratingRow.findViewById(R.id.questnb);
                        questionNumberView.setText(questionNumbers.get(index)+" - ");
                        questionTextView.setText(questionTexts.get(index));
                        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                            Log.e("EmptyText",String.valueOf(emptyTextCount));
                            Log.e("numberchecked",String.valueOf(checkedCount));
                                // Count each rating question only the first time it is answered
                                if (checked[0] ==0) {
                                    checkedCount+=1;
                                    Log.e("numberChecked",String.valueOf(checkedCount));
                                }

                                    // Ratings range from 1 (strongly disagree) to 5 (strongly agree)
                                    if (strongAgreeButton.isChecked()) {
                                        // Each branch overwrites the previous rating for this
                                        // question code, so only the latest choice is kept.
                                        answers.put(questionCodes.get(index), "5");
                                    } else if (agreeButton.isChecked()) {
                                        answers.put(questionCodes.get(index), "4");
                                    } else if (strongDisagreeButton.isChecked()) {
                                        answers.put(questionCodes.get(index), "1");
                                    } else if (disagreeButton.isChecked()) {
                                        answers.put(questionCodes.get(index), "2");
                                    } else if(neutralButton.isChecked())
                                    {
                                        answers.put(questionCodes.get(index), "3");
                                    }


                                // The same rule as in the text watcher, so whichever answer
                                // completes the form is the one that reveals the button.
                                if (firstAnswerFilled && secondAnswerFilled && thirdAnswerFilled && checkedCount==17)
                                {
                                    submitButton.setVisibility(View.VISIBLE);
                                }
                                else
                                    submitButton.setVisibility(View.INVISIBLE);
                                // Incremented after the check, so only this row's first change
                                // reaches checkedCount. For example, choosing Agree and then
                                // Neutral adds 1 to checkedCount and leaves "3" stored.
                                checked[0]++;
                            }
                        });


                        questionContainer.addView(ratingRow);

                    }
                }



            // status is still null when no reply was parsed, and then the button gets no text or
            // listener. Statements other than the two below also leave it untouched.
            if (status != null)
            {
                // In "Can Submit" mode the button sends the answers; its visibility is left to the
                // text and rating listeners.
                if (status.equalsIgnoreCase("Can Submit")) {
                    submitButton.setText("Sumbit");
                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!MainActivity.isNetworkConnected(getContext())){

                                new MaterialDialog.Builder(getContext())
                                        .title("Configuration Error!")
                                        .content("Please connect to internet")
                                        .positiveText(R.string.agree)
                                        .build()
                                        .show();
                            }else {
                                // A new task object is created per click because an AsyncTask
                                // instance can be executed only once.
                                new SubmitEvaluationTask().execute(new String[]{""});

                            }
                        }
                    });
                } else if (status.equalsIgnoreCase("Already Done")) {
                    // In "Already Done" mode the button is shown at once as Reset, with no answers
                    // required.
                    submitButton.setVisibility(View.VISIBLE);
                    submitButton.setText("Reset");
                    submitButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!MainActivity.isNetworkConnected(getContext())){

                                new MaterialDialog.Builder(getContext())
                                        .title("Configuration Error!")
                                        .content("Please connect to internet")
                                        .positiveText(R.string.agree)
                                        .build()
                                        .show();
                            }else {
                                // The connection is checked again at click time, because it may
                                // have changed since the form was loaded.
                                new EvaluationFragment.ResetEvaluationTask().execute(new String[]{""});

                            }
                        }
                    });
                }
            }
            }




        }

        @Override
        protected void onPreExecute() {
            // Shown by execute before the background work starts; onPostExecute dismisses it first
            // thing. Outside touches cannot close it.
            progressDialog=new MaterialDialog.Builder(getContext())
                    .title("Loading")
                    .content("please wait")
                    .progress(true,0)
                    .show();
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Posts the same seven identifiers as the load request plus one form field per stored answer,
     * named by question code.
     */
    private class SubmitEvaluationTask extends AsyncTask<String, Void, String> {
        List<NameValuePair> params = new ArrayList<NameValuePair>(
                answers.size());
        MaterialDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                HttpClient c = new DefaultHttpClient();
                HttpPost r = new HttpPost("https://campus.example/Android/v_4_0/evaluationAction.php");
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                Log.e("appiddd",rosterId);
                list.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                list.add(new BasicNameValuePair("crsid", LoginMainActivity.encodeBase64(crsId)));
                list.add(new BasicNameValuePair("rosterId", LoginMainActivity.encodeBase64(rosterId)));
                list.add(new BasicNameValuePair("offeringid", LoginMainActivity.encodeBase64(offeringId)));
                list.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("classessemid"))));
                list.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                list.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                // The order of the answer fields follows HashMap iteration order, which is
                // unspecified; each value is converted with String.valueOf.
                Iterator it = answers.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry)it.next();
                    list.add(new BasicNameValuePair((String) pair.getKey(), String.valueOf(pair.getValue())));
                }

                r.setEntity(new UrlEncodedFormEntity(list));
                HttpEntity response = c.execute(r).getEntity();
                // A failure before the reply is read leaves result empty, and onPostExecute treats
                // that as an error.
                if (response != null) {
                    result = EntityUtils.toString(response);
                    result = Html.fromHtml(result).toString();
                    Log.e(" Evaluation:",String.valueOf(result));
                }
            }catch (Exception e)
            {

            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            // Dismissed before the activity check so the spinner never outlives the request.
            progressDialog.dismiss();
            if (getActivity() == null) return;
            // After submitting, the screen is popped only if still connected and an answer came;
            // an empty s (the request failed) keeps the form and its answers for another try.
            if (!MainActivity.isNetworkConnected(getContext()) || s.isEmpty()){

                new MaterialDialog.Builder(getContext())
                        .title("Configuration Error!")
                        .content("Please connect to internet")
                        .positiveText(R.string.agree)
                        .build()
                        .show();
            }else {
            getFragmentManager().popBackStack();

            }
        }

        @Override
        protected void onPreExecute() {
            progressDialog=new MaterialDialog.Builder(getContext())
                    .title("Loading")
                    .content("please wait")
                    .progress(true,0)
                    .show();
        }
    }

    /**
     * Sends the same identifiers and every stored answer as the submit request, but to the reset
     * endpoint.
     */
    private class ResetEvaluationTask extends AsyncTask<String, Void, String> {
        List<NameValuePair> params = new ArrayList<NameValuePair>(
                answers.size());
        MaterialDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            String result = "";
            try {
                HttpClient c = new DefaultHttpClient();
                HttpPost r = new HttpPost("https://campus.example/Android/v_4_0/resetEvaluation.php");
                List<NameValuePair> list = new ArrayList<NameValuePair>();
                Log.e("appiddd",rosterId);
                list.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                list.add(new BasicNameValuePair("crsid", LoginMainActivity.encodeBase64(crsId)));
                list.add(new BasicNameValuePair("rosterId", LoginMainActivity.encodeBase64(rosterId)));
                list.add(new BasicNameValuePair("offeringid", LoginMainActivity.encodeBase64(offeringId)));
                list.add(new BasicNameValuePair("semid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("classessemid"))));
                list.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                list.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                // Answers are sent with the reset in the same form-field shape as with a submit,
                // keyed by question code.
                Iterator it = answers.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry pair = (Map.Entry)it.next();
                    list.add(new BasicNameValuePair((String) pair.getKey(), String.valueOf(pair.getValue())));
                }

                r.setEntity(new UrlEncodedFormEntity(list));
                HttpEntity response = c.execute(r).getEntity();
                // With no entity, result stays empty and onPostExecute shows the connection dialog
                // instead of leaving the screen.
                if (response != null) {
                    result = EntityUtils.toString(response);
                    result = Html.fromHtml(result).toString();
                    Log.e(" Evaluation:",String.valueOf(result));
                }
            }catch (Exception e)
            {

            }
            return result;
        }

        @Override
        protected void onPostExecute(String s) {
            progressDialog.dismiss();
            if (getActivity() == null) return;
            // After a reset, the screen is popped only if still connected and an answer came; an
            // empty s (the request failed) keeps the screen for another try.
            if (!MainActivity.isNetworkConnected(getContext()) || s.isEmpty()){

                new MaterialDialog.Builder(getContext())
                        .title("Configuration Error!")
                        .content("Please connect to internet")
                        .positiveText(R.string.agree)
                        .build()
                        .show();
            }else {
                getFragmentManager().popBackStack();

            }
        }

        @Override
        protected void onPreExecute() {
            // Shown by execute on the main thread before the reset request starts and dismissed at
            // the top of onPostExecute.
            progressDialog=new MaterialDialog.Builder(getContext())
                    .title("Loading")
                    .content("please wait")
                    .progress(true,0)
                    .show();
        }
    }
}
