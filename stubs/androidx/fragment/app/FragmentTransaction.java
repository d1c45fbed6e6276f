// Stand-in for AndroidX FragmentTransaction (invented member names kept): hands the work on to android.app.FragmentTransaction.
package androidx.fragment.app;

import android.content.res.Resources;

public class FragmentTransaction {
    public static final int TRANSIT_FRAGMENT_OPEN = android.app.FragmentTransaction.TRANSIT_FRAGMENT_OPEN;

    private final android.app.FragmentTransaction t;

    FragmentTransaction(android.app.FragmentTransaction transaction) {
        t = transaction;
    }

    public FragmentTransaction b(int containerViewId, Fragment fragment) {
        t.add(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction c(int containerViewId, Fragment fragment, String tag) {
        t.add(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction add(int containerViewId, Fragment fragment) {
        return b(containerViewId, fragment);
    }

    public FragmentTransaction m(int containerViewId, Fragment fragment) {
        t.replace(containerViewId, fragment);
        return this;
    }

    public FragmentTransaction n(int containerViewId, Fragment fragment, String tag) {
        t.replace(containerViewId, fragment, tag);
        return this;
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment) {
        return m(containerViewId, fragment);
    }

    public FragmentTransaction replace(int containerViewId, Fragment fragment, String tag) {
        return n(containerViewId, fragment, tag);
    }

    public FragmentTransaction l(Fragment fragment) {
        t.remove(fragment);
        return this;
    }

    // The platform transaction plays animators, so the framework's view animations (android.R.anim)
    // are swapped for the framework animators of the same name (android.R.animator).
    public FragmentTransaction o(int enter, int exit) {
        t.setCustomAnimations(animator(enter), animator(exit));
        return this;
    }

    private static int animator(int anim) {
        Resources res = Resources.getSystem();
        return res.getIdentifier(res.getResourceEntryName(anim), "animator", "android");
    }

    public FragmentTransaction r(int transit) {
        t.setTransition(transit);
        return this;
    }

    public FragmentTransaction f(String name) {
        t.addToBackStack(name);
        return this;
    }

    public FragmentTransaction addToBackStack(String name) {
        return f(name);
    }

    public int g() {
        return t.commit();
    }

    public int commit() {
        return g();
    }

    public int h() {
        return t.commitAllowingStateLoss();
    }
}
