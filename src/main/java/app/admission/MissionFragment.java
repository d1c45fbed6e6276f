/*
 * Shows a fixed mission statement as justified HTML in a WebView placed inside an observable
 * scroll view. The scroll view intercepts touches together with the activity's container, and it
 * reports scroll events only to an activity that implements ObservableScrollViewCallbacks.
 */
package app.admission;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollView;
import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;
import com.liu.app.R;

import java.util.Locale;

public class MissionFragment extends BaseFragment {

    WebView missionView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_scrollview_noheader, container, false);
        ObservableScrollView scrollView = (ObservableScrollView) rootView.findViewById(R.id.scroll);
        Activity parentActivity = w();
        // Ties touch interception to the activity's container view so scrolling there and in this
        // view can be coordinated.
        scrollView.setTouchInterceptionViewGroup((ViewGroup) parentActivity.findViewById(R.id.container));
        // The instanceof check keeps the cast from failing; an activity without the callbacks
        // simply gets no scroll events.
        if (parentActivity instanceof ObservableScrollViewCallbacks) {
            scrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
        }
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(w());
        // The stored "type" value, or an empty string when unset, is only logged.
        String userType = prefs.getString("type", "");
        Log.e("name", userType);
        String content = "The mission of the Northgate College is to provide accessible and affordable higher education " +
                "in excellence and quality of first order." +
                "NGC will drive its students to be responsible citizens and life-long self-actuated learners." +
                "NGC will empower students to develop awareness and engage in cultural and environmental sustainability through maximized resources. " +
                "NGC disseminates diverse learning experiences and skills in an environment that e-enable the dynamic interplay of teaching and research. " +
                "NGC endeavours to align its values and commitments to student support and communication, and continually review curricula for innovative outcomes";
        // Wraps the text in a body styled text-align:justify; Locale.US keeps the result
        // independent of the device language.
        String html = String.format(Locale.US, "<html><body style='text-align:justify;'>%s</body></html>",content);
        missionView = (WebView)rootView.findViewById(R.id.text);
        // Empty base and history URLs suffice because the page has no links or external resources.
        missionView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
        return rootView;
    }
}
