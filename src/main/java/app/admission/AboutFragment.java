/*
 * Builds a tabbed About screen. onCreateView inflates the layout, attaches a four-page adapter to
 * a ViewPager, and ties a sliding tab strip to that pager so that tabs and pages stay in step. The
 * nested adapter creates each page's fragment from its position and takes titles from a fixed
 * array. It also wraps the superclass pager state inside its own Bundle when saving, and unwraps
 * it when restoring.
 */
package app.admission;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.ksoichiro.android.observablescrollview.TouchInterceptionFrameLayout;
import com.liu.app.R;
import com.liu.app.other.SlidingTabLayout;

import com.github.ksoichiro.android.observablescrollview.CacheFragmentStatePagerAdapter;

/**
 * A {@link Fragment} subclass.
 */
public class AboutFragment extends Fragment {
	private AboutPagerAdapter pagerAdapter;
	private ViewPager pager;
	private TouchInterceptionFrameLayout headerLayout;

	private int touchSlop;
	private String mParam1;
	private String mParam2;

	public AboutFragment() {
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onAttach(Context activity) {
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The strings keyed "param1" and "param2" are read only when B() returns non-null;
		// otherwise both fields stay null.
		if (B() != null) {
			mParam1 = B().getString("param1");
			mParam2 = B().getString("param2");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_about,container,false);

		// The adapter is recreated on every view inflation and is handed the manager returned by
		// C().
		pagerAdapter = new AboutPagerAdapter(C());
		pager = ( ViewPager)view.findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);

		int tabHeight = getResources().getDimensionPixelSize(R.dimen.tab_height);
		// Shifts the pager wrapper's content down by exactly tab_height pixels, so the pages start
		// that far from the top.
		view.findViewById(R.id.pager_wrapper).setPadding(0, tabHeight, 0, 0);
		SlidingTabLayout tabs = (SlidingTabLayout)view.findViewById(R.id.sliding_tabs);
		// Each tab is inflated from tab_indicator, and its title goes into the view with id
		// android.R.id.text1.
		tabs.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);



		tabs.setBackgroundColor(getResources().getColor(R.color.back)); // タブの背景色
		tabs.setSelectedIndicatorColors(getResources().getColor(R.color.blue)); // 選択位置のインジケータ
		tabs.setDistributeEvenly(true);
		tabs.setViewPager(pager);

		// The scaled touch slop is the distance in pixels a finger may move before Android treats
		// the gesture as a scroll; it depends on the device density.
		touchSlop = ViewConfiguration.get(D()).getScaledTouchSlop();

		headerLayout = (TouchInterceptionFrameLayout)view.findViewById(R.id.container);

		return  view;
	}


	// --------------------------------------------------------------------------------------------
	private static class AboutPagerAdapter extends CacheFragmentStatePagerAdapter {
		/**
		 * Positions in this array line up with createItem, and getCount returns its length, so
		 * adding a title adds a page and needs a matching branch in createItem.
		 */
		private static final String[] TITLES = new String[] {
				"About",
				"Mission",
				"Vision",
				"Version"
		};

		public AboutPagerAdapter(androidx.fragment.app.FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return TITLES.length;
		}

		@Override
		public CharSequence getPageTitle(int position) { return TITLES[position]; }

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {
			// Expects the Bundle built by saveState; a Parcelable of any other type here would
			// throw ClassCastException.
			Bundle bundle = (Bundle)state;
			int N = bundle.getInt("pages");
			if(N > 0) {
				for (int i = 0; i < N; i++) {
					bundle.getInt(getPageStateKey(i));
				}
			}
			// Passes back the nested superclass state that saveState stored under "superState".
			super.restoreState(bundle.getParcelable("superState"), loader);
		}

		@Override
		public Parcelable saveState() {
			Bundle bundle = new Bundle();
			// The superclass state is nested under "superState" rather than returned directly,
			// which is the form restoreState reads back.
			Parcelable state = super.saveState();
			bundle.putParcelable("superState", state);
			return bundle;
		}

		@Override
		protected Fragment createItem(int position) {
			// Position 0 gives ScrollViewFragment, 1 gives MissionFragment and 2 gives
			// UniversityInfoFragment; every other position, in practice 3, falls through to
			// SocialLinksFragment.
			Fragment f = (position == 0) ? new ScrollViewFragment()
					: (position == 1) ? new MissionFragment()
					: (position == 2) ? new UniversityInfoFragment()
					: new SocialLinksFragment();

			return f;
		}
	}
}
