/*
 * Runs the drop check for one registered course in three AsyncTask steps. It shows a modal
 * progress dialog, sends a form POST to the portal with the session values and course ids, and
 * then shows either an error dialog or the drop screen. The background step parses the answer into
 * fields and lists that the final step reads. AsyncTask runs onPostExecute on the main thread
 * after doInBackground returns, so plain fields are enough to pass them. Each instance can be
 * executed only once.
 */
package app.courses;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;

import app.admission.DropCourseFragment;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

class DropCourseTask extends AsyncTask<String, Void, String> {

    /**
     * Set to a failure in doInBackground before the request, then replaced by the server's status
     * and Message when they parse.
     */
    String message;
    String resultStatus;
    /**
     * Roster id of the last MainToDrop entry, since the loop overwrites it. It stays null when
     * there are none.
     */
    String mainRosterId;
    MaterialDialog pDialog;
    /**
     * The three course lists are parallel: index i of each describes the same course, with
     * MainToDrop entries first and SelectedToDrop entries after them.
     */
    ArrayList<String> courseCodes = new ArrayList<String>();
    ArrayList<String> courseTitles = new ArrayList<String>();
    ArrayList<String> courseCredits = new ArrayList<String>();
    /**
     * Holds only the SelectedToDrop roster ids. For one main course and two selected ones, the
     * course lists hold three entries and this one holds two.
     */
    ArrayList<String> selectedRosterIds = new ArrayList<String>();
    final AlreadyRegisteredCourse.AlreadyRegisteredAdapter adapter;
    final AlreadyRegisteredCourse course ;
    final MainActivity activity;

    DropCourseTask(AlreadyRegisteredCourse.AlreadyRegisteredAdapter adapter, AlreadyRegisteredCourse course, MainActivity activity) {
        this.adapter = adapter;
        this.course = course;
        this.activity = activity;
    }

    @Override
    protected void onPreExecute() {
        // Uses the adapter's context, which its view holders fill in, so the task must start from
        // a bound row.
        pDialog = new MaterialDialog.Builder(adapter.context)
                .title("Loading")
                .content("please wait")
                .progress(true, 0)
                .show();

        // Stops a touch outside the dialog from closing it while the request runs.
        pDialog.setCanceledOnTouchOutside(false);

    }

    @Override
    protected String doInBackground(String... params) {

        String response = "";
        // Until an answer is read, the check counts as failed and shows this message.
        resultStatus = "0";
        message = "Could not load the course to drop. Please try again.";

        try {

            HttpClient client = new DefaultHttpClient();
            String url = "https://portal.example/Android/v_4_0/dropCourse.php";

            HttpPost post = new HttpPost(url);

            ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();

            // The four session values come from stored preferences and are Base64-encoded. The
            // course ids below are sent as stored in the course.
            String encodedAppId = LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"));
            nameValuePairs.add(new BasicNameValuePair("appid", encodedAppId));
            String encodedStdId = LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"));
            nameValuePairs.add(new BasicNameValuePair("stdid", encodedStdId));
            String encodedToken = LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"));
            nameValuePairs.add(new BasicNameValuePair("token", encodedToken));
            String encodedSemid = LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemid"));
            nameValuePairs.add(new BasicNameValuePair("semid", encodedSemid));

            nameValuePairs.add(new BasicNameValuePair("curriculumId", course.getCurriculumId()));
            nameValuePairs.add(new BasicNameValuePair("offeringid", course.getOfferingId()));
            nameValuePairs.add(new BasicNameValuePair("rosterId", course.getRosterId ()));
            nameValuePairs.add(new BasicNameValuePair("crsid", course.getCrsId()));


            post.setEntity(new UrlEncodedFormEntity(nameValuePairs));

            // Making HTTP Request
            HttpEntity httpEntity = client.execute(post).getEntity();

            if (httpEntity!=null) {
                // server response
                response = EntityUtils.toString(httpEntity);
                // Turns any HTML markup and entities in the body into plain text before it is
                // parsed as JSON.
                response= Html.fromHtml(response).toString();
            }else{
                response="";
            }

            if (response != null && !response.isEmpty()){

                Log.e("toDropis", response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    JSONObject resultObject = jsonObject.getJSONObject("result");

                    // getString throws JSONException on a missing key. If Message is missing, the
                    // status is already the server's while the message keeps the failure text.
                    resultStatus = resultObject.getString("status");
                    message = resultObject.getString("Message");



                    // Only status "1" fills the lists. Any other status leaves them empty, and
                    // onPostExecute shows a "0" answer's message instead of the drop screen.
                    if (resultStatus.equalsIgnoreCase("1")){

                        // A missing key or bad entry here throws after status "1" is set, so the
                        // drop screen opens with whatever the lists held by then.
                        JSONArray JsonArrayobj= jsonObject.getJSONArray("MainToDrop");
                        Log.e("MainToDrop", JsonArrayobj.toString());
                        for(int i=0;i<JsonArrayobj.length();i++)
                        {

                            JSONObject childresultObject = JsonArrayobj.getJSONObject(i);
                            JSONObject rosterObject = childresultObject.getJSONObject("rosters");

                            courseCodes.add(rosterObject.getString("crscode"));
                            courseTitles.add(rosterObject.getString("crstitle"));
                            courseCredits.add(rosterObject.getString("crscredits"));

                            mainRosterId = rosterObject.getString("rosterId");
                        }

                        // isNull is true for a missing key as well as a JSON null, so
                        // SelectedToDrop is optional.
                        if(!jsonObject.isNull("SelectedToDrop")) {

                            JSONArray JsonSelectedToDrop = jsonObject.getJSONArray("SelectedToDrop");

                            for (int i = 0; i < JsonSelectedToDrop.length(); i++) {

                                JSONObject childresultObject = JsonSelectedToDrop.getJSONObject(i);
                                JSONObject rosterObject = childresultObject.getJSONObject("rosters");

                                courseCodes.add(rosterObject.getString("crscode"));
                                courseTitles.add(rosterObject.getString("crstitle"));
                                courseCredits.add(rosterObject.getString("crscredits"));

                                selectedRosterIds.add(rosterObject.getString("rosterId"));
                            }

                        }


                        Log.e("MainrosterId", ""+mainRosterId);
                        Log.e("courseCodes", courseCodes.toString());


                    }

                } catch (JSONException e) {
                    Log.e("hiJSONException", e.toString());
                }

            }else{
                Log.e("helloelse", "helloelse");

            }

        } catch (Exception e) {

        }

        // Any other exception is caught without a trace, leaving the failure set before the
        // request, which onPostExecute shows.
        return response;
    }

