// Stand-in for AndroidX FragmentTransaction: hands the work on to android.app.FragmentTransaction.
package androidx.fragment.app;

import android.content.res.Resources;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;

    private final android.app.FragmentTransaction t;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        t = transaction;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        t.add(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment, String tag) {
        t.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        t.replace(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        t.replace(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction remove(Fragment fragment) {
        t.remove(fragment);
        return this;
    }

    // The platform transaction plays animators, so the framework's view animations (android.R.anim)
    // are swapped for the framework animators of the same name (android.R.animator).
    public FragmentTransaction setCustomAnimations(int enter, int exit) {
        t.setCustomAnimations(animator(enter), animator(exit));
        return this;
    }

    private static int animator(int anim) {
        // Resources.getSystem() holds only framework resources, so an app anim id makes
        // getResourceEntryName throw NotFoundException. A name with no framework animator gives 0,
        // which plays no animation. AndroidX takes the ids as given.
        Resources res = Resources.getSystem();
        return res.getIdentifier(res.getResourceEntryName(anim), "animator", "android");
    }

    public FragmentTransaction setTransition(int transit) {
        t.setTransition(transit);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        t.addToBackStack(name);
        return this;
    }

    public int commit() {
        return t.commit();
    }

    public int commitAllowingStateLoss() {
        return t.commitAllowingStateLoss();
    }
}
