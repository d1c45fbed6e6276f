/*
 * Lists one school's majors, split into a graduate list and an undergraduate list. The
 * "majorschool" key is mapped to a department number and also saved to the default preferences.
 * When a connection is available, LoadMajorsTask clears the lists, posts to the server, and parses
 * the "Schools" and "Majors" arrays, keeping only majors of that department. It then builds a
 * MajorItem list for each of the two RecyclerViews. With no connection it shows an error dialog
 * and loads nothing.
 */
package app.admission;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.courses.GraduateMajorAdapter;
import app.courses.MajorItem;
import app.courses.MajorsAdapter;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;
import com.liu.app.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class MajorListFragment extends Fragment {
    /**
     * schoolsView shows the graduate majors and majorsView the undergraduate ones, as
     * onPostExecute sets them.
     */
    private RecyclerView schoolsView, majorsView;
    private List<MajorItem> majorItems;
    private GraduateMajorAdapter schoolAdapter;
    private MajorsAdapter majorAdapter;
    /**
     * The lists are parallel: index i across all graduate lists describes one major, because each
     * kept major appends to every list of its group in the same step. The undergraduate lists
     * follow the same rule.
     */
    ArrayList<String> graduateLevels = new ArrayList<>();
    ArrayList<String> graduateDeptIds = new ArrayList<>();
    ArrayList<String> graduateCredits = new ArrayList<>();
    ArrayList<String> graduateTitles = new ArrayList<>();
    ArrayList<String> graduateCodes = new ArrayList<>();
    ArrayList<String> graduateIds = new ArrayList<>();
    ArrayList<String> graduatePrices = new ArrayList<>();

    ArrayList<String> undergraduatePrices = new ArrayList<>();
    ArrayList<String> undergraduateLevels = new ArrayList<>();
    ArrayList<String> undergraduateDeptIds = new ArrayList<>();
    ArrayList<String> undergraduateCredits = new ArrayList<>();
    ArrayList<String> undergraduateTitles = new ArrayList<>();
    ArrayList<String> undergraduateCodes = new ArrayList<>();
    ArrayList<String> undergraduateIds = new ArrayList<>();
    /**
     * Filled from the "Schools" array, with one id and one title per school in response order.
     */
    ArrayList<String> schoolIds = new ArrayList<>();
    ArrayList<String> schoolTitles = new ArrayList<>();
    String majorSchool;
    /**
     * Static, so these are shared by all instances and hold the fields of the last school and
     * major parsed.
     */
    static String schoolId,majorId,majorCode,majorTitle,majorCredits,deptId,majorLevel,majorPrice,schoolTitle;
    /**
     * Department number compared against each major's "deptid". It stays 0 when "majorschool"
     * matches none of the five known keys.
     */
    int selectedDeptId;

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private String param1;
    private String param2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    public MajorListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Copies "param1" and "param2" when B() is non-null.
        if (B() != null) {
            param1 = B().getString("param1");
            param2 = B().getString("param2");
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle extras = B();
        View view = inflater.inflate(R.layout.fragment_majorlist, container, false);
        // The default preferences receive the chosen school key, for use outside this class.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(D());

        final SharedPreferences.Editor ed = sp.edit();
        schoolsView = (RecyclerView) view.findViewById(R.id.recyclerView);
        majorsView = (RecyclerView) view.findViewById(R.id.recyclerView1);
        schoolsView.setItemAnimator(new DefaultItemAnimator());

        if (extras != null) {
            majorSchool = extras.getString("majorschool");
        }

        // Case-insensitive mapping: eng→3, arts→2, business→4, educat→6 and phar→5. For example,
        // "ENG" selects 3 and stores "eng", the lowercase form written in each branch.
        if (majorSchool.equalsIgnoreCase("eng")) {
            selectedDeptId = 3;
            ed.putString("majorschool","eng");
            ed.apply();
        } else if (majorSchool.equalsIgnoreCase("arts")) {
            selectedDeptId = 2;
            ed.putString("majorschool","arts");
            ed.apply();
        }else if (majorSchool.equalsIgnoreCase("business")) {
            selectedDeptId = 4;
            ed.putString("majorschool","business");
            ed.apply();
        }else if (majorSchool.equalsIgnoreCase("educat")) {
            selectedDeptId = 6;
            ed.putString("majorschool","educat");
            ed.apply();
        }else if (majorSchool.equalsIgnoreCase("phar")) {
            selectedDeptId = 5;
            ed.putString("majorschool","phar");
            ed.apply();
        }

        // Checks connectivity before loading, so the task starts only when
        // MainActivity.isNetworkConnected reports a connection.
        if (!MainActivity.isNetworkConnected(D())) {
            Log.e("no internet", "isConnectingToInternet()");

            new MaterialDialog.Builder(D()).title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree)
                    .build()
                    .show();

        } else {
            // Starts one load each time the view is created. The "" argument is not read by
            // doInBackground.
            new LoadMajorsTask().execute("");
        }
        return view;
    }




    /**
     * onPreExecute runs on the main thread and shows the dialog and clears the lists.
     * doInBackground then fetches and fills the lists off the main thread. Finally onPostExecute,
     * back on the main thread, hands the lists to the adapters, so the lists must not be read
     * while a load is running.
     */
    private class LoadMajorsTask extends AsyncTask<String, Void, String> {
        MaterialDialog dialog;

        @Override
        protected String doInBackground(String... params) {
            // Starts empty, so a request that fails before any response is read returns "".
            String convertStringBuilder = "";
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost;
                HttpEntity httpResponse;
                // The POST carries no body. The server's reply is the whole schools and majors
                // set, and filtering happens below.
                httpPost = new HttpPost(
                        "https://portal.school.example/Android/v_4_0/getSchools.php");

                httpResponse = httpClient.execute(httpPost).getEntity();
                if (httpResponse != null) {
                    convertStringBuilder = EntityUtils.toString(httpResponse);
                    // Html.fromHtml decodes HTML entities and drops tags before parsing, for
                    // example turning "&amp;" into "&".
                    convertStringBuilder = Html.fromHtml(convertStringBuilder).toString();
                }

                // Parsing runs only when the body is non-empty, so an empty reply leaves every
                // list empty.
                if (convertStringBuilder != null
                        && !convertStringBuilder.isEmpty()) {
                    try {
                        JSONObject jsonObject = new JSONObject(
                                convertStringBuilder);
                        Log.e("output", String.valueOf(jsonObject));
                        JSONArray schoolArray = jsonObject
                                .getJSONArray("Schools");
                        JSONArray majorArray = jsonObject
                                .getJSONArray("Majors");

                        // Every school is kept, with no filtering by department.
                        for (int i = 0; i < schoolArray.length(); i++) {
                            JSONObject schoolObject = schoolArray
                                    .getJSONObject(i);

                            schoolId = schoolObject.getString("deptid");
                            schoolTitle = schoolObject.getString("dep_title");
                            schoolIds.add(schoolId);
                            schoolTitles.add(schoolTitle);

                        }

                        for (int j = 0; j < majorArray.length(); j++) {
                            JSONObject majorObject = majorArray
                                    .getJSONObject(j);

                            majorId = majorObject.getString("mjrid");
                            majorCode = majorObject.getString("mjrcode");
                            majorTitle = majorObject.getString("mjr_title");
                            majorCredits = majorObject.getString("credits");
                            deptId = majorObject.getString("deptid");
                            majorLevel = majorObject.getString("mjrlevel");
                            majorPrice = majorObject.getString("MajorPrice");
                            // A major is kept only when its "deptid" parses to selectedDeptId and
                            // its level is "graduate" or "undergraduate", ignoring case. For
                            // example, with eng (3), a major with deptid "3" and level "Graduate"
                            // goes to the graduate lists, while deptid "2" is skipped. A
                            // non-numeric deptid throws NumberFormatException, which the outer
                            // catch takes, leaving the lists as filled so far.
                            if (Integer.parseInt(deptId) == selectedDeptId && majorLevel.equalsIgnoreCase("graduate")) {
                                graduateIds.add(majorId);
                                graduateCodes.add(majorCode);
                                graduateTitles.add(majorTitle);
                                graduateCredits.add(majorCredits);
                                graduateDeptIds.add(deptId);
                                graduateLevels.add(majorLevel);
                                graduatePrices.add(majorPrice);

                            } else if(Integer.parseInt(deptId) == selectedDeptId && majorLevel.equalsIgnoreCase("undergraduate")){
                                undergraduateIds.add(majorId);
                                undergraduateCodes.add(majorCode);
                                undergraduateTitles.add(majorTitle);
                                undergraduateCredits.add(majorCredits);
                                undergraduateDeptIds.add(deptId);
                                // The order of appends within a group does not matter, since each
                                // list grows by exactly one entry per kept major.
                                undergraduatePrices.add(majorPrice);
                                undergraduateLevels.add(majorLevel);

                            }

                        }

                    } catch (JSONException err) {
                        // A missing key or malformed JSON stops parsing at that point, and the
                        // entries added before it stay in the lists.
                        Log.e("JSONException", err.toString());
                    }
                }

            } catch (Exception e) {
                // a failed request returns whatever was read so far
            }
            // Returns the decoded body, or whatever was read before a failure.
            return convertStringBuilder;
        }

        @Override
        protected void onPostExecute(String result) {

            // Closes the progress dialog opened in onPreExecute.
            dialog.dismiss();
            schoolsView.setLayoutManager(new LinearLayoutManager(w()));
            majorItems = new ArrayList<>();
            // Builds the items in the MajorItem argument order of title, credits, price and code,
            // taking index i from each parallel list.
            for (int i = 0; i < graduateTitles.size(); i++) {
                majorItems.add(new MajorItem(graduateTitles.get(i), graduateCredits.get(i), graduatePrices.get(i),graduateCodes.get(i)));
            }

            schoolAdapter = new GraduateMajorAdapter(w(), majorItems);
            schoolsView.setAdapter(schoolAdapter);



            majorsView.setLayoutManager(new LinearLayoutManager(w()));
            // A new list is created here so the graduate adapter keeps its own list rather than
            // sharing this one.
            majorItems = new ArrayList<>();
            for (int i = 0; i < undergraduateTitles.size(); i++) {
                majorItems.add(new MajorItem(undergraduateTitles.get(i), undergraduateCredits.get(i), undergraduatePrices.get(i),undergraduateCodes.get(i)));
            }

            majorAdapter = new MajorsAdapter(w(), majorItems);
            majorsView.setAdapter(majorAdapter);

        }

        @Override
        protected void onPreExecute() {
            dialog = new MaterialDialog.Builder(w())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0).show();
            // Prevents a tap outside the dialog from closing it while the load runs.
            dialog.setCanceledOnTouchOutside(false);
            // Each load fills the lists anew, so a view created again shows each major once.
            graduateLevels.clear();
            graduateDeptIds.clear();
            graduateCredits.clear();
            graduateTitles.clear();
            graduateCodes.clear();
            graduateIds.clear();
            graduatePrices.clear();
            undergraduatePrices.clear();
            undergraduateLevels.clear();
            undergraduateDeptIds.clear();
            undergraduateCredits.clear();
            undergraduateTitles.clear();
            undergraduateCodes.clear();
            undergraduateIds.clear();
            schoolIds.clear();
            schoolTitles.clear();
        }
    }
}
