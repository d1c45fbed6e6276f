/*
 * Shows a login screen, sends the typed user ID and password to a web endpoint, and opens a
 * follow-up fragment chosen by the account type in the reply. Creating the view clears stored
 * preferences, sizes the layout by screen height and shows a welcome message. A login click,
 * debounced to two seconds, runs LoginTask. Its background POST only decides whether to go on, and
 * a second POST through Volley returns the JSON that is parsed. The username and password fields
 * are shared by both requests and by the preference writes after a successful login.
 */
package app.admission;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import app.courses.PreferenceStore;
import app.courses.TextFlipper;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.liu.app.R;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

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

public class LoginFragment extends Fragment {

    EditText userField,passField;
    ImageView logoView;
    CheckBox rememberCheck;
    LinearLayout secondLayout;
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String firstParam;
    TextView welcomeView;
    private String secondParam;
    /**
     * Used only to post the delayed hide of the welcome text, and that runnable also clears
     * anything else pending on this handler.
     */
    Handler handler = new Handler();
    /**
     * Display height in pixels, set in onCreateView and read again by the delayed hide runnable.
     */
    int screenHeight;

    /**
     * Elapsed-realtime of the last accepted login click. Starting at zero lets the first click
     * through, since elapsedRealtime counts from boot.
     */
    private long lastClickTime = 0;
    int attempts=0;
    /**
     * Read by both login requests and stored on success, and refreshed from the text fields on
     * each accepted click.
     */
    String username,password;

