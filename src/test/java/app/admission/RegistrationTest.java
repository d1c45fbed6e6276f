/*
 * Drives the course-registration screens end to end under Robolectric against the in-process
 * backend. Each test starts the activity, logs a student in, and taps through the dashboard,
 * semester, course-list, offerings, drop and change-section pages. It then checks both what the
 * top page shows and which offerings the backend's rosters hold. Private helpers find list rows by
 * their visible text and wait until a page of a given class shows a given text. Server failures
 * come from appending a "broken" entry to a backend array for the length of a block and removing
 * it in a finally.
 */
package app.admission;

import static com.liu.app.Screens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.courses.AlreadyRegisteredCourse;
import app.courses.CourseInfo2;
import app.courses.PreferenceStore;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Course registration from the dashboard's Registration tile. Tests that change the server use their own student (6600060x). */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest {
    @Test
    public void registersACourseThenItsLabAfterACancelledForm() {
        MainActivity activity = Screens.start();
        Screens.login(activity, "66000601", "pass0601");
        View list = courseList(activity);
        // Reaching the course list stores the semester id under regsemid; the drop page later gets
        // the same value Base64-encoded in its arguments.
        assertEquals("202", PreferenceStore.readPreference("regsemid"));
        // With nothing checked, Register only raises a toast and the list page stays on top.
        Screens.click(list, "Register selected courses");
        assertEquals("No Course is Selected", ShadowToast.getTextOfLatestToast());

        View form = offeringsForm(activity, list, "Data Structures - CSCI300", "PHYS210", "CSCI300");
        assertTrue(((CheckBox) row(list, "CSCI300").findViewById(R.id.check)).isChecked());   // still checked once the list is bound again
        // Each course offers its own campuses, the student's first.
        assertEquals(List.of("Beirut", "Saida"), items(row(form, "Data Structures - CSCI300").findViewById(R.id.spinnercampus)));
        assertEquals(List.of("Beirut", "Bekaa"), items(row(form, "Physics I - PHYS210").findViewById(R.id.spinnercampus)));
        pick(form, "Data Structures - CSCI300", "B - ");   // full
        // Confirming the full section B is refused with an alert and nothing is registered.
        Screens.click(form, "Confirm");
        assertEquals("Cannot Register in this section", Screens.alertTitle());
        // Cancel leads back to the list with the server untouched: application 66001 still holds
        // only offering 7001.
        Screens.click(form, "Cancel");
        list = shown(activity, CourseRegistrationFragment.class, "Registered courses");
        assertEquals(List.of("7001"), rosters("66001"));

        form = offeringsForm(activity, list, "Data Structures - CSCI300", "CSCI300");   // a new form keeps no pick of the cancelled one
        // Section A goes through, so the list shows CSCI300 and the rosters gain 7003 after 7001.
        pick(form, "Data Structures - CSCI300", "A - ");
        Screens.click(form, "Confirm");
        list = shown(activity, CourseRegistrationFragment.class, "Registered courses");
        assertNotNull(row(list.findViewById(R.id.recycler_view), "CSCI300"));
        assertEquals(List.of("7001", "7003"), rosters("66001"));

        View lab = offeringsForm(activity, list, "Data Structures Lab - CSCI301", "CSCI301", "PHYS210");   // PHYS210 gets no section
        // Section L1 overlaps a registered course, so the alert names both codes and the form
        // stays open for another pick.
        pick(lab, "Data Structures Lab - CSCI301", "L1 - ");
        Screens.click(lab, "Confirm");
        assertTrue(Screens.waitFor(() -> Screens.alertMessage().contains("CSCI301 section L1 clashes with CSCI250")));
        pick(lab, "Data Structures Lab - CSCI301", "L2 - ");
        whileRostersBroken(() -> {   // an empty answer: the campuses are far
            Screens.click(lab, "Confirm");
            assertTrue(Screens.waitFor(() -> !Screens.loading() && Screens.alertMessage().equals("Campuses are Far.")));
        });
        // Dismissing the far-campus alert returns to the list without registering, as the
        // unchanged rosters show.
        Screens.click(Screens.alert().getWindow().getDecorView(), "OK");
        list = shown(activity, CourseRegistrationFragment.class, "Registered courses");
        assertEquals(List.of("7001", "7003"), rosters("66001"));

        // A fresh form with L2 and readable rosters registers the lab as offering 7010, appended
        // after the earlier two.
        form = offeringsForm(activity, list, "Data Structures Lab - CSCI301", "CSCI301", "PHYS210");
        pick(form, "Data Structures Lab - CSCI301", "L2 - ");
        Screens.click(form, "Confirm");
        list = shown(activity, CourseRegistrationFragment.class, "Registered courses");
        assertNotNull(row(list.findViewById(R.id.recycler_view), "CSCI301"));
        assertEquals(List.of("7001", "7003", "7010"), rosters("66001"));
    }

    @Test
    public void dropsARegisteredCourse() {
        MainActivity activity = Screens.start();
        Screens.login(activity, "66000602", "pass0602");
        courseList(activity);
        // The page's view made anew (as on return from the back stack) loads the list again.
        Screens.rebuildView(page(activity));
        View list = shown(activity, CourseRegistrationFragment.class, "Registered courses");
        // Waiting for loading to end makes sure the reloaded list is complete before its rows are
        // counted: two registered courses.
        assertTrue(Screens.waitFor(() -> !Screens.loading()));
        assertEquals(2, ((ViewGroup) list.findViewById(R.id.recycler_view)).getChildCount());
        // The semester's normalDrop lets a NORMAL registration go, not a FORCEGPA one.
        assertTrue(row(list, "CSCI250").findViewById(R.id.dropid).isShown());
        assertFalse(row(list, "MATH210").findViewById(R.id.dropid).isShown());
        View registered = list;
        // With rosters broken, tapping drop fails before any page change: an Error alert shows and
        // the list page stays on top.
        whileRostersBroken(() -> {
            row(registered, "CSCI250").findViewById(R.id.dropid).performClick();
            assertTrue(Screens.waitFor(() -> !Screens.loading() && "Error".equals(Screens.alertTitle())));
        });
        assertTrue(page(activity) instanceof CourseRegistrationFragment);
        Screens.click(Screens.alert().getWindow().getDecorView(), "OK");
        // With rosters readable again the same button opens the confirm page, which shows the
        // course type and carries the semester id Base64-encoded.
        row(list, "CSCI250").findViewById(R.id.dropid).performClick();
        View drop = shown(activity, DropCourseFragment.class, "Confirm drop");
        assertEquals("Major Requirements", ((TextView) drop.findViewById(R.id.typeid)).getText().toString());
        assertEquals("202", new String(Base64.decode(page(activity).getArguments().getString("regsemid"), Base64.DEFAULT)));
        // Cancel on the confirm page goes back to the list and the rosters keep both 7002 and
        // 7004.
        Screens.click(drop, "Cancel");
        list = shown(activity, CourseRegistrationFragment.class, "Registered courses");
        assertEquals(List.of("7002", "7004"), rosters("66002"));

        row(list, "CSCI250").findViewById(R.id.dropid).performClick();
        View confirm = shown(activity, DropCourseFragment.class, "Confirm drop");
        // A failed confirm shows the generic retry message and leaves both offerings in place.
        whileRostersBroken(() -> {
            Screens.click(confirm, "Confirm drop");
            assertTrue(Screens.waitFor(() -> !Screens.loading() && "Error".equals(Screens.alertTitle())));
        });
        assertEquals("Could not drop the course. Please try again.", Screens.alertMessage());
        Screens.click(Screens.alert().getWindow().getDecorView(), "OK");
        assertEquals(List.of("7002", "7004"), rosters("66002"));
        // Retried with a working server, the drop succeeds, its alert names the course, and after
        // OK only 7004 is left.
        Screens.click(confirm, "Confirm drop");
        assertTrue(Screens.waitFor(() -> Screens.alertMessage().contains("Dropped: CSCI250.")));
        Screens.click(Screens.alert().getWindow().getDecorView(), "OK");
        list = shown(activity, CourseRegistrationFragment.class, "Registered courses");
        assertNull(row(list.findViewById(R.id.recycler_view), "CSCI250"));
        assertEquals(List.of("7004"), rosters("66002"));
    }

    @Test
    public void changesTheSectionOfARegisteredCourse() {
        MainActivity activity = Screens.start();
        Screens.login(activity, "66000603", "pass0603");
        // The change-section button of the registered CSCI300 row opens the section form for that
        // course.
        row(courseList(activity), "CSCI300").findViewById(R.id.changesectionid).performClick();
        View form = shown(activity, ChangeSectionFragment.class, "Choose an offering:");
        assertEquals("Major Requirements", ((TextView) form.findViewById(R.id.typeid)).getText().toString());
        // Confirm before any offering has been picked is refused.
        Screens.click(form, "Confirm");
        assertEquals("Cannot change section", Screens.alertTitle());

        Spinner sections = form.findViewById(R.id.spinneroffering);
        assertTrue(String.valueOf(sections.getItemAtPosition(2)).endsWith("Saida"));
        // Idling after the selection lets the spinner's listener run before the alert on screen is
        // dismissed.
        sections.setSelection(2);
        Screens.idle();
        Screens.click(Screens.alert().getWindow().getDecorView(), "OK");
        // Broken rosters make the change fail: the form stays on top and the roster still holds
        // 7003.
        whileRostersBroken(() -> {
            Screens.click(form, "Confirm");
            assertTrue(Screens.waitFor(() -> !Screens.loading() && "Cannot change section".equals(Screens.alertTitle())));
        });
        assertTrue(page(activity) instanceof ChangeSectionFragment);
        assertEquals(List.of("7003"), rosters("66003"));
        Screens.click(Screens.alert().getWindow().getDecorView(), "OK");
        // The token is read before the successful confirm so the test can show that the change
        // replaces it.
        String token = PreferenceStore.readPreference("token");
        Screens.click(form, "Confirm");
        shown(activity, CourseRegistrationFragment.class, "Registered courses");
        assertEquals(List.of("7008"), rosters("66003"));
        assertFalse(token.equals(PreferenceStore.readPreference("token")));
        // The new token must equal the one the backend records for student 66000603, so the app
        // stored the server's fresh token.
        JSONArray students = backend.Backend.data().optJSONArray("students");
        for (int i = 0; i < students.length(); i++)
            if (students.optJSONObject(i).optString("id").equals("66000603"))
                assertEquals(students.optJSONObject(i).optString("token"), PreferenceStore.readPreference("token"));
    }

    @Test
    public void probationHoldAndServerFailuresStopRegistration() {
        MainActivity jad = Screens.start();
        Screens.login(jad, "34567890", "pass3456");
        JSONArray semesters = backend.Backend.data().optJSONArray("semesters");
        semesters.put("broken");   // the server fails until it is taken out
        try {
            // With the semesters request failing, the registration page shows its load error
            // instead of a semester.
            Screens.click(jad.findViewById(R.id.container), "Registration");
            shown(jad, RegistrationFragment.class, "Could not load the semesters. Please try again.");
        } finally {
            // The finally restores the semesters even if the wait above fails, so the rest of the
            // test sees a working server.
            semesters.remove(semesters.length() - 1);
        }
        jad.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));   // the dashboard ignores a second tap within 1 s
        Screens.click(jad.findViewById(R.id.container), "Registration");
        // With the semesters readable again, the semester name appears.
        View semester = shown(jad, RegistrationFragment.class, "Spring 2025");
        Screens.leaveWhileLoading(jad, () -> Screens.click(semester, "Next"));   // the server answers once the user has gone back
        // A late answer must not move the page: the registration page is still on top.
        assertTrue(page(jad) instanceof RegistrationFragment);
        // A failing course load leaves the page in place with a retry alert.
        whileRostersBroken(() -> {
            Screens.click(semester, "Next");
            assertTrue(Screens.waitFor(() -> !Screens.loading() && Screens.alertMessage().equals("Could not load the courses. Please try again.")));
        });
        Screens.click(Screens.alert().getWindow().getDecorView(), "OK");
        Screens.click(semester, "Next");
        // Once courses load, this student's probation is reported in a Warning! alert.
        assertTrue(Screens.waitFor(() -> Screens.alertMessage().contains("You are on academic probation")));
        assertEquals("Warning!", Screens.alertTitle());

        MainActivity lina = Screens.start();
        // The second student logs in under application 53001, whose hold message replaces the
        // semester and hides Next.
        Screens.login(lina, "23456789", "pass2345", "53001");
        Screens.click(lina.findViewById(R.id.container), "Registration");
        View page = shown(lina, RegistrationFragment.class, "Your account is on hold: please settle your balance at the business office");
        assertFalse(page.findViewById(R.id.next).isShown());
    }

    @Test
    public void rowsShowTheirOwnStateWhenBoundAgain() throws Exception {
        MainActivity activity = Screens.start();
        // One row is registrable (Not Taken, no offering fields) and the other is registered under
        // offering 7001 with status NORMAL.
        AlreadyRegisteredCourse able = new AlreadyRegisteredCourse("Data Structures", "3", "Not Taken", "Major Requirements", "c300", "3", "", "", "",
                "", false, "202", "1", "1", "0", "0", 0, "CSCI300");
        AlreadyRegisteredCourse registered = new AlreadyRegisteredCourse("Introduction to Programming", "3", "Registered", "Major Requirements", "c250",
                "7001", "96601", "CSCI250", "NORMAL", "", false, "202", "1", "1", "0", "0", 1, "CSCI250");
        AlreadyRegisteredCourse.AlreadyRegisteredAdapter adapter = new AlreadyRegisteredCourse.AlreadyRegisteredAdapter(List.of(able, registered));
        // One holder shows a registrable row, a registered row, then the registrable row again.
        AlreadyRegisteredCourse.AlreadyRegisteredAdapter.AlreadyRegisteredViewHolder holder = adapter.onCreateViewHolder(list(activity), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        // The registered row shows its change-section button.
        assertEquals(View.VISIBLE, holder.changeSectionButton.getVisibility());
        // Rebinding the registrable row must bring back the checkbox and a zero left margin, so
        // the holder carries nothing over from the registered row.
        adapter.onBindViewHolder(holder, 0);
        assertEquals(View.VISIBLE, holder.checkBox.getVisibility());
        assertEquals(0, ((LinearLayout.LayoutParams) holder.titleView.getLayoutParams()).leftMargin);

        // An offering without a title is left out of the course's sections.
        JSONObject offerings = new JSONObject().put("campus1", new JSONArray().put(new JSONObject().put("offeringid", "7099"))
                .put(new JSONObject().put("offTitle", "A - MW 09:30-10:45").put("offeringid", "7003")));
        // The row's offering spinner lists the placeholder and then only the titled offering 7003.
        RecyclerView form = list(activity);
        form.setAdapter(new CourseInfo2.CourseAdapter(List.of(new CourseInfo2("CSCI300", "Data Structures", "3", "Not Taken",
                "Major Requirements", "c300", false, new ArrayList<>(List.of("1")), new ArrayList<>(List.of("Beirut")), offerings))));
        Screens.idle();
        assertEquals(List.of("Choose an offering:", "A - MW 09:30-10:45"), items(form.getChildAt(0).findViewById(R.id.spinneroffering)));
    }

    /** A list on the page, as the screens show theirs. */
    private static RecyclerView list(MainActivity activity) {
        // Adding it to the container gives it a parent, so an adapter set on it creates and lays
        // out its child rows.
        RecyclerView list = new RecyclerView(activity);
        ((ViewGroup) activity.findViewById(R.id.container)).addView(list);
        return list;
    }

    /** Runs this while the server fails every request that reads the rosters (a broken roster record). */
    private static void whileRostersBroken(Runnable run) {
        // The appended string is not a JSON object, which is what makes roster reads fail; the
        // finally removes it even when run throws, so later steps see intact rosters.
        JSONArray all = backend.Backend.data().optJSONArray("rosters");
        all.put("broken");
        try {
            run.run();
        } finally {
            all.remove(all.length() - 1);
        }
    }

    /** The items of a spinner. */
    private static List<String> items(Spinner s) {
        List<String> out = new ArrayList<>();
        // String.valueOf turns each adapter item, whatever its type, into the text the tests
        // compare.
        for (int i = 0; i < s.getCount(); i++) out.add(String.valueOf(s.getItemAtPosition(i)));
        return out;
    }

    /** The Registration tile, the semester shown and Next: the semester's course list. */
    private static View courseList(MainActivity activity) {
        // Each step waits through shown, so the view returned is the loaded course list and not
        // the page before it.
        Screens.click(activity.findViewById(R.id.container), "Registration");
        Screens.click(shown(activity, RegistrationFragment.class, "Spring 2025"), "Next");
        return shown(activity, CourseRegistrationFragment.class, "Registered courses");
    }

    /** Checks these courses and taps Register: the offerings form, once it shows this course. */
    private static View offeringsForm(MainActivity activity, View list, String course, String... codes) {
        // performClick toggles each checkbox, so a code passed while already checked ends up
        // unchecked.
        for (String code : codes) row(list, code).findViewById(R.id.check).performClick();
        Screens.click(list, "Register selected courses");
        return shown(activity, CourseRegistrationFragment2.class, course);
    }

    /** Waits for the top page to be of this kind and show this text; returns its view. */
    private static View shown(MainActivity activity, Class<?> page, String text) {
        // The expected text is the assertion message, so a timeout reports what never appeared;
        // class and text must match on the same poll.
        assertTrue(text, Screens.waitFor(() -> page.isInstance(page(activity)) && row(page(activity).getView(), text) != null));
        return page(activity).getView();
    }

    /** The list row holding the view that shows this text (the view itself outside lists); null when none. */
    private static View row(View v, String text) {
        // contentEquals compares the characters of any CharSequence, so styled text matches as
        // well as plain.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View r = v;
            while (r.getParent() instanceof View && !(r.getParent() instanceof RecyclerView)) r = (View) r.getParent();
            return r.getParent() instanceof RecyclerView ? r : v;
        }
        // Depth-first in child order, so the first matching view in the tree wins.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    /** Picks the offering starting so in the course's row of the offerings form. */
    private static void pick(View form, String course, String offering) {
        // Every matching item sets the selection, so with several matches the last one wins and
        // with none the selection is unchanged; idle then lets the listener run.
        Spinner s = row(form, course).findViewById(R.id.spinneroffering);
        for (int i = 0; i < s.getCount(); i++)
            if (String.valueOf(s.getItemAtPosition(i)).startsWith(offering)) s.setSelection(i);
        Screens.idle();
    }

    /** The offerings of the application's rosters on the server. */
    private static List<String> rosters(String appid) {
        // Keeps the offerings in the order the backend stores them, which is why tests compare
        // ordered lists such as 7001 then 7003.
        List<String> out = new ArrayList<>();
        JSONArray all = backend.Backend.data().optJSONArray("rosters");
        for (int i = 0; i < all.length(); i++) {
            JSONObject ro = all.optJSONObject(i);
            if (ro.optString("appid").equals(appid)) out.add(ro.optString("offering"));
        }
        return out;
    }
}
