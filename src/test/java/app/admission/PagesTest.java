/*
 * Robolectric tests that open each public drawer page from its entry and check what it shows,
 * using the in-process backend's shared data. Several tests remove or empty a backend key so that
 * the server fails or returns nothing. They put the original value back in a finally block so
 * later tests see the same data. holdAnswers keeps the backend data object locked on another
 * thread, so a test can act on a page before its answer and release it with interrupt().
 * overAndBack rebuilds a page's view from the back stack to check that a refetched list shows each
 * row once.
 */
package app.admission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import backend.Backend;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

/** The drawer's public pages, each opened from its drawer entry. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Taps the drawer entry and returns the view of the fragment that then sits in the frame
     * container.
     */
    private static View open(Activity activity, String title) {
        Screens.openDrawerEntry(activity, title);
        return Screens.page(activity, R.id.frame).getView();
    }

    /**
     * Depth-first search for the first shown TextView whose text equals the given text;
     * contentEquals compares the characters of a CharSequence, so spanned text such as a dotted
     * calendar day still matches. Returns null when nothing matches.
     */
    private static TextView shown(View root, String text) {
        // isShown needs the view and all of its ancestors to be visible, so a matching label in a
        // hidden part of the page is passed over.
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return (TextView) root;
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = shown(((ViewGroup) root).getChildAt(i), text);
                if (t != null) return t;
            }
        return null;
    }

    /** Goes back month by month to December 2024, where the sample dates are, and waits for their dots. */
    private static void december2024(View page) {
        // At most 120 taps on "<" (ten years of months), so the loop ends even if the heading
        // never appears; the dot check after it then fails instead of the test hanging.
        for (int i = 0; i < 120 && !Screens.texts(page).contains("December 2024"); i++) Screens.click(page, "<");
        // Looks at the first two characters of the "16" label for a DotSpan, which the calendar
        // adds once the dates have been loaded.
        assertTrue(Screens.waitFor(() -> ((Spanned) shown(page, "16").getText()).getSpans(0, 2, DotSpan.class).length > 0));
    }

    /** Holds the backend's answers until the thread is interrupted (10 s at most); letGo is set when it lets them go. */
    private static Thread holdAnswers(AtomicBoolean letGo) throws InterruptedException {
        // The latch makes the caller wait until the holder thread owns the lock, so no answer can
        // get through between start() and the return.
        CountDownLatch held = new CountDownLatch(1);
        Thread holder = new Thread(() -> {
            synchronized (Backend.data()) {
                held.countDown();
                // interrupt() ends the sleep early, and catching the exception is how the hold is
                // released; otherwise the lock is freed after ten seconds.
                try { Thread.sleep(10000); } catch (InterruptedException released) { }
                // letGo is set while the lock is still held, so it is already true by the time any
                // held answer can proceed.
                letGo.set(true);
            }
        });
        holder.start();
        held.await();
        return holder;
    }

    /** Another page opened over the frame's page with a back-stack entry, then Back: the page's view is made again. */
    private static View overAndBack(Activity activity) {
        // addToBackStack makes Back pop this transaction, which brings back the previous fragment
        // and creates its view again.
        activity.getFragmentManager().beginTransaction().replace(R.id.frame, new AboutFragment()).addToBackStack(null).commit();
        Screens.idle();
        activity.onBackPressed();
        Screens.idle();
        return Screens.page(activity, R.id.frame).getView();
    }

    /** Types the name and taps the search icon at the field's right edge. */
    private static void searchAlumni(EditText name, String text) {
        name.setText(text);
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, with down time and event time both now, at two pixels in from
        // getRight() and half the field's height.
        name.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, name.getRight() - 2, name.getHeight() / 2f, 0));
    }

    @Test
    public void everyDrawerEntryOpensThePageItsTagNames() {
        // Pairs of drawer title and the simple class name of the fragment expected in the frame;
        // Home opens HomeLoginFragment while Login opens HomeFragment.
        String[][] pages = {{"Admission", "AdmissionFragment"}, {"Campus Map", "CampusMapFragment2"},
                {"Contact Us", "ContactUsFragment"}, {"Calendar", "CalendarFragment"}, {"Semester Timeline", "SemesterTimelineFragment"},
                {"Events", "UpcomingEventsFragment"}, {"Library", "CampusSelectionFragment"}, {"Campaign", "CampaignFragment"},
                {"Register Guide", "RegisterGuideFragment"}, {"Alerts", "NotificationsFragment"}, {"Alumni", "AlumniFragment"},
                {"Ask Us", "NeedHelpFragment"}, {"About", "AboutFragment"}, {"Home", "HomeLoginFragment"}, {"Login", "HomeFragment"}};
        for (String[] page : pages) {
            // A page's dialog is modal: the next entry is tapped in a new start of the app.
            MainActivity activity = Screens.start();
            Screens.openDrawerEntry(activity, page[0]);
            // The drawer title is the assertion message, so a failure names the entry.
            assertEquals(page[0], page[1], Screens.page(activity, R.id.frame).getClass().getSimpleName());
        }
    }

    @Test
    public void calendarHighlightsEventDaysAndShowsTheTappedDaysEvent() throws Exception {
        MainActivity activity = Screens.start();
        JSONArray dates = Backend.data().getJSONArray("academicDates");
        dates.put(new JSONObject().put("id", 7).put("description", "Orientation, date to come"));   // no Adate: on no day
        AtomicBoolean answered = new AtomicBoolean();
        // From here the backend's answers wait until the holder is interrupted.
        Thread holder = holdAnswers(answered);
        try {
            // The page opens while the server has not answered yet.
            View page = open(activity, "Calendar");
            // answered is still false, which shows that the checks below run before the dates
            // arrive.
            assertFalse(answered.get());
            // Today can be shown and is selected.
            String[] today = DateFormat.format("d|MMMM yyyy", new Date()).toString().split("[|]");
            assertTrue(Screens.texts(page).contains(today[1]));
            assertTrue(shown(page, today[0]).isSelected());
            // A day tapped before the answer lists its own events once the answer comes.
            for (int i = 0; i < 120 && !Screens.texts(page).contains("December 2024"); i++) Screens.click(page, "<");
            Screens.click(page, "16");
            // The answers are released only after day 16 has been tapped, so the events list must
            // update for a day chosen earlier.
            holder.interrupt();
            assertTrue(Screens.waitFor(() -> Screens.texts(page).contains("Fall 2024 final exams begin")));
            december2024(page);
            // Day 17 has no sample date, so its label must carry no dot.
            assertEquals(0, ((Spanned) shown(page, "17").getText()).getSpans(0, 2, DotSpan.class).length);
            Screens.click(page, "16");
            assertEquals("16 December", ((TextView) page.findViewById(R.id.daytext)).getText().toString());
            assertTrue(Screens.texts(page).contains("Fall 2024 final exams begin"));
            Screens.click(page, "17");
            assertTrue(Screens.texts(page).contains("No events"));
        } finally {
            // Interrupting again is harmless after the release and still ends the holder if an
            // assertion failed first.
            holder.interrupt();
            // The added entry was appended last, so removing the last index restores the array.
            dates.remove(dates.length() - 1);
        }
    }

    @Test
    public void calendarFallsBackToTheLastFetchedDates() throws Exception {
        MainActivity activity = Screens.start();
        // A first open with the server working loads the dates, so there is a saved copy for the
        // failing second open to fall back on.
        december2024(open(activity, "Calendar"));
        Object dates = Backend.data().remove("academicDates");   // the server fails until it is put back
        try {
            View page = open(activity, "Calendar");
            december2024(page);
            Screens.click(page, "16");
            assertTrue(Screens.texts(page).contains("Fall 2024 final exams begin"));
        } finally {
            // The same removed object is put back under its key.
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
        // Back on the page from the back stack, the alerts are fetched again and each shows once.
        View again = overAndBack(activity);
        // The newest dialog after returning is taken as the reload's loading dialog; once it
        // closes, the refetch is done and the rows can be counted.
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(Screens.waitFor(() -> !loading.isShowing()));
        // One occurrence shows the reloaded alerts replaced the earlier rows instead of being
        // added to them.
        assertEquals(1, Collections.frequency(Screens.texts(again), "Your Spring 2025 registration is confirmed"));
    }

    @Test
    public void alertsWithoutAnyShowNoAlerts() {
        MainActivity activity = Screens.start();
        open(activity, "Alerts");
        // With no one logged in, the page reports its empty result in a dialog titled "No alerts".
        assertTrue(Screens.waitFor(() -> "No alerts".equals(Screens.alertTitle())));
    }

    @Test
    public void eventsListTheUpcomingEvents() {
        MainActivity activity = Screens.start();
        View page = open(activity, "Events");
        assertTrue(Screens.waitForText(page, "Robotics Contest"));
        assertTrue(Screens.texts(page).containsAll(List.of("Career Fair", "Beirut 2030-03-12 at 10:00", "Open Day")));
        assertFalse(Screens.texts(page).contains("Alumni Reunion"));
        // Back on the page from the back stack, the events are fetched again and each shows once.
        View again = overAndBack(activity);
        Dialog loading = ShadowDialog.getLatestDialog();
        // Waiting for the loading dialog to close ensures the events were fetched again before
        // counting.
        assertTrue(Screens.waitFor(() -> !loading.isShowing()));
        assertEquals(1, Collections.frequency(Screens.texts(again), "Robotics Contest"));
    }

    @Test
    public void pagesLeftBeforeTheirAnswerTakeItQuietly() throws Exception {
        // Each page is opened while answers are held and left for About before they arrive; the
        // test passes if About is still in the frame after the answers land.
        for (String title : new String[]{"Campaign", "Events", "Alerts", "Semester Timeline", "Alumni"}) {
            // A fresh start for each page, so nothing left over from the previous page meets this
            // one.
            MainActivity activity = Screens.start();
            Thread holder = holdAnswers(new AtomicBoolean());
            try {
                View page = open(activity, title);
                // For Alumni a search is also typed and submitted, so a search answer is pending
                // when the page is left.
                if (title.equals("Alumni")) searchAlumni(page.findViewById(R.id.nametosearch), "mansour");
                Screens.openDrawerEntry(activity, "About");
            } finally {
                holder.interrupt();
            }
            // After the release, settle lets the held answers reach the pages that were already
            // left.
            Screens.settle();
            assertTrue(title, Screens.page(activity, R.id.frame) instanceof AboutFragment);
        }
        // The home cards' animation starts 1.5 s after the page opens.
        MainActivity activity = Screens.start();
        Screens.openDrawerEntry(activity, "Login");
        Screens.openDrawerEntry(activity, "About");
        // Idling two seconds passes the 1.5 s delay, so the delayed animation step runs after its
        // page has been replaced.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(Screens.page(activity, R.id.frame) instanceof AboutFragment);
    }

    @Test
    public void semesterTimelineShowsItsRowsOrNoData() throws Exception {
        MainActivity activity = Screens.start();
        View page = open(activity, "Semester Timeline");
        assertTrue(Screens.waitForText(page, "Drop and add"));
        assertTrue(Screens.texts(page).containsAll(List.of("Registration", "2025-01-27 to 2025-02-07", "Final exams")));
        Object rows = Backend.data().remove("timeline");   // the server fails until they are put back
        try {
            // A new start of the app (no rows kept in memory) shows the rows saved from the last answer.
            SemesterTimelineFragment.titles = null;
            assertTrue(Screens.waitForText(open(activity, "Semester Timeline"), "Drop and add"));
            Backend.data().put("timeline", new JSONArray());   // no rows
            open(activity, "Semester Timeline");
            // An empty array of rows leads to a dialog titled "No Data".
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
        // The pager's adapter and the thumbnails appear only after the answer; three thumbnails
        // match the three pages checked next.
        assertTrue(Screens.waitFor(() -> pager.getAdapter() != null && thumbs.getChildCount() == 3));
        assertEquals(3, pager.getAdapter().getCount());
        ImageView picture = ((View) pager.getChildAt(0)).findViewById(R.id.image);
        // A non-null stream from the shadow bitmap shows the picture was decoded from a stream, so
        // a drawable set any other way does not pass.
        assertTrue(Screens.waitFor(() -> picture.getDrawable() instanceof BitmapDrawable
                && shadowOf(((BitmapDrawable) picture.getDrawable()).getBitmap()).getCreatedFromStream() != null));
        // Tapping the third thumbnail moves the pager to index 2.
        thumbs.getChildAt(2).findViewById(R.id.img_thumb).performClick();
        assertEquals(2, pager.getCurrentItem());
        // Next on the last page stays at 2, while Previous then moves to 1.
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
            View page = open(activity, "Campaign");
            assertTrue(Screens.waitFor(() -> "No Events!".equals(Screens.alertTitle())));
            // With no pages, Next and Previous must leave the pager at item 0 without failing.
            Screens.click(page, "Next");
            Screens.click(page, "Previous");
            assertEquals(0, ((ViewPager) page.findViewById(R.id.view_pager)).getCurrentItem());
        } finally {
            Backend.data().put("campaigns", all);
        }
    }

    @Test
    public void campusMapIsCentredOnTheTappedCampusWithAMarker() {
        MainActivity activity = Screens.start();
        Screens.click(open(activity, "Campus Map"), "Tripoli");
        // The campus page takes the picker's place; Back brings the picker again.
        Fragment picker = Screens.page(activity, R.id.frame);
        // The campus page replaced the picker, which is no longer added but is kept for Back.
        assertFalse(picker.isAdded());
        MapView mapView = Screens.page(activity, R.id.container).getView().findViewById(R.id.map);
        GoogleMap[] map = new GoogleMap[1];
        // The map is delivered asynchronously; the one-element array lets the lambda hand it out.
        mapView.getMapAsync(m -> map[0] = m);
        assertTrue(Screens.waitFor(() -> map[0] != null && map[0].getCameraTarget() != null));
        // A 1e-9 tolerance requires the camera target to match the campus coordinates almost
        // exactly.
        assertEquals(34.396552, map[0].getCameraTarget().latitude, 1e-9);
        assertEquals(35.842456, map[0].getCameraTarget().longitude, 1e-9);
        assertEquals(1, map[0].getMarkers().size());
        // The single marker must sit on the camera target itself.
        assertEquals(map[0].getCameraTarget(), map[0].getMarkers().get(0).getPosition());
        activity.onBackPressed();
        Screens.idle();
        assertTrue(picker.isAdded());
    }

    @Test
    public void contactUsGroupsExpandAndCollapse() {
        MainActivity activity = Screens.start();
        ExpandableListView list = open(activity, "Contact Us").findViewById(R.id.lvExp);
        // Group 1 starts expanded and group 0 collapsed; the taps then flip each one.
        assertFalse(list.isGroupExpanded(0));
        assertTrue(list.isGroupExpanded(1));
        tapGroup(list, 0);
        assertTrue(list.isGroupExpanded(0));
        tapGroup(list, 1);
        assertFalse(list.isGroupExpanded(1));
        tapGroup(list, 0);
        assertFalse(list.isGroupExpanded(0));
    }

    /**
     * Turns a group index into its flat list position, subtracts the first visible position to get
     * the child view's index, and clicks that row. For example, group 1 is at flat position 1
     * while group 0 is collapsed, and at 1 plus group 0's child count when it is expanded.
     */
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
        // The video view is given the guide's URI as soon as the page opens.
        assertEquals("http://university.example/androidCMS/Registration-HD_x264.3gp", shadowOf(video).getVideoURIString());
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // The prepared listener is called directly with a null player; it must close the wait
        // dialog and start playback.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertFalse(wait.isShowing());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    @Test
    public void registerGuideClosesTheWaitDialogWhenTheVideoCannotLoad() {
        MainActivity activity = Screens.start();
        VideoView video = open(activity, "Register Guide").findViewById(R.id.VideoView);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        // The error listener alone must close the wait dialog.
        shadowOf(video).getOnErrorListener().onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        assertFalse(wait.isShowing());
    }

    @Test
    public void alumniSearchListsTheMatchingAlumni() throws Exception {
        MainActivity activity = Screens.start();
        View page = open(activity, "Alumni");
        EditText name = page.findViewById(R.id.nametosearch);
        searchAlumni(name, "mansour");
        assertTrue(Screens.waitForText(page, "nour.mansour@alumni.university.example"));
        assertTrue(Screens.texts(page).containsAll(List.of("Student ID", "20101234", "Karim Mansour", "Nour Mansour")));
        assertFalse(Screens.texts(page).contains("Hadi Salloum"));
        // A failed search leaves the rows shown, each once.
        Object all = Backend.data().remove("alumni");   // the server fails until they are put back
        try {
            searchAlumni(name, "mansour");
            // settle lets the failed answer finish before the rows are counted.
            Screens.settle();
            assertEquals(1, Collections.frequency(Screens.texts(page), "Karim Mansour"));
        } finally {
            Backend.data().put("alumni", all);
        }
        // A reply counting more matches than it gives in full lists the full ones.
        JSONArray alumni = Backend.data().getJSONArray("alumni");
        alumni.put(new JSONObject().put("id", "20130000").put("name", "Rami Mansour"));   // no e-mail
        try {
            searchAlumni(name, "mansour");
            Screens.settle();
            assertEquals(3, ((RecyclerView) page.findViewById(R.id.resultlist)).getAdapter().getItemCount());
        } finally {
            // The added alumnus was appended last, so removing the last index restores the data.
            alumni.remove(alumni.length() - 1);
        }
    }

    @Test
    public void aboutHasFourTabsAndTheVersionTabsIconsOpenTheirLinks() {
        MainActivity activity = Screens.start();
        View page = open(activity, "About");
        assertTrue(Screens.texts(page).containsAll(List.of("About", "Mission", "Vision", "Version")));
        Screens.click(page, "Version");
        assertTrue(Screens.waitForText(page, "Version: 4.0"));
        // Icons and links are matched by index.
        int[] icons = {R.id.fb, R.id.twtr, R.id.ggl, R.id.yt, R.id.in};
        String[] links = {"https://www.facebook.com/examplecollege/", "https://twitter.com/ExampleCollege",
                "https://plus.google.com/u/0/100000000000000000000", "https://www.youtube.com/user/ExampleCollege",
                "http://www.linkedin.com/company/example-college"};
        for (int i = 0; i < icons.length; i++) {
            page.findViewById(icons[i]).performClick();
            // getNextStartedActivity takes the intent from the queue, so each pass checks the
            // intent started by its own click.
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, started.getAction());
            assertEquals(links[i], started.getDataString());
        }
    }
}