    @Override
    public void onDetach() {
        super.onDetach();
    }



    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle b) {
        super.onCreate(b);
        // Both parameters are read only when B() returns non-null; otherwise they stay null.
        if (B() != null) {
             firstParam = B().getString(ARG_PARAM1);
             secondParam = B().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(final LayoutInflater l, ViewGroup viewGroup, Bundle b) {
        final View root = l.inflate(R.layout.fragment_login,viewGroup,false);
        final TextView textv = (TextView) root.findViewById(R.id.liu);
        final Button loginButton = (Button)root.findViewById(R.id.login);
        userField = (EditText)root.findViewById(R.id.user);
        passField = (EditText)root.findViewById(R.id.pass);
        rememberCheck = (CheckBox)root.findViewById(R.id.check);
        secondLayout = (LinearLayout) root.findViewById(R.id.secondlayout);
        logoView = (ImageView)root.findViewById(R.id.imageviewlogo);
        // These hold whatever the fields contain at inflation; the click handler reads the fields
        // again before any request is sent.
        username = String.valueOf(userField.getText());
        password = String.valueOf(passField.getText());
        welcomeView = (TextView)root.findViewById(R.id.liu);
        welcomeView.setVisibility(root.GONE);

        // The cast holds only if the second layout's parent is a FrameLayout; otherwise it throws
        // ClassCastException.
        FrameLayout.LayoutParams layoutParams =(FrameLayout.LayoutParams)secondLayout.getLayoutParams();
        DisplayMetrics displayMetrics = new DisplayMetrics();

        w().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        screenHeight = displayMetrics.heightPixels;
        int screenwidth = displayMetrics.widthPixels;

        textv.setTextSize(screenwidth);

        // Clears the whole preference file named after MainActivity with a synchronous commit, so
        // earlier values are gone before the defaults below are written.
        SharedPreferences.Editor prefs = MyApplication.getInstance().getSharedPreferences(
                MainActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit();
        prefs.clear().commit();

        // These defaults match an unchecked remember box: an empty checkbox flag, savelogin false,
        // day 0 and LoggedInSuccessfully false.
        PreferenceStore.writePreference("checkbox", "");
        PreferenceStore.writePreference("LoggedInSuccessfully", "false");
        PreferenceStore.writePreference("savelogin","false");
        PreferenceStore.writePreference("day",String.valueOf(0));

        // Screens taller than 1500 px get a 200 px top margin on the second layout, which takes
        // effect only when the params are set back on it further down.
        if(screenHeight>1500){

            layoutParams.setMargins(0,200,0,0);
        }


        // Below 800 px the welcome is a toast. Otherwise the text view is shown with its size at
        // one fiftieth of the width, so 1080 px wide gives 21, and the text is handed to a
        // TextFlipper.
        if(screenHeight<800){
            Toast.makeText(w(), "Welcome Back !", Toast.LENGTH_LONG).show();
        }else {
            welcomeView.setVisibility(root.VISIBLE);
            welcomeView.setTextSize(screenwidth/50);
            TextFlipper textFlipper = new TextFlipper(welcomeView,new String[]{"Welcome Back !"});
            textFlipper.start();
        }



        // Reassigning the params applies any margin set above.
        secondLayout.setLayoutParams(layoutParams);

        rememberCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                String value;
                // Checked stores checkbox as 1 and savelogin as true; unchecked stores an empty
                // value and false. Either way day goes back to 0.
                if(b){
                    PreferenceStore.writePreference("checkbox","1");
                     value = "true";
                }
                else{
                    PreferenceStore.writePreference("checkbox","");
                    value = "false";
                }
                PreferenceStore.writePreference("savelogin",value);
                PreferenceStore.writePreference("day",String.valueOf(0));

            }
        });
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // mis-clicking prevention, using threshold of 2000 ms
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000){
                    return;
                }
                // For example, a click accepted at 10000 ms blocks a click at 11500 ms, since 1500
                // is under 2000, but allows one at 12100 ms.
                lastClickTime = SystemClock.elapsedRealtime();
                // The fields are looked up again from the root, so the text read is current at
                // click time.
                userField = (EditText)root.findViewById(R.id.user);
                passField = (EditText)root.findViewById(R.id.pass);
                username = userField.getText().toString();
                password = passField.getText().toString();
                // Comparing with an empty string matches only empty text, so a field holding only
                // spaces passes this check.
                if(username.equalsIgnoreCase("") || password.equalsIgnoreCase("")){
                    Toast.makeText(w(),"Both fields are required",Toast.LENGTH_LONG).show();
                    Log.e("TAG","Both fields are required");

                }else {
                    // A fresh task is made per click because an AsyncTask instance can execute
                    // only once.
                    LoginTask loginTask = new LoginTask();
                    loginTask.execute("");
                }

            }
        });
        userField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The example hint shows only while the user field has focus.
                if(b) {
                    userField.setHint("User ID e.g.12345678");
                }else{
                    userField.setHint("User ID");
                }
            }

        });


        // After 2000 ms the welcome text is hidden on screens of at least 800 px, which is the
        // case that showed it. removeCallbacksAndMessages(null) then drops anything else queued on
        // this handler.
        handler.postDelayed(new Runnable() {
            public void run() {
                 if(screenHeight>=800) {
                     welcomeView.setVisibility(root.GONE);
                     handler.removeCallbacksAndMessages(null);
                 }
            }
        }, 2000L);

        return root;

    }
    //login task

    private class LoginTask extends AsyncTask<String, Void, String> {
        /**
         * Starts empty and stays empty if the request fails or the reply has no body;
         * onPostExecute treats that as a failure.
         */
        String result = "";
        /**
         * Created in onPreExecute and dismissed in onPostExecute, which AsyncTask runs on the UI
         * thread before and after doInBackground.
         */
        MaterialDialog progressDialog;
        @Override
        protected String doInBackground(String... strings) {
            try {
                HttpClient client = new DefaultHttpClient();
                HttpPost post = new HttpPost("https://portal.example/Android/v_4_0/androidLogin.php");
                ArrayList array=new ArrayList();
                // USER and PASS go as a form-encoded POST body.
                array.add(new BasicNameValuePair("USER",username));
                array.add(new BasicNameValuePair("PASS",password));
                post.setEntity(new UrlEncodedFormEntity(array));
                HttpEntity response = client.execute(post).getEntity();
                if (response != null) {
                    result = EntityUtils.toString(response);
                    Log.e("resultresultresult","length " + result.length());
                    // Html.fromHtml turns the body into plain text, dropping tags and decoding
                    // entities. Afterwards only whether the text is empty matters.
                    result = Html.fromHtml(result).toString();
                    Log.e("resultresultresult","length " + result.length());
                }
            } catch (Exception e) {
                // Any failure, network or otherwise, is only logged and leaves result empty.
                Log.e("EXCEPTION", e.toString());
            }

            return result;
        }

        @Override
        protected void onPostExecute(final String result) {
            progressDialog.dismiss();
            Log.e("result","length " + (result == null ? 0 : result.length()));

            // Null or empty stops here with a retry message. Any non-empty reply, whatever its
            // content, leads on to the second request.
            if(!(result != null && !result.isEmpty())) {
                Toast.makeText(w(), "Please Try Later", Toast.LENGTH_LONG).show();
            }
            else {

                // Sends the same credentials again through Volley. Only this response is parsed,
                // and Volley delivers it to the listeners on the main thread.
                StringRequest stringRequest = new StringRequest(Request.Method.POST, "https://portal.example/Android/v_4_0/androidLogin.php",
                        new Response.Listener<String>() {
                            @Override
                            public void onResponse(final String response) {

                                try {

                                    // The raw reply is stored before parsing, so it is kept even
                                    // when parsing fails.
                                    PreferenceStore.writePreference("response", response);

                                    final JSONObject jsonRootObject = new JSONObject(response);

                                    // getString throws JSONException when TYPE is absent, which
                                    // jumps to the catch with no message shown.
                                    String type = jsonRootObject.getString("TYPE");

                                    // An Invalid User reply marks the login failed and resets the
                                    // stored username to default.
                                    if (type.equalsIgnoreCase("Invalid User")) {
                                        PreferenceStore.writePreference("login", "failed");
                                        PreferenceStore.writePreference("username", "default");
                                        Toast.makeText(w(), "Username Or Password is incorrect", Toast.LENGTH_LONG).show();


                                    } else if (type.equalsIgnoreCase("Instructor") || type.equalsIgnoreCase("Admin") || type.equalsIgnoreCase("StudentView")) {
                                        // Instructor, Admin and StudentView accounts go to
                                        // InstAdminLoginFragment with the credentials as userdif
                                        // and passdif. add keeps this fragment in the container
                                        // beneath it, under the tag reset.
                                        InstAdminLoginFragment webLoginFragment = new InstAdminLoginFragment();
                                        PreferenceStore.writePreference("login", "success");
                                        PreferenceStore.writePreference("LoggedInSuccessfully", "true");
                                        Bundle localBundle = new Bundle();
                                        localBundle.putString("userdif", username);
                                        localBundle.putString("passdif", password);
                                        PreferenceStore.writePreference("username", username);
                                        PreferenceStore.writePreference("password", password);
                                        PreferenceStore.writePreference("type", type);
                                        webLoginFragment.setArguments(localBundle);
                                        androidx.fragment.app.FragmentTransaction transaction = w().getSupportFragmentManager().beginTransaction();
                                        w().getSupportFragmentManager();
                                        transaction.add(R.id.container, webLoginFragment, "reset");
                                        transaction.commit();

                                    } else {
                                        // Any other TYPE is handled as a student login. Each
                                        // getString below throws if its key is missing, which
                                        // skips the later writes and the navigation.
                                        PreferenceStore.writePreference("login", "success");
                                        PreferenceStore.writePreference("LoggedInSuccessfully", "true");
                                        PreferenceStore.writePreference("username", username);
                                        PreferenceStore.writePreference("password", password);
                                        PreferenceStore.writePreference("View", String.valueOf(jsonRootObject.getString("TYPE")));
                                        String studid = String.valueOf(jsonRootObject.getString("studentID"));
                                        PreferenceStore.writePreference("stdid", studid);
                                        String stdname = String.valueOf(jsonRootObject.getString("studentNAME"));
                                        PreferenceStore.writePreference("stdname", stdname);
                                        String stdpic = String.valueOf(jsonRootObject.getString("studentPHOTO"));
                                        PreferenceStore.writePreference("stdpic", stdpic);
                                        PreferenceStore.writePreference("samepic","0");
                                        String app = String.valueOf(jsonRootObject.getString("NBOfApps"));
                                        // The NBOfApps string becomes the count that picks the
                                        // next screen.
                                        int nbofapp = Integer.parseInt(app);
                                        PreferenceStore.writePreference("nbofApp", String.valueOf(nbofapp));
                                        String token = String.valueOf(jsonRootObject.getString("SessionID"));
                                        PreferenceStore.writePreference("token", token);
                                        // Any count other than one, including zero, goes to
                                        // ChooseAppFragment.
                                        if (nbofapp != 1) {
                                            Fragment appListView = new ChooseAppFragment();
                                            Bundle bundle = new Bundle();
                                            // Nine slots per application, so two applications give
                                            // 18 entries, with the second starting at index 9.
                                            String[] appids = new String[nbofapp * 9];
                                            String nameofJson = "AllApplications";
                                            PreferenceStore.writePreference(nameofJson, String.valueOf(jsonRootObject.getJSONArray("AllApplications")));
                                            JSONArray nameapp = jsonRootObject.getJSONArray(nameofJson);
                                            int h = 0;

                                            // nine consecutive entries per application
                                            for (int i = 0; i < nbofapp * 9; ) {
                                                // h indexes the JSON array while i advances nine
                                                // slots, so application h fills slots 9h through
                                                // 9h+8. A count of zero skips the loop and passes an
                                                // empty array. getJSONObject throws if the array
                                                // holds fewer items than NBOfApps.
                                                JSONObject json_data = nameapp.getJSONObject(h);
                                                appids[i + 0] = json_data.getString("appid");
                                                appids[i + 1] = json_data.getString("campusId");
                                                appids[i + 2] = json_data.getString("campus");
                                                appids[i + 3] = json_data.getString("mjrid");
                                                appids[i + 4] = json_data.getString("mjr_title");
                                                appids[i + 5] = json_data.getString("mjrcode");
                                                appids[i + 6] = json_data.getString("mjrlevel");
                                                appids[i + 7] = json_data.getString("deptid");
                                                appids[i + 8] = json_data.getString("dept_code");
                                                h++;
                                                i = i + 9;


                                            }
                                            PreferenceStore.writePreference("finalresult",response);
                                            bundle.putStringArray("appidsstring", appids);
                                            appListView.setArguments(bundle);
                                            androidx.fragment.app.FragmentTransaction ft = w().getSupportFragmentManager().beginTransaction();
                                            Fragment mainList = new LoginFragment();
                                            // replace removes this login fragment from the
                                            // container, unlike the add used for instructor
                                            // accounts.
                                            ft.replace(R.id.container, appListView);
                                            ft.commit();

                                        } else {
                                            // A single application skips the chooser: the appid of
                                            // the first array item is stored and HomeLoginFragment
                                            // replaces this screen.
                                            final String appid = String.valueOf(jsonRootObject.getJSONArray("AllApplications").getJSONObject(0).getString("appid"));
                                            PreferenceStore.writePreference("appid", appid);
                                            HomeLoginFragment ml = new HomeLoginFragment();
                                            Bundle be1 = new Bundle();
                                            androidx.fragment.app.FragmentTransaction ft = w().getSupportFragmentManager().beginTransaction();
                                            Fragment mainList = new LoginFragment();
                                            ft.replace(R.id.container, ml);
                                            ft.commit();
                                        }
                                    }

                                    // Written after any of the three branches, but not when a
                                    // JSONException ends parsing early.
                                    PreferenceStore.writePreference("Donee","1");

                                } catch (JSONException e) {
                                    // Parse failures are only printed, so no message appears and
                                    // the current screen stays.
                                    e.printStackTrace();
                                }
                            }
                        },
                        new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError volleyError) {
                                // Every Volley error, whether a network failure or an HTTP error
                                // status, shows the same incorrect-credentials message.
                                Toast.makeText(w().getApplicationContext(), "Username or Password Incorrect", Toast.LENGTH_LONG).show();
                                volleyError.printStackTrace();
                            }
                        }
                ) {
                    @Override
                    protected Map<String, String> getParams() {
                        //Create Map request parameters
                        HashMap<String, String> array = new HashMap<>();
                        // Volley form-encodes this map as the POST body, with the same field names
                        // as the first request.
                        array.put("USER", username);
                        array.put("PASS", password);
                        return array;
                    }
                };
                //Adding request to the queue
                Volley.newRequestQueue(getView().getContext()).add(stringRequest);
            }
        }

        @Override
        protected void onPreExecute() {
            // progress(true, 0) makes the dialog an indeterminate spinner.
            progressDialog = new MaterialDialog.Builder(D())
                    .title("Loading").content("please wait").progress(true, 0).show();
            // A tap outside the dialog does not close it while the request runs.
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

}
