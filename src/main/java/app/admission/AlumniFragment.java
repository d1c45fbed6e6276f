/*
 * Searches alumni by name and lists the matching IDs, names and emails. A tap on the search
 * field's right-hand drawable reads the text and, when online, starts an AlumniSearchTask. The
 * task posts the stored, Base64-encoded credentials with the name and splits the '#'-separated
 * reply into three parallel lists on a background thread. onPostExecute then binds a header row
 * plus one row per match. totalCount, matchCount, parsedIndex and the lists are fields shared
 * between the two halves, so onPostExecute sees whatever doInBackground last left in them.
 */
package app.admission;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;
import com.liu.app.activity.LoginMainActivity;
import com.liu.app.activity.MainActivity;

import app.courses.AlumniEntry;
import app.courses.DividerDecoration;
import app.courses.DividerItemDecoration;
import app.courses.PreferenceStore;
import com.afollestad.materialdialogs.MaterialDialog;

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

public class AlumniFragment extends Fragment {
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * resultAdapter and entries are replaced on each successful search, not added to.
     */
    private AlumniEntry.AlumniAdapter resultAdapter;
    private RecyclerView resultList;
    private List<AlumniEntry> entries;
    private String param1,param2,searchName;
    EditText searchInput;
    /**
     * Parallel lists: index i of each belongs to the same match.
     */
    ArrayList<String> studentIds,studentNames,studentEmails;
    /**
     * totalCount comes from the first reply section, matchCount from the third, and parsedIndex
     * walks the '|'-split list three fields at a time.
     */
    int matchCount,parsedIndex = 0,totalCount;

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    /**
     * Applies the layout manager, decorations and animator to the given view and returns that same
     * view; the adapter is set separately by the caller.
     */
    public RecyclerView setupRecycler(RecyclerView resultList) {
        resultList.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(requireContext());
        resultList.setLayoutManager(layoutManager);
        resultList.addItemDecoration(new DividerDecoration(requireContext()));
        resultList.addItemDecoration(new DividerItemDecoration(requireContext(), 1));
        resultList.addItemDecoration(new DividerDecoration(requireContext()));
        resultList.setItemAnimator(new DefaultItemAnimator());
        return resultList;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
    }
    /**
     * The lists are created here so they are never null, even before a search has run.
     */
    public AlumniFragment() {
        // Required empty public constructor
        entries = new ArrayList<>();
        studentIds = new ArrayList<>();
        studentNames = new ArrayList<>();
        studentEmails = new ArrayList<>();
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
        View root = inflater.inflate(R.layout.fragment_alumni, container, false);
        searchInput = root.findViewById(R.id.nametosearch);
        resultList = root.findViewById(R.id.resultlist);
        // The listener returns true only for a release on the drawable, consuming that event; any
        // other touch returns false so the EditText still takes focus and typing.
        searchInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int DRAWABLE_RIGHT = 2;
                // a tap on the right-hand drawable starts the search
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // Compares the tap's x position with the field's right edge minus the drawable
                    // width. With a right edge of 1000 and a drawable 64 wide, a release at x 950
                    // starts a search and one at 900 does not.
                    if(event.getRawX() >= (searchInput.getRight() - searchInput.getCompoundDrawables()[DRAWABLE_RIGHT].getBounds().width())) {
                        // The text is read on the main thread before the task starts;
                        // doInBackground reads this field rather than a task argument.
                        searchName = searchInput.getText().toString();
                        if (!MainActivity.isNetworkConnected(requireContext())) {
                            new MaterialDialog.Builder(requireContext())
                                    .title("Configuration Error!")
                                    .content("Please connect to internet")
                                    .positiveText(R.string.agree).build().show();
                        } else {
                            // An AsyncTask instance can run only once, so every tap builds a new
                            // one.
                            new AlumniFragment.AlumniSearchTask().execute("");
                        }
                        return true;
                    }
                }
                return false;
            }
        });
        return root;
    }
    private class AlumniSearchTask extends AsyncTask<String, Void, String>
    {
        MaterialDialog progressDialog;


        @Override
        protected String doInBackground(String... s) {
            String result = "";
            // Reset for each search, so a failed or empty reply shows nothing new.
            totalCount = 0;
            try {
                HttpResponse responder;
                HttpClient httpclient = new DefaultHttpClient();
                HttpPost httppost;
                httppost = new HttpPost("https://umslb.liu.edu.lb/Android/v_4_0/getAlumniMail.php");

                List<NameValuePair> pairs = new ArrayList<>();
                // The app ID, token and student ID are read from PreferenceStore and
                // Base64-encoded; the name is sent as typed, and the form entity URL-encodes all
                // values.
                pairs.add(new BasicNameValuePair("appid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("appid"))));
                pairs.add(new BasicNameValuePair("token", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("token"))));
                pairs.add(new BasicNameValuePair("stdid", LoginMainActivity.encodeBase64(PreferenceStore.readPreference("stdid"))));
                pairs.add(new BasicNameValuePair("name", searchName));
                httppost.setEntity(new UrlEncodedFormEntity(pairs));

                responder = httpclient.execute(httppost);
                HttpEntity entity = responder.getEntity();
                if(entity != null) {
                    result = EntityUtils.toString(entity);
                    // Strips markup and decodes entities so the separators can be split as plain
                    // text.
                    result = Html.fromHtml(result).toString();
                }
                // An empty reply skips parsing, leaving totalCount at 0 and the previous lists in
                // place.
                if (result != null && !result.isEmpty() )
                {
                    parsedIndex = 0;
                    // '#'-separated sections; the fourth holds '|'-separated id, name, email triples
                    String[] pieces = result.split("[#]");
                    // A non-numeric first section throws here, before any list is reset; totalCount
                    // stays 0, so onPostExecute adds no rows.
                    totalCount = Integer.parseInt(pieces[0]);
                    Log.e("Alumni" , result);
                    // The lists are replaced rather than cleared, so a new search never appends to
                    // the old results.
                    entries = new ArrayList<>();
                    studentIds = new ArrayList<>();
                    studentNames = new ArrayList<>();
                    studentEmails = new ArrayList<>();
                    matchCount = 0;
                    // Matches are read only when the first section is 1; any other value leaves
                    // the lists empty and matchCount 0. For "1#x#2#11|A|a@b|12|B|c@d", matchCount
                    // is 2 and the IDs are 11 and 12.
                    if(totalCount == 1)
                    {
                        matchCount = Integer.parseInt(pieces[2]);
                        String[] list = pieces[3].split("[|]");
                        // The loop trusts matchCount: if the list holds fewer fields, indexing
                        // throws, the catch below ends parsing, and only the triples already added
                        // remain.
                        for(int i=0; i<matchCount; i++)
                        {
                            studentIds.add(list[parsedIndex]);
                            studentNames.add(list[parsedIndex+1]);
                            studentEmails.add(list[parsedIndex+2]);
                            parsedIndex += 3;
                        }
                    }
                }
            } catch (Exception e) {
            }
            // Every exception is swallowed, so the caller gets the text read so far, or an empty
            // string.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before the attachment check, so it is closed even if the
            // view is gone.
            progressDialog.dismiss();
            if (w() == null) return;
            // When there are no matches, the list keeps its previous visibility and adapter.
            if(totalCount == 1 && matchCount > 0)
            {
                resultList.setVisibility(View.VISIBLE);
                setupRecycler(resultList);
                // The header row is added first, so match i sits at adapter position i + 1. Only
                // the matches read in full are listed, which may be fewer than matchCount.
                AlumniEntry entry0 = new AlumniEntry("Student ID","Name","Email");
                entries.add(entry0);
                // studentEmails gets the last field of each triple, so its size counts only
                // complete matches.
                for(int i=0; i<studentEmails.size(); i++)
                {
                    AlumniEntry entry = new AlumniEntry(studentIds.get(i),studentNames.get(i),studentEmails.get(i));
                    entries.add(entry);
                }
                // A fresh adapter replaces any earlier one rather than updating it.
                resultAdapter = new AlumniEntry.AlumniAdapter(entries);
                resultList.setAdapter(resultAdapter);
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
