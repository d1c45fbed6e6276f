/*
 * Shows fixed About text in a WebView placed inside an observable scroll view. The scroll view is
 * linked to the host activity in two ways: touch interception goes to the activity's container
 * view, and scroll callbacks go to the activity when it implements them. Before showing the text,
 * the fragment reads a stored user type from the default shared preferences and logs it.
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
import com.liu.app.R;

import java.util.Locale;

import com.github.ksoichiro.android.observablescrollview.ObservableScrollViewCallbacks;

public class ScrollViewFragment extends BaseFragment {
	WebView aboutWebView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_scrollview_noheader, container, false);

		ObservableScrollView scrollView = (ObservableScrollView)view. findViewById(R.id.scroll);
		Activity parentActivity = w();
		// The container is looked up among the host activity's views, not the fragment's own, so
		// the activity's layout must contain R.id.container.
		ViewGroup container1 = (ViewGroup)parentActivity.findViewById(R.id.container);
		scrollView.setTouchInterceptionViewGroup(container1);
		// Scroll callbacks are attached only when the host activity implements ObservableScrollViewCallbacks.
		if (parentActivity instanceof ObservableScrollViewCallbacks) {
			scrollView.setScrollViewCallbacks((ObservableScrollViewCallbacks) parentActivity);
		}

		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(w());
		// The default of "" means typeuser is never null, even when no "type" preference has been
		// stored.
		String typeuser=(sharedPref.getString("type", ""));
		Log.e("name",typeuser);

		String text = "Northfield College (NFC) was established in April," +
				" 2001, under Presidential Decree No. 5294 as The Ridgeview College," +
				" with its campus in Ridgeview, Eastfield, West Ridgeview, and has since " +
				"graduated its first Freshman class in June 2002. With a vision of " +
				"becoming a true national university with international presence," +
				" a new campus in Lakeside was opened and the name was changed to: " +
				"Northfield College (NFC).";



		String html;

		// The text is inserted through %s with no escaping, so any markup in it would be rendered;
		// Locale.US keeps the formatting independent of the device locale.
		html = String.format(Locale.US,"<html><body style='text-align:justify;'>%s</body></html>", text);

		aboutWebView = (WebView) view.findViewById(R.id.text);

		// The HTML is loaded with an empty base URL and an empty history URL, and the string is
		// declared as UTF-8 HTML.
		aboutWebView.loadDataWithBaseURL("", html, "text/html", "UTF-8", "");
		return view;
	}}
