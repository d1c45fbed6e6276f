// Stand-in for AppCompatActivity: a FragmentActivity whose toolbar is the platform action bar.
package androidx.appcompat.app;

import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

public class AppCompatActivity extends FragmentActivity {

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return new ActionBar(getActionBar());
    }
}