    @Override
    protected void onPostExecute(String result) {
        pDialog.dismiss();
        // A session answer goes on to the drop screen, whose confirm signs the student out.
        if ("0".equals(resultStatus) && !"Wrong application".equalsIgnoreCase(message)) {
            // Only a "0" status reaches this dialog, and not when the message is "Wrong
            // application" in any case. For example, the failure set before the request shows
            // here, while a status "2" opens the drop screen with empty lists.
            new MaterialDialog.Builder(adapter.context)
                    .title("Error")
                    .content(message)
                    .positiveText(R.string.agree)
                    .show();
            return;
        }


        // Added on top of homecontainer and put on the back stack, so Back returns to the course
        // list.
        Fragment nextFragment = new DropCourseFragment();
        Bundle args = new Bundle();

        // The semester label is Base64-encoded from preferences like the request values, while the
        // course fields are passed raw.
        String encodedSemLabel = LoginMainActivity.encodeBase64(PreferenceStore.readPreference("regsemlabel"));
        args.putString("semlabel",encodedSemLabel);
        args.putString("regsemid",course.getRegSemId());
        args.putString("CurriculumIds",course.getCurriculumId());
        args.putString("offeringid",course.getOfferingId());
        args.putString("rosterId",course.getRosterId());
        args.putString("credit",course.getCredit());
        args.putString("type",course.getType());
        args.putString("title",course.getTitle());
        args.putString("status",course.getStatus());
        args.putString("crsid",course.getCrsId());
        args.putString("MainrosterId",mainRosterId);
        Log.e("MainrosterIdadpter",""+mainRosterId);
        // Sent beside the list itself and always equal to its size.
        args.putInt("rosterIdssize",selectedRosterIds.size());
        Log.e("rosterIds.size()",""+ selectedRosterIds.size());

        // The receiving screen must read these exact keys, spelling included.
        args.putStringArrayList("rosterIds", selectedRosterIds );
        args.putStringArrayList("crscodes", courseCodes);
        args.putStringArrayList("crstitles", courseTitles);
        args.putStringArrayList("crscreditss", courseCredits);

        nextFragment.setArguments(args);
        // commit throws IllegalStateException if the activity has already saved its state, for
        // example when the answer arrives after the app has gone to the background.
        androidx.fragment.app.FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.homecontainer, nextFragment);
        transaction.addToBackStack(null);
        transaction.commit();



    }


}
