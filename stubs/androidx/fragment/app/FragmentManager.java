// Stand-in for AndroidX FragmentManager (invented member names kept): wraps the platform android.app.FragmentManager.
package androidx.fragment.app;

public class FragmentManager {
    final android.app.FragmentManager fm;

    FragmentManager(android.app.FragmentManager fm) {
        this.fm = fm;
    }

    public o_2 a() {
        return new o_2(fm.beginTransaction());
    }

    public o_2 beginTransaction() {
        return a();
    }

    public void h() {
        fm.popBackStack();
    }
}
