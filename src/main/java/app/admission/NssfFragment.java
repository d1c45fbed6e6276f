/*
 * Fetches and shows the signed-in student's Nssf records. onCreateView starts an NssfTask when
 * online. The task posts the encoded credentials, then on a background thread reads a JSON reply
 * into the status fields and seven parallel lists. onPostExecute chooses one of three outcomes. A
 * body containing "Network Error" brings a warning dialog. A "Wrong application" message clears
 * the stored preferences and closes the app after five seconds. Otherwise one inflated nssf_view
 * row is added to recordsContainer for each record parsed.
 */
package app.admission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.MyApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

import app.courses.PreferenceStore;
import app.courses.TranscriptItem;
import com.afollestad.materialdialogs.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONObject;

public class NssfFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * statusCode comes from the reply's "code" and damanCount from "NbofDaman". If parsing fails
     * before "code" is read, statusCode stays 0 and onPostExecute draws no rows.
     */
    int statusCode,damanCount;
    /**
     * Stays null when no reply was parsed; the case-insensitive check in onPostExecute is then
     * false and the row branch runs.
     */
    String statusMessage;
    /**
     * Each parsed record's inflated view is appended here in list order.
     */
    LinearLayout recordsContainer;
    TextView titleView,messageView;
    ArrayList<ArrayList<TranscriptItem>> damanRecords = new ArrayList<>();
    int recordIndex = 0;
    private String param1;
    private String param2;

    /**
     * These seven lists are parallel: index i of each belongs to the same record. doInBackground
     * appends to them and onPostExecute reads them by index, one row for each record parsed whole.
     */
    ArrayList<String> statuses = new ArrayList<>();
    ArrayList<String> reasons = new ArrayList<>();
    ArrayList<String> creationDates = new ArrayList<>();
    ArrayList<String> bankReferences = new ArrayList<>();
    ArrayList<String> amounts = new ArrayList<>();
    ArrayList<String> semesters = new ArrayList<>();
    ArrayList<String> confirmations = new ArrayList<>();

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }

    public NssfFragment() {
        // Required empty public constructor
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            param1 = getArguments().getString(ARG_PARAM1);
            param2 = getArguments().getString(ARG_PARAM2);
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View root = inflater.inflate(R.layout.fragment_nssf, container, false);
        // Rows are added straight into this container, one view per record, so the layout must
        // allow stacked children.
        recordsContainer = root.findViewById(R.id.relative);
        titleView = root.findViewById(R.id.msgtitleid);
        messageView = root.findViewById(R.id.msgid);

        // Offline, no task runs and the container keeps only what the layout defines.
        if (!MainActivity.isNetworkConnected(requireContext()))
        {
            new MaterialDialog.Builder(requireContext())
                    .title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree).build().show();
        }
        else
        {
            // A new task runs each time the view is created; the record lists are fields and are
            // not cleared first.
            new NssfFragment.NssfTask().execute("");
        }

        return root;
    }
    private class NssfTask extends AsyncTask<String, Void, String>
    {
        MaterialDialog progressDialog;


        @Override
        protected String doInBackground(String... s) {
            String result = "";
            try {
                HttpResponse responder;
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost;
                httppost = new HttpPost("https://umslb.liu.edu.lb/Android/v_4_0/getStudentNSSF.php");

                List<NameValuePair> pairs = new ArrayList<>();
                // All three credentials are read from PreferenceStore and Base64-encoded before
                // being form-encoded.
                pairs.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                pairs.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                pairs.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));

                httppost.setEntity(new UrlEncodedFormEntity(pairs));

                responder = httpclient.execute(httppost);
                HttpEntity entity = responder.getEntity();
                if(entity != null) {
                    result = EntityUtils.toString(entity);
                    // Html.fromHtml turns the body into plain text, so entities such as &amp;
                    // become characters before JSON parsing.
                    result = Html.fromHtml(result).toString();
                }
                // A body containing "Network Error" is not parsed; onPostExecute checks the same
                // text and shows the warning instead.
                if (result != null && !result.isEmpty() && !result.contains("Network Error"))
                {
                    Log.e("NSSF",result);
                    // The expected shape is {"code", "message", "NbofDaman", "DamanInfo": [...]},
                    // where each record carries seven string keys. With code 1, NbofDaman 2 and
                    // two records, two rows are drawn.
                    JSONObject superObject = new JSONObject(result);
                    // "message" is read before "code", so a reply without "code" still sets
                    // statusMessage before the exception.
                    statusMessage = superObject.getString("message");
                    statusCode = superObject.getInt("code");
                    if (statusCode == 1)
                    {
                        damanCount = superObject.getInt("NbofDaman");
                        JSONArray jsonArrayTranscriptInfo = superObject.getJSONArray("DamanInfo");
                        // The loop bound comes from NbofDaman, not the array length. A count above
                        // the DamanInfo length, or a record lacking a key, throws and stops parsing;
                        // onPostExecute then shows the records read before it.
                        for (int i = 0; i< damanCount; i++)
                        {
                            JSONObject jsonObject = jsonArrayTranscriptInfo.getJSONObject(i);
                            statuses.add(jsonObject.getString("ssnfStatus"));
                            reasons.add(jsonObject.getString("reason"));
                            creationDates.add(jsonObject.getString("creationDate"));
                            bankReferences.add(jsonObject.getString("bankREF"));
                            amounts.add(jsonObject.getString("amount"));
                            semesters.add(jsonObject.getString("semYear"));
                            confirmations.add(jsonObject.getString("ssnfConfirmation"));
                        }
                    }
                    else if (statusCode == 0)
                    {
                        // toasts must be shown from the main thread
                        final Context context = getActivity();
                        if (context != null)
                        {
                            new Handler(Looper.getMainLooper()).post(() ->
                                    Toast.makeText(context,"You are Blocked",Toast.LENGTH_SHORT).show());
                        }
                    }

                }
            } catch (Exception e) {
            }
            // Exceptions are swallowed; the lists keep the records appended before the failure.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is closed before the attachment check, so it is dismissed even when the
            // fragment is gone.
            progressDialog.dismiss();
            if (getActivity() == null) return;
            // This takes priority over the other two branches, since a network error body was
            // never parsed.
            if (result.contains("Network Error"))
            {
                // The warning has a single positive button; the dialog stays until that button is
                // pressed.
                new AlertDialog.Builder(getActivity())
                        .setTitle("Warning!")
                        .setMessage("Too many reuqests.")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                I().popBackStack();
                            }})
                        .show();
            }
            else if ("Wrong application".equalsIgnoreCase(statusMessage))
            {
                // Clears every entry in the preferences file named after MainActivity's simple
                // class name; apply writes in the background.
                SharedPreferences sharedpreferences = MyApplication.getAppContext().getSharedPreferences(MainActivity.class.getSimpleName(), Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.clear();
                editor.apply();
                // Created in onPostExecute on the main thread, so the delayed close runs on the
                // main looper.
                final Handler handler = new Handler();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage("You logged in from another place! The app will close in 5 seconds");
                final AlertDialog dialog = builder.create();
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // After 5000 ms the dialog closes. If the fragment is still attached,
                // finishAffinity finishes this activity and those below it in the task.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                        if (getActivity() == null) return;
                        getActivity().finishAffinity();
                    }
                }, 5000);
            }
            else
            {
                // Rows are drawn only for the records parsed, which only code 1 carries, so other
                // non-zero codes draw none. confirmations is filled last, so it counts whole records.
                if (statusCode != 0)
                {
                    // For two parsed records, two rows are inflated and added in order.
                    for (int i=0;i<confirmations.size();i++)
                    {
                        // Inflated without a parent, so addView gives the row default layout
                        // parameters rather than those from the XML root.
                        View recordView= LayoutInflater.from(requireContext()).inflate(R.layout.nssf_view,null,false);
                        TextView stdidtext = recordView.findViewById(R.id.stdid);
                        TextView benefittext = recordView.findViewById(R.id.benefitid);
                        TextView datetext = recordView.findViewById(R.id.dateid);
                        TextView ssnfStatus = recordView.findViewById(R.id.statusid);
                        TextView amount = recordView.findViewById(R.id.amoutid);
                        TextView reference = recordView.findViewById(R.id.referenceid);
                        // The student ID comes from the stored preference, not the reply, so every
                        // row shows the same value.
                        stdidtext.setText(PreferenceStore.readPreference("stdid"));
                        // A field equal to "Empty" in any letter case is skipped, leaving the
                        // TextView with the text the layout gives it.
                        if (!statuses.get(i).equalsIgnoreCase("Empty"))
                        {
                            benefittext.setText(statuses.get(i));
                        }
                        if (!creationDates.get(i).equalsIgnoreCase("Empty"))
                        {
                            datetext.setText(creationDates.get(i));
                        }
                        if (!confirmations.get(i).equalsIgnoreCase("Empty"))
                        {
                            ssnfStatus.setText(confirmations.get(i));
                        }
                        if (!bankReferences.get(i).equalsIgnoreCase("Empty"))
                        {
                            reference.setText(bankReferences.get(i));
                        }
                        if (!amounts.get(i).equalsIgnoreCase("Empty"))
                        {
                            // The amount gets a dollar sign appended: "250" shows as "250$".
                            amount.setText(amounts.get(i)+"$");
                        }
                        recordsContainer.addView(recordView);
                    }
                }
            }
        }

        @Override
        protected void onPreExecute() {
            // Runs on the main thread before doInBackground; builds an indeterminate progress
            // dialog that a tap outside cannot cancel.
            progressDialog = new MaterialDialog.Builder(requireContext())
                    .title("Loading")
                    .content("please wait")
                    .progress(true,0).build();
            progressDialog.setCanceledOnTouchOutside(false);        }
    }

}
