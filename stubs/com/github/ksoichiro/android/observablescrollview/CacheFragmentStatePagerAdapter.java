// Stand-in for the observable scroll view library's CacheFragmentStatePagerAdapter: a fragment
// state pager adapter (androidx FragmentStatePagerAdapter) whose pages come from createItem.
package com.github.ksoichiro.android.observablescrollview;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

public abstract class CacheFragmentStatePagerAdapter extends FragmentStatePagerAdapter {
    public CacheFragmentStatePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    /** The fragment for a page. */
    protected abstract Fragment createItem(int position);

    @Override
    public Fragment getItem(int position) {
        return createItem(position);
    }

    /** The key a page's state is kept under in the saved state bundle. */
    protected String getPageStateKey(int position) {
        return "pages:" + position;
    }
}
