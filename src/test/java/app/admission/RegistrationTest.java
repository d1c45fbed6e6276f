package app.admission;

import static com.liu.app.Screens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.courses.PreferenceStore;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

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
        assertEquals("202", PreferenceStore.readPreference("regsemid"));
        Screens.click(list, "Register selected courses");
        assertEquals("No Course is Selected", ShadowToast.getTextOfLatestToast());

        View form = offeringsForm(activity, list, "Data Structures - CSCI300", "PHYS210", "CSCI300");
        pick(form, "Data Structures - CSCI300", "B - ");   // full
        Screens.click(form, "Confirm");
        assertEquals("Cannot Register in this section", Screens.alertTitle());
        Screens.click(form, "Cancel");
        list = shown(activity, CourseRegistrationFragment.class, "Registered courses");
        assertEquals(List.of("7001"), rosters("66001"));

        form = offeringsForm(activity, list, "Data Structures - CSCI300", "CSCI300");   // a new form keeps no pick of the cancelled one
        pick(form, "Data Structures - CSCI300", "A - ");
        Screens.click(form, "Confirm");
        list = shown(activity, CourseRegistrationFragment.class, "Registered courses");
        assertNotNull(row(list.findViewById(R.id.recycler_view), "CSCI300"));
        assertEquals(List.of("7001", "7003"), rosters("66001"));

        form = offeringsForm(activity, list, "Data Structures Lab - CSCI301", "CSCI301");
        pick(form, "Data Structures Lab - CSCI301", "L1 - ");
        Screens.click(form, "Confirm");
        assertTrue(Screens.waitFor(() -> Screens.alertMessage().contains("CSCI301 section L1 clashes with CSCI250")));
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
        View list = courseList(activity);
        // The semester's normalDrop lets a NORMAL registration go, not a FORCEGPA one.
        assertTrue(row(list, "CSCI250").findViewById(R.id.dropid).isShown());
        assertFalse(row(list, "MATH210").findViewById(R.id.dropid).isShown());
        row(list, "CSCI250").findViewById(R.id.dropid).performClick();
        View drop = shown(activity, DropCourseFragment.class, "Confirm drop");
        assertEquals("Major Requirements", ((TextView) drop.findViewById(R.id.typeid)).getText().toString());
        assertEquals("202", new String(Base64.decode(page(activity).getArguments().getString("regsemid"), Base64.DEFAULT)));
        Screens.click(drop, "Cancel");
        list = shown(activity, CourseRegistrationFragment.class, "Registered courses");
        assertEquals(List.of("7002", "7004"), rosters("66002"));

        row(list, "CSCI250").findViewById(R.id.dropid).performClick();
        Screens.click(shown(activity, DropCourseFragment.class, "Confirm drop"), "Confirm drop");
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
        row(courseList(activity), "CSCI300").findViewById(R.id.changesectionid).performClick();
        View form = shown(activity, ChangeSectionFragment.class, "Choose an offering:");
        assertEquals("Major Requirements", ((TextView) form.findViewById(R.id.typeid)).getText().toString());
        Screens.click(form, "Confirm");
        assertEquals("Cannot change section", Screens.alertTitle());

        Spinner sections = form.findViewById(R.id.spinneroffering);
        assertTrue(String.valueOf(sections.getItemAtPosition(2)).endsWith("Saida"));
        sections.setSelection(2);
        Screens.idle();
        String token = PreferenceStore.readPreference("token");
        Screens.click(form, "Confirm");
        shown(activity, CourseRegistrationFragment.class, "Registered courses");
        assertEquals(List.of("7008"), rosters("66003"));
        assertFalse(token.equals(PreferenceStore.readPreference("token")));
        JSONArray students = backend.Backend.data().optJSONArray("students");
        for (int i = 0; i < students.length(); i++)
            if (students.optJSONObject(i).optString("id").equals("66000603"))
                assertEquals(students.optJSONObject(i).optString("token"), PreferenceStore.readPreference("token"));
    }

    @Test
    public void probationAndHoldStopRegistration() {
        MainActivity jad = Screens.start();
        Screens.login(jad, "34567890", "pass3456");
        Screens.click(jad.findViewById(R.id.container), "Registration");
        Screens.click(shown(jad, RegistrationFragment.class, "Spring 2025"), "Next");
        assertTrue(Screens.waitFor(() -> Screens.alertMessage().contains("You are on academic probation")));
        assertEquals("Warning!", Screens.alertTitle());

        MainActivity lina = Screens.start();
        Screens.login(lina, "23456789", "pass2345", "53001");
        Screens.click(lina.findViewById(R.id.container), "Registration");
        View page = shown(lina, RegistrationFragment.class, "Your account is on hold: please settle your balance at the business office");
        assertFalse(page.findViewById(R.id.next).isShown());
    }

    /** The Registration tile, the semester shown and Next: the semester's course list. */
    private static View courseList(MainActivity activity) {
        Screens.click(activity.findViewById(R.id.container), "Registration");
        Screens.click(shown(activity, RegistrationFragment.class, "Spring 2025"), "Next");
        return shown(activity, CourseRegistrationFragment.class, "Registered courses");
    }

    /** Checks these courses and taps Register: the offerings form, once it shows this course. */
    private static View offeringsForm(MainActivity activity, View list, String course, String... codes) {
        for (String code : codes) row(list, code).findViewById(R.id.check).performClick();
        Screens.click(list, "Register selected courses");
        return shown(activity, CourseRegistrationFragment2.class, course);
    }

    /** Waits for the top page to be of this kind and show this text; returns its view. */
    private static View shown(MainActivity activity, Class<?> page, String text) {
        assertTrue(text, Screens.waitFor(() -> page.isInstance(page(activity)) && row(page(activity).getView(), text) != null));
        return page(activity).getView();
    }

    /** The list row holding the view that shows this text (the view itself outside lists); null when none. */
    private static View row(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            View r = v;
            while (r.getParent() instanceof View && !(r.getParent() instanceof RecyclerView)) r = (View) r.getParent();
            return r.getParent() instanceof RecyclerView ? r : v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = row(((ViewGroup) v).getChildAt(i), text);
            if (r != null) return r;
        }
        return null;
    }

    /** Picks the offering starting so in the course's row of the offerings form. */
    private static void pick(View form, String course, String offering) {
        Spinner s = row(form, course).findViewById(R.id.spinneroffering);
        for (int i = 0; i < s.getCount(); i++)
            if (String.valueOf(s.getItemAtPosition(i)).startsWith(offering)) s.setSelection(i);
        Screens.idle();
    }

    /** The offerings of the application's rosters on the server. */
    private static List<String> rosters(String appid) {
        List<String> out = new ArrayList<>();
        JSONArray all = backend.Backend.data().optJSONArray("rosters");
        for (int i = 0; i < all.length(); i++) {
            JSONObject ro = all.optJSONObject(i);
            if (ro.optString("appid").equals(appid)) out.add(ro.optString("offering"));
        }
        return out;
    }
}
