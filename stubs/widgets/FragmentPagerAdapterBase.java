// Stand-in for the observable scroll view library's CacheFragmentStatePagerAdapter (readable
// invented name): a fragment state pager adapter (androidx n_2) whose pages come from createItem.
package widgets;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.n_2;

public abstract class FragmentPagerAdapterBase extends n_2 {
    public FragmentPagerAdapterBase(FragmentManager fm) {
        super(fm);
    }

    /** The fragment for a page. */
    protected abstract Fragment createItem(int position);

    @Override
    public Fragment v(int position) {
        return createItem(position);
    }

    /** The key a page's state is kept under in the saved state bundle. */
    protected String getPageStateKey(int position) {
        return "pages:" + position;
    }
}
