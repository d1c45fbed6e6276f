// Stand-in for AppCompatActivity (invented names kept): a FragmentActivity whose toolbar is the platform action bar.
package androidx.appcompat.app;

import android.widget.Toolbar;

import androidx.fragment.app.FragmentActivity;

public class d_2 extends FragmentActivity {

    // setSupportActionBar
    public void I(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    // getSupportActionBar
    public ActionBar B() {
        return new ActionBar(getActionBar());
    }
}
