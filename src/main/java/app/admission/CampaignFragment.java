/*
 * Shows campaign pictures from a web service as a row of thumbnails above a swipeable pager.
 * onCreateView inflates the layout and checks connectivity. When offline it shows a dialog;
 * otherwise it starts CampaignLoadTask, which downloads a JSON array off the main thread and then,
 * on the main thread, turns each entry's pictureName into a full URL in imageUrls. loadImages then
 * adds one clickable thumbnail per URL to the container, and a MajorPagerAdapter built from the
 * same list is set on the pager. The previous and next arrows move the pager one page at a time
 * and stop at either end.
 */
package app.admission;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.courses.MajorPagerAdapter;
import app.courses.PreferenceStore;
import com.afollestad.materialdialogs.MaterialDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.liu.app.R;
import com.liu.app.activity.MainActivity;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.apache.http.HttpEntity;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class CampaignFragment extends Fragment {

    private ViewPager viewPager;
    /**
     * Full picture URLs in server order; index i is both thumbnail i and pager page i, which is
     * what lets a thumbnail click pick the matching page.
     */
    private ArrayList<String> imageUrls;

    private androidx.fragment.app.FragmentStatePagerAdapter pagerAdapter;
    private LinearLayout container;
    private View nextButton;
    private View prevButton;
    private BitmapFactory.Options bitmapOptions;

    private String firstArg;
    private String secondArg;

    /**
     * Needs imageUrls filled and container set by onCreateView first; it appends one view per URL,
     * so calling it twice would show each thumbnail twice.
     */
    private void loadImages() {
        if (imageUrls != null || imageUrls.size() != 0) {
            for (int i = 0; i < imageUrls.size(); i++) {
                //generate a segment
                View view = w().getLayoutInflater().inflate(R.layout.item_image, null);
                ImageView imageView = (ImageView) view.findViewById(R.id.img_thumb);
                // The loop index is captured per thumbnail, e.g. the third thumbnail (i = 2) opens
                // page 2.
                imageView.setOnClickListener(thumbClickListener(i));

                bitmapOptions = new BitmapFactory.Options();
                bitmapOptions.inSampleSize = 3;
                bitmapOptions.inDither = false;

                // Tied to this fragment's lifecycle through with(this); a half-size thumbnail
                // shows first, then the full image cross-fades in, and both source and resized
                // results are kept in the disk cache.
                Glide.with(this).load(imageUrls.get(i)).transition(DrawableTransitionOptions.withCrossFade()).thumbnail(.5f).apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL)).into(imageView);
                container.addView(view);
            }
        }
    }

    /**
     * Jumps straight to a fixed page with no bounds check, relying on the adapter being built from
     * the same list that produced the thumbnails.
     */
    private View.OnClickListener thumbClickListener(final int position) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewPager.setCurrentItem(position);
            }
        };
    }


    // A positive direction moves to the next page, anything else to the previous one; before the
    // pictures are loaded there is no adapter and no next page
    private View.OnClickListener arrowClickListener(final int direction) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (direction > 0) {
                    // With 4 pages, current item 3 is not below 3, so the click is ignored; from
                    // item 2 it moves to 3.
                    if (viewPager.getAdapter() == null || viewPager.getCurrentItem() >= viewPager.getAdapter().getCount() - 1)
                        return;
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    if (viewPager.getCurrentItem() <= 0) {
                        return;
                    }
                    viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                }
            }
        };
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
        // When B() returns null, firstArg and secondArg stay null.
        if (B() != null) {
            firstArg = B().getString("param1");
            secondArg = B().getString("param2");

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_compaign, container, false);
        // A fresh list on each view creation, made before the task starts, so a recreated view
        // does not append to earlier URLs.
        imageUrls = new ArrayList<String>();
        // Offline, only the dialog appears; the pager gets no adapter, so next returns early and
        // previous stays at item 0.
        if (MainActivity.isNetworkConnected(D()) == false) {
            MaterialDialog appDialog = new MaterialDialog.Builder(D())
                    .title("Configuration Error!")
                    .content("Please connect to internet")
                    .positiveText(R.string.agree)
                    .build();
            appDialog.show();
        } else {
            // onPreExecute runs inside execute() on this thread, but onPostExecute is posted to
            // the main thread and cannot run before this method returns, so viewPager and
            // container are set by then.
            CampaignLoadTask loadTask = new CampaignLoadTask();
            loadTask.execute(new String[]{""});
        }

        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        viewPager.setClipToPadding(false);
        viewPager.setPadding(0, 0, 0, 0);
        viewPager.setPageMargin(0);
        this.container = (LinearLayout) view.findViewById(R.id.container);
        nextButton = (View) view.findViewById(R.id.next);
        prevButton = (View) view.findViewById(R.id.prev);
        prevButton.setOnClickListener(arrowClickListener(0));
        nextButton.setOnClickListener(arrowClickListener(1));
        return view;
    }


    /**
     * Fetches the campaign list in doInBackground and builds the thumbnails and pager in
     * onPostExecute; a null result means the request or parse failed.
     */
    private class CampaignLoadTask extends AsyncTask<String, Void, JSONArray> {
        MaterialDialog progressDialog;

        @Override
        protected JSONArray doInBackground(String... params) {
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            HttpEntity httpResponse = null;
            JSONArray jsonArray = null;
            try {
                DefaultHttpClient httpclient = new DefaultHttpClient();
                HttpParams params2 = httpclient.getParams();
                // Five seconds to connect and five seconds of read silence; a timeout is an
                // IOException, which is caught and leaves httpResponse null, so null is returned.
                HttpConnectionParams.setConnectionTimeout(params2, 5000);
                HttpConnectionParams.setSoTimeout(params2, 5000);
                HttpConnectionParams.setTcpNoDelay(params2, true);
                HttpGet httpGet = new HttpGet("http://campus.example/androidCMS/getCompaigns.php");
                httpResponse = httpclient.execute(httpGet).getEntity();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (httpResponse != null) {
                try {
                    // A body that is not a JSON array throws JSONException here and leaves
                    // jsonArray null.
                    String line = EntityUtils.toString(httpResponse);
                    jsonArray = new JSONArray(line);
                    // An empty array throws here, but jsonArray is already assigned, so the empty
                    // array is returned and onPostExecute shows the no-events dialog.
                    jsonArray.getJSONObject(0);
                } catch (JSONException | IOException e) {
                    e.printStackTrace();
                }

            }
            return jsonArray;
        }


        @Override
        protected void onPostExecute(JSONArray result) {
            // Dismissed before the check below, so the progress dialog closes on every path.
            progressDialog.dismiss();
            if (w() == null) return;
            if (result == null || result.length() == 0) {
                MaterialDialog appDialog = new MaterialDialog.Builder(D())
                        .title("No Events!")
                        .content("Please Check your internet connectivity")
                        .positiveText(R.string.agree)
                        .build();
                appDialog.show();
            } else {
                for (int j = 0; j < result.length(); j++) {
                    JSONObject jsonrs = null;
                    try {
                        jsonrs = result.getJSONObject(j);
                        // An entry without pictureName throws, is printed and skipped, so the list
                        // can be shorter than result while staying in server order.
                        imageUrls.add("http://campus.example/androidCMS/Category/categoryPictures/" + jsonrs.getString("pictureName"));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
                // Thumbnails and pager are both built from the same finished list, so their
                // indices line up.
                loadImages();
                pagerAdapter = new MajorPagerAdapter(w().getSupportFragmentManager(), imageUrls);
                viewPager.setAdapter(pagerAdapter);

            }

        }

        @Override
        protected void onPreExecute() {
            progressDialog = new MaterialDialog.Builder(w())
                    .title("Loading")
                    .content("please wait")
                    .progress(true,0)
                    .show();
            // Only taps outside the dialog are blocked; the back button is not affected by this
            // setting.
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

}
