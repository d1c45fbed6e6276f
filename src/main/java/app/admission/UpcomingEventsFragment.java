/*
 * Loads a list of upcoming events from a remote endpoint when the view is created and shows each
 * one as an UpcomingItem row in a RecyclerView. LoadEventsTask clears the lists on the main
 * thread, then posts the request and parses the "Events" array in the background into six parallel
 * lists. Back on the main thread, it builds one item per index and binds a new adapter. When the
 * connectivity check fails, only a dialog is shown and no task runs.
 */
package app.admission;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.courses.DividerDecoration;
import app.courses.UpcomingItem;

import com.liu.app.R;
import com.liu.app.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;

import com.afollestad.materialdialogs.MaterialDialog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class UpcomingEventsFragment extends Fragment {

    private String param1Value;
    private String param2Value;
    /**
     * The six event lists are parallel: index i in each belongs to the same event, and each row is
     * built by reading all six at that index. onPreExecute clears them and events for each load.
     */
    ArrayList<String> eventTitles = new ArrayList<>();
    ArrayList<String> eventDescriptions = new ArrayList<>();
    ArrayList<String> eventDates= new ArrayList<>();
    ArrayList<String> eventTimes = new ArrayList<>();

    ArrayList<String> eventCampuses = new ArrayList<>();
    ArrayList<String> eventLocations = new ArrayList<>();






    /**
     * events holds the UpcomingItem rows the adapter displays; onPostExecute rebuilds it from the
     * parallel lists on each load.
     */
    private UpcomingItem.UpcomingAdapter adapter;
    private List<UpcomingItem> events = new ArrayList<>();
    private RecyclerView recyclerView;
    /**
     * Static holders, shared by every instance, that are overwritten for each parsed event before
     * its values are appended to the lists.
     */
    static String eventTitle;
    static String eventDescription;
    static String eventStartDate;
    static String eventTime;
    static String eventCampus;
    static String eventLocation;












    public UpcomingEventsFragment() {
        // Required empty public constructor
    }



    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public void onAttach(Context activityParent) {
        super.onAttach(activityParent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (B() != null) {
            param1Value = B().getString("param1");
            param2Value = B().getString("param2");
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.fragment_upcomingevnt, container, false);
        // When offline, no task starts, so recyclerView never gets an adapter.
        if (!MainActivity.isConnectingToInternet( D() )) {
            Log.e("no internet","isConnectingToInternet()");
            // pop up
            new MaterialDialog.Builder( D() )
                    .title( "Configuration Error!" )
                    .content( "Please connect to internet" )
                    .positiveText( R.string.agree)
                    .build()
                    .show();

        }
        else {

            // The empty-string argument is not read by doInBackground.
            new LoadEventsTask().execute("");

        }



        // Assigned after the task starts, which still comes before onPostExecute, since that
        // callback runs on the main thread only after onCreateView returns.
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);


        return view;
    }


    private class LoadEventsTask extends AsyncTask<String, Void, String> {

        MaterialDialog progressDialog;

        @Override
        protected String doInBackground(String... params) {

            String httpResponseText= "";
            try {

                // The POST carries no body; the response is HTML-decoded to plain text before JSON
                // parsing.
                HttpEntity responseEntity = new DefaultHttpClient()
                        .execute( new HttpPost( "http://www.university.example/androidCMS/getUpcomingEvents.php" ) )
                        .getEntity();



                if ( responseEntity != null ) {
                    httpResponseText = EntityUtils.toString( responseEntity );
                    httpResponseText = Html.fromHtml( httpResponseText ).toString();
                }

                // A null or empty body returns early with the lists empty, so onPostExecute binds
                // an adapter with no rows.
                if ( httpResponseText == null    ) {
                    return httpResponseText ; }
                if ( httpResponseText.isEmpty()  ) {
                    return httpResponseText; }

                // A JSONException is only logged. A missing "Events" key leaves no events, and a
                // bad entry keeps the events parsed before it.
                try {

                    JSONObject jsonObj = new JSONObject(httpResponseText);
                    JSONArray events = jsonObj.getJSONArray("Events");
                    Log.e("Events",""+events);



                    // All six keys are read before any list is appended, so a missing key at entry
                    // k leaves the lists holding k complete, aligned entries.
                    for (int i = 0; i < events.length(); i++) {



                        JSONObject c = events.getJSONObject(i);
                        eventTitle = c.getString("title");
                        eventDescription = c.getString("description");
                        eventStartDate = c.getString("sDate");
                        eventTime = c.getString("sTime");
                        eventCampus = c.getString("campus");
                        eventLocation = c.getString("eventLocation");


                        eventTitles.add(eventTitle);
                        eventDescriptions.add(eventDescription);
                        eventDates.add(eventStartDate);
                        eventTimes.add(eventTime);
                        eventCampuses.add(eventCampus);
                        eventLocations.add(eventLocation);




                    }




                } catch (JSONException t) {
                    Log.e("JSONException", t.toString());

                }

            }

            catch ( Exception e ) {
                // Other exceptions, such as a network failure, return early; onPostExecute still
                // runs and builds rows from whatever the lists hold.
                return httpResponseText; }
            return httpResponseText;

        }

        // onPostExecute displays the results of the AsyncTask.
        // here executed by main thread
        @Override
        protected void onPostExecute(String result) {


            // The dialog is dismissed before the early return, so it closes in both cases.
            progressDialog.dismiss();
            if (w() == null) return;
            Log.e("eventtitles",""+eventTitles);
            // Row i reads index i from each list. Arguments go as title, description, date,
            // location, campus and time, with location before campus.
            for (int i = 0; i < eventTitles.size(); i++) {

                UpcomingItem item = new UpcomingItem(eventTitles.get(i), eventDescriptions.get(i),
                        eventDates.get(i), eventLocations.get(i), eventCampuses.get(i),
                        eventTimes.get(i));
                events.add(item);

            }



            // A new adapter over events is created for each load.
            adapter = new UpcomingItem.UpcomingAdapter(events);
            recyclerView.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(D());
            recyclerView.setLayoutManager(layoutManager);
            // addItemDecoration adds to the decorations already on the view, in order: a
            // DividerDecoration, a vertical DividerItemDecoration, then a second
            // DividerDecoration.
            recyclerView.addItemDecoration(new DividerDecoration(D()));
            recyclerView.addItemDecoration(new DividerItemDecoration(D(), LinearLayoutManager.VERTICAL));
            recyclerView.addItemDecoration(new DividerDecoration(D()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();


        }
        @Override
        protected void onPreExecute() {

            // A load for a recreated view starts from empty lists.
            eventTitles.clear();
            eventDescriptions.clear();
            eventDates.clear();
            eventTimes.clear();
            eventCampuses.clear();
            eventLocations.clear();
            events.clear();
            // Indeterminate progress dialog that cannot be dismissed by touching outside it,
            // closed in onPostExecute.
            progressDialog = new MaterialDialog.Builder( w() )
                    .title( "Loading" )
                    .content( "please wait" )
                    .progress( true , 0 ).show();
            progressDialog.setCanceledOnTouchOutside( false );

        }

    }
}
