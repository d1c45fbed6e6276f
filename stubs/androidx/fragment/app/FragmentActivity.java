// Stand-in for AndroidX FragmentActivity (invented member names kept): an android.app.Activity whose fragment manager is the platform one.
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {

    public FragmentManager getSupportFragmentManager() {
        return new FragmentManager(getFragmentManager());
    }

    public FragmentManager r() {
        return getSupportFragmentManager();
    }
}
