/*
 * Each test starts a fresh MainActivity through Screens and drives it as a user would: it picks a
 * drawer entry, clicks the options menu items or presses back. The checks read the fragment in
 * R.id.frame by its tag, the checked state of the drawer menu items, the latest toast text, and
 * the fragment back stack count together with isFinishing.
 */
package com.liu.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.material.navigation.NavigationView;
import com.liu.app.R;
import com.liu.app.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    @Test
    public void drawerEntrySwapsThePageAndChecksTheEntry() {
        MainActivity activity = Screens.start();
        Screens.openDrawerEntry(activity, "Contact Us");
        assertEquals("contactus", activity.getFragmentManager().findFragmentById(R.id.frame).getTag());
        NavigationView nav = activity.findViewById(R.id.nav_view);
        assertTrue(nav.getMenu().findItem(R.id.nav_contactus).isChecked());
        assertFalse(nav.getMenu().findItem(R.id.nav_home).isChecked());
    }

    @Test
    public void optionsMenuItemsShowTheirToasts() {
        MainActivity activity = Screens.start();
        shadowOf(activity).clickMenuItem(R.id.fb);
        // getTextOfLatestToast reads only the newest toast, so each assertion must come right
        // after its own click.
        assertEquals("Logout user!", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.tw);
        assertEquals("All notifications marked as read!", ShadowToast.getTextOfLatestToast());
        shadowOf(activity).clickMenuItem(R.id.insta);
        assertEquals("Clear all notifications!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backPopsAPageThenLeaves() {
        MainActivity activity = Screens.start();
        Screens.loginCard(activity);
        assertEquals(1, activity.getFragmentManager().getBackStackEntryCount());
        activity.onBackPressed();
        Screens.idle();
        assertEquals(0, activity.getFragmentManager().getBackStackEntryCount());
        // The first press went to the stacked page, so the activity is still open.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        // With the back stack empty, the next press finishes the activity.
        assertTrue(activity.isFinishing());
    }
}
