// Old name of FragmentStatePagerAdapter, kept while callers move to it.
package androidx.fragment.app;

public abstract class n_2 extends FragmentStatePagerAdapter {

    public n_2(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    public abstract Fragment v(int position);

    @Override
    public Fragment getItem(int position) {
        return v(position);
    }
}
