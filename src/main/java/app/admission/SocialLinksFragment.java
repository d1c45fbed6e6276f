/*
 * Builds a scrolling about screen that shows the installed app's version name and opens social
 * media pages when their icons are tapped. onCreateView inflates the layout, joins the scroll view
 * to the host activity's container and, where possible, its scroll callbacks, then reads the
 * version from the package manager. Each icon gets a click listener that starts an ACTION_VIEW
 * intent. The Facebook icon checks for the Facebook app and picks a deep link by its version code,
 * with the web page as fallback; the other icons open fixed entries of socialLinks.
 */
package app.admission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.liu.app.R;

public class SocialLinksFragment extends BaseFragment {
    Context context;
    /**
     * Entries are read by index: 1 for the twtr icon, 2 for ggl, 3 for yt and 4 for in. Entry 0 is
     * not read here, since the Facebook listener builds its own URIs.
     */
    String [] socialLinks={
            "https://www.facebook.com/examplecollege",
            "https://twitter.com/ExampleCollege",
            "https://plus.google.com/u/0/100000000000000000000",
            "https://www.youtube.com/user/ExampleCollege",
            "http://www.linkedin.com/company/example-college"
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.versfragment_scrollview_noheader, container, false);
        ObservableScrollView scrollView = (ObservableScrollView) v.findViewById(R.id.scroll);
        Activity parentActivity = w();
        // The activity is kept in the context field so the Facebook listener can reach the package
        // manager when a tap comes, after onCreateView has returned.
        context = parentActivity;
        scrollView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        // The callbacks are set only when the activity is an ObservableScrollViewCallbacks, so any other host activity
        // avoids a ClassCastException.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            scrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }

        // If the package lookup fails, the stack trace is printed and the version text keeps
        // whatever the layout gives it.
        try {
            String versionName = w().getPackageManager().getPackageInfo(w().getPackageName(), 0).versionName;
            final TextView txtVersion = (TextView) v.findViewById(R.id.versionName);
            txtVersion.setText("Version: " + versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        ImageView imageViewfb=(ImageView)v.findViewById(R.id.fb);
        imageViewfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    PackageInfo info = context.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                    if (info.versionCode >= 3002850) {
                        //newer versions of fb app
                        Uri uri = Uri.parse("fb://facewebmodal/f?href=" + "https://www.facebook.com/examplecollege/");
                        startActivity(new Intent(Intent.ACTION_VIEW, uri));
                    }else{
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + "100000000000000"));
                        startActivity(intent);
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    // getPackageInfo throws NameNotFoundException when the Facebook app is not
                    // installed, so the page opens as a plain web address instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/examplecollege/")));
                }
            }
        });
        ImageView imageViewtwtr=(ImageView)v.findViewById(R.id.twtr);
        imageViewtwtr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the Twitter, YouTube, Google and LinkedIn icons go straight to socialLinks,
                // with no check for an installed app.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(socialLinks[1]));
                startActivity(i);
            }
        });
        ImageView imageViewyt=(ImageView)v.findViewById(R.id.yt);
        imageViewyt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(socialLinks[3]));
                startActivity(i);
            }
        });
        ImageView imageViewggl=(ImageView)v.findViewById(R.id.ggl);
        imageViewggl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(socialLinks[2]));
                startActivity(i);
            }
        });
        ImageView imageViewin=(ImageView)v.findViewById(R.id.in);
        imageViewin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(socialLinks[4]));
                startActivity(i);
            }
        });
        return v;
    }
}
