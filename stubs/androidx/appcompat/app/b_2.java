// Old name of ActionBarDrawerToggle, kept while callers move to it.
package androidx.appcompat.app;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

public class b_2 extends ActionBarDrawerToggle {

    public b_2(Activity activity, DrawerLayout drawerLayout, Toolbar toolbar,
               int openDrawerContentDescRes, int closeDrawerContentDescRes) {
        super(activity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
    }

    @Override
    public void onDrawerOpened(View drawerView) {
        c(drawerView);
    }

    public void c(View drawerView) {
        super.onDrawerOpened(drawerView);
    }

    @Override
    public void onDrawerClosed(View drawerView) {
        d(drawerView);
    }

    public void d(View drawerView) {
        super.onDrawerClosed(drawerView);
    }

    public void i() {
        syncState();
    }
}
