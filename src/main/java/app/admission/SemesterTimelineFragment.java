/*
 * Lists semester timeline entries in a RecyclerView, fetched from a web service and kept in a
 * cache file. When online, onCreateView starts SemesterLoadTask, which downloads the text, strips
 * HTML, writes it to the cache and splits it on '|' into the static titles and descriptions
 * arrays. An empty answer makes the task parse the cache instead. onPostExecute then calls
 * populateList, which reads the cache itself if the arrays are still empty and either shows a
 * no-data dialog or fills the adapter. The arrays are static, so they persist across fragment
 * instances for the life of the process.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.courses.DividerDecoration;
import app.courses.DividerItemDecoration;
import app.courses.SemesterItem;

import com.liu.app.R;
import com.liu.app.activity.MainActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.DefaultHttpClient;
import com.afollestad.materialdialogs.MaterialDialog;
import org.apache.http.HttpEntity;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.util.EntityUtils;
import org.apache.http.client.HttpClient;

public class SemesterTimelineFragment extends Fragment{


    private String firstParam;
    private String secondParam;
    private RecyclerView recyclerView;
    private SemesterItem.SemesterAdapter adapter;
    private List<SemesterItem> items = new ArrayList<>();
    /**
     * Static arrays shared by all instances: tokens holds the raw split, and titles and
     * descriptions hold the parsed pairs at matching indexes.
     */
    public static String[] tokens;
    public static String[] titles;
    public static String[] descriptions;
    File cacheFile;

    private void saveCache(String result) {
        // A failed or empty answer keeps the last saved answer for the offline fallback.
        if(result==null || result.isEmpty()) return;
        try {
            // The cache is one file named MyCache in the app cache directory; each save overwrites
            // the previous content.
            File cacheDir = new File(w().getCacheDir(), "MyCache");
            FileOutputStream writer = new FileOutputStream(cacheDir);
            writer.write(result.getBytes());
            writer.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void populateList() {

        Log.e("preparealertData","preparealertData");

        // The cache is read only when the static arrays are empty, so entries already parsed by
        // the task or by an earlier instance win over it.
        if(titles==null || titles.length==0 ){
            Log.e("preparealertData","if(allmsgs==null || allmsgs.length==0)");
            cacheFile   =new File(w().getCacheDir(),"MyCache");
            // A missing file reports length 0, so it counts as empty and no read is tried.
            boolean empty=(cacheFile.length()==0)?true:false;
            if(empty==false){
                Log.e("preparealertData","if(empty==false)");
                String cacheData=readCache();
                Log.e("preparealertData",cacheData);
                if(cacheData!=null && !cacheData.isEmpty()){
                    // The bracket makes '|' a literal character, since a bare | in a regex means
                    // alternation.
                    tokens=cacheData.split("[|]");
                    Log.e("lenght",tokens[0]);
                    // Example: "5|Fall|Classes start|Spring|Finals" gives 5 tokens, so 5/2 = 2
                    // slots. The first token is skipped, i=1 fills (Fall, Classes start) and i=3
                    // fills (Spring, Finals).
                    titles=new String[tokens.length/2];
                    descriptions=new String[tokens.length/2];
                    int j=0;
                    // pairs of title and description follow the first token; split drops a
                    // trailing empty description
                    for(int i=1;i<tokens.length;i=i+2){
                        titles[j]=tokens[i];
                        // With 4 tokens, as in "x|A|B|C", i=3 has no partner, so C gets an empty
                        // description.
                        descriptions[j]=i+1<tokens.length?tokens[i+1]:"";
                        j=j+1;
                    }
                }


            }
        }

        // Still empty after the cache check: the positive button calls finish() on w(), and the
        // negative one just closes the dialog.
        if(titles==null || titles.length==0 ) {
            new AlertDialog.Builder(w())
                    .setTitle("No Data")
                    .setMessage("Please Check Internet connection")
                    .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            w().finish();
                        }
                    })
                    .setNegativeButton(android.R.string.no, null).show();
        } else{
            // Entries are appended to whatever items already holds; items is the list given to the
            // adapter in onCreateView, so notifying it shows them.
            for (int i = 0; i < titles.length; i++) {
                SemesterItem item = new SemesterItem(titles[i],descriptions[i]);
                items.add(item);
            }
            adapter.notifyDataSetChanged();
        }
    }
    /**
     * Lines are joined without separators, so line breaks in the cached text disappear; a missing
     * file is caught and yields an empty string.
     */
    private String readCache(){
        BufferedReader reader = null;
        StringBuffer buffer=new StringBuffer();
        try{
            Log.e("readFrom","readFrom)");
            File cacheDir = new File(w().getCacheDir(), "MyCache");
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(cacheDir)));
            buffer=new StringBuffer();
            String line = "";
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
        }catch (IOException e){
            e.printStackTrace();
        }
        String datafromfile=buffer.toString();
        return datafromfile;
    }
    private class SemesterLoadTask extends AsyncTask<String, Void, String> {
        MaterialDialog progressDialog;
        @Override
        protected void onPreExecute() {
            progressDialog = new MaterialDialog.Builder(D())
                    .title("Loading")
                    .content("please wait")
                    .progress(true, 0)
                    .show();
            progressDialog.setCanceledOnTouchOutside(false);
        }

        @Override
        protected String doInBackground(String... strings) {
            String result="";
            try {
                // Posts an empty form, so the service receives no parameters.
                HttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost("https://portal.example/Android/v_4_0/getSemesterTimeLine.php");
                ArrayList<BasicNameValuePair> nameValuePair = new ArrayList<BasicNameValuePair>();
                httpPost.setEntity(new UrlEncodedFormEntity(nameValuePair));
                HttpEntity response = httpClient.execute(httpPost).getEntity();
                if(response != null){
                    result= EntityUtils.toString(response);
                    // Html.fromHtml turns markup and entities into plain text before splitting, so
                    // tags never reach the titles.
                    result= Html.fromHtml(result).toString();
                    Log.e("result","result");
                    Log.e("result",result);
                    // Cached as soon as it arrives; saveCache skips an empty answer, so the older
                    // cache survives a failed fetch.
                    saveCache(result);
                }
                // An empty answer falls back to the cached text, parsed the same way as a fresh
                // one.
                if(result==null || result.isEmpty()){
                    cacheFile   =new File(w().getCacheDir(),"MyCache");
                    boolean empty=(cacheFile.length()==0)?true:false;
                    if(empty==false){
                        String cacheData=readCache();
                        if(cacheData!=null && !cacheData.isEmpty()){
                            tokens=cacheData.split("[|]");
                            titles=new String[tokens.length/2];
                            descriptions=new String[tokens.length/2];
                            int j=0;
                            for(int i=1;i<tokens.length;i=i+2){
                                titles[j]=tokens[i];
                                descriptions[j]=i+1<tokens.length?tokens[i+1]:"";
                                j=j+1;
                            }
                        }

                    }
                }
                else{
                    tokens=result.split("[|]");
                    Log.e("lenght",tokens[0]);
                    titles=new String[tokens.length/2];
                    descriptions=new String[tokens.length/2];
                    int j=0;
                    for(int i=1;i<tokens.length;i=i+2){
                        titles[j]=tokens[i];
                        descriptions[j]=i+1<tokens.length?tokens[i+1]:"";
                        j=j+1;
                    }
                }

            } catch (Exception e) {}
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            progressDialog.dismiss();
            // Returns when w() returns null, so neither the cache nor the list is touched.
            if (w() == null) return;
            // Saves the same text a second time; an empty result is skipped by saveCache.
            saveCache(result);
            populateList();
        }
    }
    @Override
    public void onDetach(){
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
            firstParam = B().getString("param1");
            secondParam = B().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_smstertimeline, container, false);

        // Offline, only the error dialog appears; no task runs, so neither the server nor the
        // cache fills the list.
        if (!MainActivity.isNetworkConnected(D())) {
            Log.e("no internet", "isConnectingToInternet()");

            new MaterialDialog.Builder(D())
                    .title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree)
                    .build().show();
        } else {
            // Started before the adapter is created; onPostExecute runs on the main thread only
            // after onCreateView returns, by which time adapter is assigned.
            new SemesterTimelineFragment.SemesterLoadTask().execute("");
        }
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        adapter = new SemesterItem.SemesterAdapter(items);
        // Content changes won't alter the RecyclerView's own size, so it can skip re-measuring
        // itself when items change.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(D());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerDecoration(D()));
        recyclerView.addItemDecoration(new DividerItemDecoration(D(), LinearLayoutManager.VERTICAL));
        recyclerView.addItemDecoration(new DividerDecoration(D()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        return rootView;
    }

}
