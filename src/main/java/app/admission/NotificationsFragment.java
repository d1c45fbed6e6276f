/*
 * Fetches notifications for the stored username from a web service and lists them. onCreateView
 * checks connectivity, starts FetchNotificationsTask when online and binds an AlertAdapter to the
 * items list. The task works in three steps. onPreExecute clears the shared lists and shows a
 * progress dialog. doInBackground posts the request and fills the parallel string lists from the
 * JSON reply. onPostExecute then turns those lists into AlertItem rows or, when none arrived,
 * offers to open ResetFragment. The task reads and writes the fragment's fields directly, so those
 * lists are its only channel back to the UI.
 */
package app.admission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.courses.AlertItem;
import app.courses.AlertItem.AlertAdapter;
import app.courses.DividerDecoration;
import app.courses.DividerItemDecoration;
import app.courses.PreferenceStore;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;
import com.liu.app.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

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

public class NotificationsFragment extends Fragment {


    private RecyclerView recyclerView;
    private AlertAdapter adapter;

    // the fragment initialization parameters, e.g. ARG_ITEM_NUMBER
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String firstArgument;
    private String secondArgument;
    /**
     * The adapter is built around this exact list object, so it must be cleared and appended to in
     * place; assigning a new list here would leave the adapter showing the old one.
     */
    private List<AlertItem> items = new ArrayList<>();

    /**
     * The lists messages, deliveryDates and notificationTypes are parallel: index i in each
     * describes the same notification. Only doInBackground appends to them, and it adds to all
     * three together, so their sizes stay equal. onPreExecute clears them and items for each fetch.
     */
    ArrayList<String> messages = new ArrayList<>();

    ArrayList<String> deliveryDates = new ArrayList<>();

    ArrayList<String> notificationTypes = new ArrayList<>();


    TextView statusText;

    public NotificationsFragment() {
        // Required empty public constructor
    }




    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onAttach(Context context) {

        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (B() != null) {
            firstArgument = B().getString(ARG_PARAM1);
            secondArgument = B().getString(ARG_PARAM2);
        }

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_notifications, container, false);
        // Without a connection only the dialog is shown; the recycler is still set up below but
        // stays empty, and nothing in this class starts the fetch again.
        if (!MainActivity.isNetworkConnected(D())) {
            Log.e("no internet","isConnectingToInternet()");

            new MaterialDialog.Builder(D())
                    .title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree)
                    .build().show();

        } else {
            // execute runs onPreExecute right away on this thread, before the adapter below
            // exists, and onPreExecute only clears lists and shows a dialog; onPostExecute is
            // posted to the main thread and cannot run until this method has returned, by which
            // time adapter is assigned.
            new FetchNotificationsTask().execute("");
        }
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        statusText = (TextView) v.findViewById(R.id.textView4);


        adapter = new AlertAdapter(items);
        // setHasFixedSize(true) tells the RecyclerView that changes to the item list do not change
        // its own size.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(D());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(D()));
        recyclerView.addItemDecoration(new DividerItemDecoration(D(), 1));
        recyclerView.addItemDecoration(new DividerDecoration(D()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        return v;
    }

    /**
     * As a non-static inner class the task writes the fragment's lists directly and keeps a
     * reference to the fragment until it finishes.
     */
    private class FetchNotificationsTask extends AsyncTask<String, Void, String> {// AsyncTask<Params, Progress, Result>

        MaterialDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            String result = "";

            try {
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost = new HttpPost("https://services.example/Android/v_4_0/getMessages.php");
                Log.e("url is:","https://services.example/Android/v_4_0/getMessages.php");
                ArrayList nameValuePairs = new ArrayList<>();
                // The form body carries a single field, name, holding the value stored under the
                // username preference.
                nameValuePairs.add(new BasicNameValuePair("name",PreferenceStore.readPreference("username")));
                httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
                HttpEntity response = httpclient.execute(httppost).getEntity();

                if (response!=null) {
                    result = EntityUtils.toString(response);
                    // Html.fromHtml decodes HTML entities and drops tags before parsing, so a body
                    // such as {&quot;notifications&quot;:[]} becomes {"notifications":[]}.
                    result = Html.fromHtml(result).toString();

                }

                Log.e("result","before");
                Log.e("result",result);
                // An empty body skips parsing and leaves the lists empty, which onPostExecute
                // treats as having no alerts.
                if ((result != null) && (!(result.isEmpty()))){

                    try {
                        JSONObject jsonArray = new JSONObject(result);

                        // A missing notifications key, or a JSON null under it, also yields no
                        // entries.
                        if (!jsonArray.isNull("notifications")) {
                            JSONArray jsonOfferings = jsonArray.getJSONArray("notifications");
                            for (int i = 0 ; i < jsonOfferings.length() ; i++) {

                                // All three getString calls come before the three adds, so an
                                // entry missing any key throws before adding anything; entries
                                // before it stay and the three lists keep equal sizes.
                                JSONObject jsonObject = jsonOfferings.getJSONObject(i);
                                String messageDetails = jsonObject.getString("messageDetails");
                                String deliveryDate = jsonObject.getString("deliveryDate");
                                String type = jsonObject.getString("type");

                                messages.add(messageDetails);
                                deliveryDates.add(deliveryDate);
                                notificationTypes.add(type);

                            }
                        }

                    }
                    catch (JSONException exception){
                        // JSON errors are only logged, and the outer catch swallows network and
                        // other failures; in every case onPostExecute runs with whatever the lists
                        // hold.
                        Log.e("JSONException", exception.toString());
                    }

                }
            } catch (Exception e) {

            }
            return result;
        }

        protected void onPostExecute(String result) {
            // The progress dialog is dismissed before the w() check so it closes even when that
            // check returns early.
            progressDialog.dismiss();
            if (w() == null) return;

            if ((messages != null) && (messages.size()!=0)){
                for (int i = 0 ; i < messages.size(); i ++) {
                    // AlertItem takes message, type and date in that order, which differs from the
                    // field order messages, deliveryDates, notificationTypes; two parsed entries,
                    // for example, give two rows in reply order, index 0 then 1.
                    AlertItem contact = new AlertItem(messages.get(i),notificationTypes.get(i),deliveryDates.get(i));
                    items.add(contact);
                }
                // A single notifyDataSetChanged after the loop redraws the list once for all new
                // rows.
                adapter.notifyDataSetChanged();
            }
            else{
                new AlertDialog.Builder(w())
                        .setTitle("No alerts")
                        .setMessage("You dont have alerts")
                        .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // ResetFragment is added over this fragment in R.id.container with
                                // the tag reset, without removing this fragment and without a back
                                // stack entry.
                                Fragment fragment = new ResetFragment();
                                FragmentTransaction fragmentTransaction = w().getSupportFragmentManager().beginTransaction();
                                w().getSupportFragmentManager();
                                fragmentTransaction.add(R.id.container, fragment, "reset");
                                fragmentTransaction.commit();
                            }
                        }).show();
            }


        }

        @Override
        protected void onPreExecute() {
            // A fetch for a recreated view starts from empty lists.
            messages.clear();
            deliveryDates.clear();
            notificationTypes.clear();
            items.clear();
            progressDialog = new MaterialDialog.Builder(w())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0)
                    .show();
            // setCanceledOnTouchOutside(false) keeps a tap outside the indeterminate dialog from
            // closing it while the request runs.
            progressDialog.setCanceledOnTouchOutside(false);
        }

    }
}
