package app.courses;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.n_2;

import java.util.List;

/**
 * Builds one ImageFragment per entry in titles.
 */
public class MajorPagerAdapter extends n_2 {
    private List<String> titles;

    public MajorPagerAdapter(FragmentManager fragmentManager, List<String> titles) {
        super(fragmentManager);
        // The list is kept by reference, so later changes to it change the count f() returns.
        this.titles = titles;
    }

    @Override
    public Fragment v(int i) {
        Fragment frag = ImageFragment.newInstance(titles.get(i));
        return frag;
    }

    @Override
    public int f() {
        return titles.size();
    }

    @Override
    public int g(Object object) {
        return POSITION_NONE;
    }
}
