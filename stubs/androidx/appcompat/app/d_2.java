// Old name of AppCompatActivity, kept while callers move to it.
package androidx.appcompat.app;

import android.widget.Toolbar;

public class d_2 extends AppCompatActivity {

    public void I(Toolbar toolbar) {
        setSupportActionBar(toolbar);
    }

    public ActionBar B() {
        return getSupportActionBar();
    }
}
