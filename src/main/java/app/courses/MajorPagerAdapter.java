package app.courses;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Builds one ImageFragment per entry in titles.
 */
public class MajorPagerAdapter extends FragmentStatePagerAdapter {
    private List<String> titles;

    public MajorPagerAdapter(FragmentManager fragmentManager, List<String> titles) {
        super(fragmentManager);
        // The list is kept by reference, so later changes to it change the count getCount() returns.
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int i) {
        Fragment frag = ImageFragment.newInstance(titles.get(i));
        return frag;
    }

    @Override
    public int getCount() {
        return titles.size();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
