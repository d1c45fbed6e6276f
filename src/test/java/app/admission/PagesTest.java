package app.admission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.viewpager.widget.ViewPager;

import backend.Backend;

import com.google.android.gms.maps.MapView;
import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** The drawer's public pages, each opened from its drawer entry. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    private static View open(Activity activity, String title) {
        Screens.openDrawerEntry(activity, title);
        return Screens.page(activity, R.id.frame).getView();
    }

    private static TextView shown(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = shown(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    @Test
    public void everyDrawerEntryOpensThePageItsTagNames() {
        String[][] pages = {{"Admission", "AdmissionFragment"}, {"Campus Map", "CampusMapFragment2"},
                {"Contact Us", "ContactUsFragment"}, {"Calendar", "CalendarFragment"}, {"Semester Timeline", "SemesterTimelineFragment"},
                {"Events", "UpcomingEventsFragment"}, {"Library", "CampusSelectionFragment"}, {"Campaign", "CampaignFragment"},
                {"Register Guide", "RegisterGuideFragment"}, {"Alerts", "NotificationsFragment"}, {"Alumni", "AlumniFragment"},
                {"Ask Us", "NeedHelpFragment"}, {"About", "AboutFragment"}, {"Home", "HomeLoginFragment"}, {"Login", "HomeFragment"}};
        for (String[] page : pages) {
            // A page's dialog is modal: the next entry is tapped in a new start of the app.
            MainActivity activity = Screens.start();
            Screens.openDrawerEntry(activity, page[0]);
            assertEquals(page[0], page[1], Screens.page(activity, R.id.frame).getClass().getSimpleName());
        }
    }

    @Test
    public void calendarHighlightsEventDaysAndShowsTheTappedDaysEvent() {
        MainActivity activity = Screens.start();
        View page = open(activity, "Calendar");
        Screens.click(page, "<");
        Screens.click(page, "<");
        assertTrue(Screens.waitFor(() -> ((Spanned) shown(page, "16").getText()).getSpans(0, 2, DotSpan.class).length > 0));
        assertEquals(0, ((Spanned) shown(page, "17").getText()).getSpans(0, 2, DotSpan.class).length);
        Screens.click(page, "16");
        assertEquals("16 December", ((TextView) page.findViewById(R.id.daytext)).getText().toString());
        assertTrue(Screens.texts(page).contains("Fall 2024 final exams begin"));
        Screens.click(page, "17");
        assertTrue(Screens.texts(page).contains("No events"));
    }

    @Test
    public void calendarFallsBackToTheLastFetchedDates() throws Exception {
        MainActivity activity = Screens.start();
        open(activity, "Calendar");
        Object dates = Backend.data().remove("academicDates");   // the server fails until it is put back
        try {
            View page = open(activity, "Calendar");
            Screens.click(page, "<");
            Screens.click(page, "<");
            Screens.click(page, "16");
            assertTrue(Screens.texts(page).contains("Fall 2024 final exams begin"));
        } finally {
            Backend.data().put("academicDates", dates);
        }
    }

    @Test
    public void alertsShowTheLoggedInUsersMessages() {
        MainActivity activity = Screens.start();
        Screens.login(activity, "12345678", "pass1234");
        View page = open(activity, "Alerts");
        assertTrue(Screens.waitForText(page, "Voucher V202-5121 is due on 2025-03-15"));
        assertTrue(Screens.texts(page).containsAll(List.of("Your Spring 2025 registration is confirmed", "Registration", "2025-02-08")));
    }

    @Test
    public void alertsWithoutAnyShowNoAlerts() {
        MainActivity activity = Screens.start();
        open(activity, "Alerts");
        assertTrue(Screens.waitFor(() -> "No alerts".equals(Screens.alertTitle())));
    }

    @Test
    public void eventsListTheUpcomingEvents() {
        MainActivity activity = Screens.start();
        View page = open(activity, "Events");
        assertTrue(Screens.waitForText(page, "Robotics Contest"));
        assertTrue(Screens.texts(page).containsAll(List.of("Career Fair", "Beirut 2030-03-12 at 10:00", "Open Day")));
        assertFalse(Screens.texts(page).contains("Alumni Reunion"));
    }

    @Test
    public void semesterTimelineShowsItsRowsOrNoData() throws Exception {
        MainActivity activity = Screens.start();
        View page = open(activity, "Semester Timeline");
        assertTrue(Screens.waitForText(page, "Drop and add"));
        assertTrue(Screens.texts(page).containsAll(List.of("Registration", "2025-01-27 to 2025-02-07", "Final exams")));
        Object rows = Backend.data().get("timeline");
        Backend.data().put("timeline", new JSONArray());   // no rows until they are put back
        try {
            open(activity, "Semester Timeline");
            assertTrue(Screens.waitFor(() -> "No Data".equals(Screens.alertTitle())));
        } finally {
            Backend.data().put("timeline", rows);
        }
    }

    @Test
    public void campaignShowsItsPicturesAndMovesBetweenThem() {
        MainActivity activity = Screens.start();
        View page = open(activity, "Campaign");
        ViewPager pager = page.findViewById(R.id.view_pager);
        ViewGroup thumbs = page.findViewById(R.id.container);
        assertTrue(Screens.waitFor(() -> pager.getAdapter() != null && thumbs.getChildCount() == 3));
        assertEquals(3, pager.getAdapter().getCount());
        ImageView picture = ((View) pager.getChildAt(0)).findViewById(R.id.image);
        assertTrue(Screens.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) picture.getDrawable()).getBitmap()).getCreatedFromStream() != null));
        thumbs.getChildAt(2).findViewById(R.id.img_thumb).performClick();
        assertEquals(2, pager.getCurrentItem());
        Screens.click(page, "Next");
        assertEquals(2, pager.getCurrentItem());
        Screens.click(page, "Previous");
        assertEquals(1, pager.getCurrentItem());
    }

    @Test
    public void campaignWithoutPicturesShowsNoEvents() throws Exception {
        MainActivity activity = Screens.start();
        Object all = Backend.data().get("campaigns");
        Backend.data().put("campaigns", new JSONArray());   // none until they are put back
        try {
            open(activity, "Campaign");
            assertTrue(Screens.waitFor(() -> "No Events!".equals(Screens.alertTitle())));
        } finally {
            Backend.data().put("campaigns", all);
        }
    }

    @Test
    public void campusMapIsCentredOnTheTappedCampusWithAMarker() {
        MainActivity activity = Screens.start();
        Screens.click(open(activity, "Campus Map"), "Tripoli");
        MapView mapView = Screens.page(activity, R.id.container).getView().findViewById(R.id.map);
        h3.c_2[] map = new h3.c_2[1];
        mapView.a(m -> map[0] = m);
        assertTrue(Screens.waitFor(() -> map[0] != null && map[0].getCameraTarget() != null));
        assertEquals(34.396552, map[0].getCameraTarget().latitude, 1e-9);
        assertEquals(35.842456, map[0].getCameraTarget().longitude, 1e-9);
        assertEquals(1, map[0].getMarkers().size());
        assertEquals(map[0].getCameraTarget(), map[0].getMarkers().get(0).getPosition());
    }

    @Test
    public void contactUsGroupsExpandAndCollapse() {
        MainActivity activity = Screens.start();
        ExpandableListView list = open(activity, "Contact Us").findViewById(R.id.lvExp);
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
        tapGroup(list, 0);
        assertTrue(list.isGroupExpanded(0));
        tapGroup(list, 1);
        assertFalse(list.isGroupExpanded(1));
        tapGroup(list, 0);
        assertFalse(list.isGroupExpanded(0));
    }

    private static void tapGroup(ExpandableListView list, int group) {
        Screens.idle();
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
        list.performItemClick(list.getChildAt(flat - list.getFirstVisiblePosition()), flat, group);
        Screens.idle();
    }

    @Test
    public void registerGuidePlaysTheGuideAndClosesTheWaitDialogWhenPrepared() {
        MainActivity activity = Screens.start();
        VideoView video = open(activity, "Register Guide").findViewById(R.id.VideoView);
        assertEquals("http://university.example/androidCMS/Registration-HD_x264.3gp", shadowOf(video).getVideoURIString());
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertFalse(wait.isShowing());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void alumniSearchListsTheMatchingAlumni() {
        MainActivity activity = Screens.start();
        View page = open(activity, "Alumni");
        EditText name = page.findViewById(R.id.nametosearch);
        name.setText("mansour");
        long now = SystemClock.uptimeMillis();
        name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, name.getRight() - 2, name.getHeight() / 2f, 0));
        assertTrue(Screens.waitForText(page, "nour.mansour@alumni.university.example"));
        assertTrue(Screens.texts(page).containsAll(List.of("Student ID", "20101234", "Karim Mansour", "Nour Mansour")));
        assertFalse(Screens.texts(page).contains("Hadi Salloum"));
    }

    @Test
    public void aboutHasFourTabsAndTheVersionTabsIconsOpenTheirLinks() {
        MainActivity activity = Screens.start();
        View page = open(activity, "About");
        assertTrue(Screens.texts(page).containsAll(List.of("About", "Mission", "Vision", "Version")));
        Screens.click(page, "Version");
        assertTrue(Screens.waitForText(page, "Version: 4.0"));
        int[] icons = {R.id.fb, R.id.twtr, R.id.ggl, R.id.yt, R.id.in};
        String[] links = {"https://www.facebook.com/examplecollege/", "https://twitter.com/ExampleCollege",
                "https://plus.google.com/u/0/100000000000000000000", "https://www.youtube.com/user/ExampleCollege",
                "http://www.linkedin.com/company/example-college"};
        for (int i = 0; i < icons.length; i++) {
            page.findViewById(icons[i]).performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(links[i], started.getDataString());
        }
    }
}
