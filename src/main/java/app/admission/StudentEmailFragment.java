/*
 * Shows the student's university e-mail address, default password and remaining reset count,
 * fetched by FetchEmailTask as soon as the view is created. The reset button runs ResetEmailTask,
 * and confirming its success dialog runs the fetch again so the screen shows the new values. Both
 * tasks write their results into fragment fields from the background thread and read them in
 * onPostExecute on the UI thread, and they share resultCode. The fetch reply is JSON, while the
 * reset reply is plain "code#message" text.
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.courses.GradeItem;
import app.courses.PreferenceStore;
import app.courses.Record;
import org.apache.http.HttpEntity;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class StudentEmailFragment extends Fragment {

    private String param1Value;
    private String param2Value;
    public TextView infoText, emailText, passwordText, remainingText;
    LinearLayout emailLayout;
    private List<Record> pendingItems = new ArrayList<Record>();
    private List<GradeItem> pendingRows = new ArrayList<GradeItem>();
    Button resetButton;
    /**
     * message is set only by the fetch and resetMessage only by the reset; emailInfo, newPassword
     * and remaining hold the fetched values shown on screen.
     */
    String message, emailInfo, newPassword, remaining, resetMessage;
    /**
     * resultCode is written by both tasks: the fetch takes it from the JSON "code", and the reset
     * takes it from the text before '#'.
     */
    int pendingCount = 0, resultCode;
    ArrayList<String>
            emailLabels = new ArrayList<String>(),
            emailValues = new ArrayList<String>(),
            passwordLabels = new ArrayList<String>(),
            passwordValues = new ArrayList<String>(),
            remainingLabels = new ArrayList<String>(),
            remainingValues = new ArrayList<String>();

    @Override
    public void onDetach() {
        // Attach and detach are only logged before calling through to the superclass.
        Log.e("onDetach", "onDetach");
        super.onDetach();

    }

    @Override
    public void onAttach(Context context) {
        Log.e("onAttach", "onAttach");
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1Value = getArguments().getString("param1");
            param2Value = getArguments().getString("param2");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates the e-mail layout; FetchEmailTask later places the fetched values into its
        // views.
        View rootView = inflater.inflate(R.layout.fragment_email, container, false);
        // The fetch is started before the views below are looked up. This works because
        // onPostExecute is delivered on the main thread and cannot run until onCreateView has
        // returned, while onPreExecute runs at once and shows the progress dialog.
        if (!MainActivity.isNetworkConnected(D())) {
            Log.e("no internet", "isConnectingToInternet()");
            new MaterialDialog.Builder(D())
                    .title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree)
                    .build().show();
        } else {
            new FetchEmailTask().execute("");
        }
        infoText = (TextView) rootView.findViewById(R.id.cansee);
        emailLayout = (LinearLayout) rootView.findViewById(R.id.mainid);
        emailText = (TextView) rootView.findViewById(R.id.emaileid);
        passwordText = (TextView) rootView.findViewById(R.id.defaultpassid);
        remainingText = (TextView) rootView.findViewById(R.id.remaining);
        resetButton = (Button) rootView.findViewById(R.id.reset);
        // Each click checks the connection again before starting a new reset.
        resetButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!MainActivity.isNetworkConnected(D())) {
                    Log.e("no internet", "isConnectingToInternet()");
                    new MaterialDialog.Builder(D())
                            .title("Configuration Error!")
                            .content("Please connect to internet")
                            .positiveText(R.string.agree)
                            .build().show();
                } else {
                    new ResetEmailTask().execute("");
                }
            }
        });
        return rootView;
    }

    /**
     * Asks the portal to reset the student's e-mail password; the reply carries a numeric code and
     * a message separated by '#'.
     */
    private class ResetEmailTask extends AsyncTask<String, Void, String> {
        MaterialDialog dialog;

        @Override
        protected String doInBackground(String... args) {
            String jsonResult = "";
            // Until a reply is parsed, the reset counts as failed and shows this error.
            resultCode = 0;
            resetMessage = "Could not reset your e-mail password. Please try again.";

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://portal.example/Android/v_4_0/resetStudentEmail.php");
                // Only the token, app id and student id are sent, each read from PreferenceStore
                // and encoded.
                ArrayList localArrayList = new ArrayList();

                localArrayList.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                localArrayList.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                localArrayList.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                httppost.setEntity(new UrlEncodedFormEntity(
                        localArrayList));

                // Make httpPost call
                HttpEntity httpResponse = httpclient.execute(httppost).getEntity();
                if (httpResponse != null) {
                    jsonResult = EntityUtils.toString(httpResponse);//Convert response to string
                    // Html.fromHtml removes markup and decodes entities so that the '#'-separated
                    // text can be split.
                    jsonResult = Html.fromHtml(jsonResult).toString();
                }


                // On an empty reply, resetMessage and resultCode keep the failure set above.
                // resultCode is shared with the fetch task.
                if (jsonResult == null || jsonResult.isEmpty()) {
                    return jsonResult;
                }
                // Response has the form "code#message"
                String[] generelSplit = jsonResult.split("[#]");
                // For "1#Password reset" this gives message "Password reset" and code 1. The
                // message is assigned before the code is parsed, so a non-numeric code still
                // updates the message. A reply without '#' throws here and both fields keep the
                // failure set above.
                resetMessage = generelSplit[1];
                resultCode = Integer.parseInt(generelSplit[0]);

            } catch (Exception e) {
            }

            return jsonResult;
        }

        @Override
        protected void onPreExecute() {
            dialog = new MaterialDialog.Builder(D())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0)
                    .show();
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            // When w() returns null, nothing more is shown after the progress dialog closes.
            if (w() == null) return;
            // Code 0 shows the error message and code 1 shows the confirmation; any other code
            // shows no dialog.
            if (resultCode == 0) {
                new MaterialDialog.Builder(D()).title("Error").content(resetMessage)
                        .positiveText(R.string.agree)
                        .show();
            } else if (resultCode == 1) {
                // Yes re-runs the fetch after a fresh connection check, to refresh the displayed
                // address and password; no just closes the dialog.
                new AlertDialog.Builder(D())
                        .setTitle("Done")
                        .setMessage(resetMessage)
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                if (!MainActivity.isNetworkConnected(D())) {
                                    Log.e("no internet", "isConnectingToInternet()");
                                    new MaterialDialog.Builder(D())
                                            .title("Configuration Error!")
                                            .content("Please connect to internet")
                                            .positiveText(R.string.agree)
                                            .show();
                                } else {
                                    new FetchEmailTask().execute("");
                                }
                            }
                        })
                        .setNegativeButton(android.R.string.no, null)
                        .show();
            }
        }
    }

    /**
     * Loads the e-mail details; it is started from onCreateView and again after a confirmed reset.
     */
    private class FetchEmailTask extends AsyncTask<String, Void, String> {
        MaterialDialog dialog;

        @Override
        protected String doInBackground(String... args) {
            // Unlike the reset task, this task sets no failure defaults. On a failed fetch the
            // fields keep whatever earlier runs of either task left, or null and 0 on the very
            // first run.
            String jsonResult = "";

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://portal.example/Android/v_4_0/getStudentEmail.php");
                ArrayList localArrayList = new ArrayList();

                localArrayList.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                localArrayList.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                localArrayList.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                httppost.setEntity(new UrlEncodedFormEntity(
                        localArrayList));

                // Make httpPost call, expect JSON in return
                HttpEntity httpResponse = httpclient.execute(httppost).getEntity();
                if (httpResponse != null) {
                    jsonResult = EntityUtils.toString(httpResponse);//Convert response to string
                    jsonResult = Html.fromHtml(jsonResult).toString();
                }


                if (jsonResult == null || jsonResult.isEmpty()) {
                    // An empty reply skips parsing, and onPostExecute then acts on the fields as
                    // earlier runs left them.
                    return jsonResult;
                }
                // Expected keys are "message", "code", "EmailInfo", "NewPassword" and "Remaining".
                // They are read in order, so if a later key is missing the earlier fields are
                // still updated. Because message is read first, a "Wrong application" reply is
                // recognised even without the other keys.
                JSONObject answer = new JSONObject(jsonResult);
                message = answer.getString("message");
                resultCode = answer.getInt("code");
                emailInfo = answer.getString("EmailInfo");
                newPassword = answer.getString("NewPassword");
                remaining = answer.getString("Remaining");
            } catch (Exception e) {
            }

            return jsonResult;
        }

        @Override
        protected void onPreExecute() {
            dialog = new MaterialDialog.Builder(D())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0)
                    .show();
            // Taps outside do not close the progress dialog.
            dialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected void onPostExecute(String result) {
            dialog.dismiss();
            // Stops before touching the views or dialogs when w() returns null.
            if (w() == null) return;
            // The literal goes first so that a null message, left by a fetch that failed before
            // parsing, gives false instead of throwing. A match clears the SharedPreferences file
            // named after MainActivity, warns the user and calls finishAffinity 5000 ms later.
            if ("Wrong application".equalsIgnoreCase(message)) {
                SharedPreferences.Editor editor = MyApplication.getAppContext()
                        .getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE).edit();
                editor.clear();
                editor.apply();
                final Handler handler = new Handler();
                AlertDialog.Builder builder = new AlertDialog.Builder(w());
                builder.setMessage("You logged in from another place! The app will close in 5 seconds");
                final AlertDialog b = builder.create();
                b.setCanceledOnTouchOutside(false);
                b.show();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        b.dismiss();
                        // w() is checked again because it may return null by the time the 5 second
                        // delay ends.
                        if (w() == null) return;
                        w().finishAffinity();

                    }
                }, 5000);
            } else {
                // Code 0 leaves the screen as it is; only code 1 reveals the e-mail block and
                // fills in the address, password and remaining count.
                if (resultCode == 0) {
                } else if (resultCode == 1) {
                    emailLayout.setVisibility(View.VISIBLE);
                    emailText.setText(emailInfo);
                    passwordText.setText(newPassword);
                    // The remaining count is shown in red between grey text; with Remaining "2" it
                    // reads "You have 2 remaining reset password transactions for this semester".
                    String redText = "<font color=#999999>You have</font> <font color=#ff0000>" + remaining + "</font> <font color=#999999> remaining reset password transactions for this semester</font>";
                    remainingText.setText(Html.fromHtml(redText));

                }
            }
        }
    }
}
