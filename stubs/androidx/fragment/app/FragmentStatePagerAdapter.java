// Stand-in for AndroidX FragmentStatePagerAdapter: adds and removes the page fragments on the platform fragment manager.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class FragmentStatePagerAdapter extends PagerAdapter {
    private final android.app.FragmentManager fm;
    private android.app.FragmentTransaction transaction;

    public FragmentStatePagerAdapter(FragmentManager fragmentManager) {
        fm = fragmentManager.fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = getItem(position);
        if (transaction == null) {
            transaction = fm.beginTransaction();
        }
        transaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fm.beginTransaction();
        }
        transaction.remove((Fragment) object);
    }

    // Committed, not run at once, so a pager can be filled while its manager is busy; the page
    // views join the pager on the next pass of the main loop.
    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
