package app.admission;

import static com.liu.app.Screens.alertMessage;
import static com.liu.app.Screens.text;
import static com.liu.app.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.courses.ClassPosition;
import app.courses.FreshmanItem;
import app.courses.PreferenceStore;
import app.courses.TranscriptItem;

import backend.Backend;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Student records: transcript, curriculum, program of study, payments, NSSF, e-mail and online services. */
@RunWith(RobolectricTestRunner.class)
public class RecordsTest {

    @Test
    public void transcriptShowsSummaryTransfersAndSemesters() throws Exception {
        MainActivity a = rami();
        leaveTile(a, "Transcript");
        List<String> t = open(a, "Transcript", "Fall 2024   [ CSCI ]");
        assertTrue(t.containsAll(List.of("2.15", "12.90", "15", "Good Standing", "Freshman Transfered Courses", "Pre-Calculus",
                "Transfered Courses", "Cedars College", "Spring 2025   [ CSCI ]", "In Progress", "B+", "9.90", "IP")));
        assertTrue(Screens.waitForText(Screens.rebuildView(Screens.page(a)), "Fall 2024   [ CSCI ]"));
        assertEquals(t, texts(view(a)));

        // An in-progress course has no quality points: a row holder that showed a graded course shows none for it.
        View row = recycled(new TranscriptItem.TranscriptAdapter(List.of(new TranscriptItem("Calculus I", "MATH210", "3", "B+", "9.90"),
                new TranscriptItem("Data Structures", "CSCI300", "3", "IP", "Empty"))), a);
        assertEquals(List.of("Data Structures", "CSCI300", "3", "IP"), texts(row));
        row = recycled(new FreshmanItem.FreshmanAdapter(List.of(new FreshmanItem("Pre-Calculus", "MATH100", "3", "Freshman Program", ""),
                new FreshmanItem("General Biology", "BIOL100", "3", "Empty", ""))), a);
        assertEquals(List.of("General Biology", "BIOL100", "3"), texts(row));
        back(a);

        // The answer counts more freshman courses than it lists.
        Screens.answering("getStudentTranscript.php", s -> s.replace("\"NumberOfFreshmanCourses\":\"2\"", "\"NumberOfFreshmanCourses\":\"3\""), () -> {
            open(a, "Transcript", "Could not load your transcript. Please try again.");
            assertEquals("Could not load your transcript. Please try again.", alertMessage());
        });
    }

    @Test
    public void curriculumShowsCourseTypeSectionsAndBlockStatus() {
        MainActivity a = rami();
        List<String> t = open(a, "Curriculum", "Not Blocked");
        assertTrue(t.containsAll(List.of("Core Courses", "Calculus I", "Registered", "English Composition", "Passed",
                "Freshman Courses", "Transferred", "UNKNOWN Major Elective", "NOT SET")));
        assertFalse(t.contains("Remedial Courses"));
        assertTrue(Screens.waitForText(Screens.rebuildView(Screens.page(a)), "Not Blocked"));
        assertEquals(t, texts(view(a)));
    }

    @Test
    public void programOfStudyShowsEachFieldInItsColumn() throws Exception {
        MainActivity a = rami();
        leaveTile(a, "Program of Study");
        List<String> t = open(a, "Program of Study", "Third Year");
        assertTrue(t.containsAll(List.of("Courses not in your program", "Introduction to Psychology", "Major Electives",
                "General Education Electives", "First Year", "Second Year")));
        View row = row(view(a), R.id.classtitle, "English Composition");
        assertEquals("3", text(row, R.id.classcredit));
        assertEquals("Passed", text(row, R.id.status));
        assertEquals("B+", text(row, R.id.grade));
        assertEquals("Fall 2024", text(row, R.id.lastreg));
        assertEquals(0xFF4CAF50, ((ColorDrawable) row.findViewById(R.id.flag).getBackground()).getColor());
        assertTrue(Screens.waitForText(Screens.rebuildView(Screens.page(a)), "Third Year"));
        assertEquals(t, texts(view(a)));
        back(a);

        // A first-year place with no course set yet: the answer's "Empty" entry among the first year's.
        JSONArray program = backend.Backend.data().getJSONObject("curricula").getJSONArray("11");
        program.put(new JSONObject().put("type", "Core Requirements").put("set", "Science Elective").put("credits", 3).put("year", 1));
        try {
            open(a, "Program of Study", "Third Year");
            assertEquals(List.of("Third Year", "Algorithms", "3", "Not Taken"), texts(row(view(a), R.id.semsterid, "Third Year")));
        } finally {
            program.remove(program.length() - 1);
        }

        // A course not taken yet has no grade nor last registration: a row holder that showed a passed course shows none for it.
        row = recycled(new ClassPosition.ClassPositionAdapter(List.of(new ClassPosition("3", "Passed", "Fall 2024", "4CAF50", "B+", "Fall 2024", "English Composition"),
                new ClassPosition("3", "Not Taken", "Empty", "Empty", "Empty", "Empty", "Algorithms"))), a);
        assertEquals(List.of("Algorithms", "3", "Not Taken"), texts(row));
        assertEquals(0xFFDDDDDD, ((ColorDrawable) row.findViewById(R.id.flag).getBackground()).getColor());
        back(a);

        // The answer sends a blank count of major electives.
        Screens.answering("getStudentPoS.php", s -> s.replace("\"MajorElectiveCount\":\"2\"", "\"MajorElectiveCount\":\"\""), () -> {
            tap(a, "Program of Study");
            assertTrue(Screens.waitFor(() -> "Could not load your program of study. Please try again.".equals(alertMessage())));
            assertEquals(0, ((ViewGroup) view(a).findViewById(R.id.root_layout)).getChildCount());
        });
    }

    @Test
    public void paymentsShowTotalsCoursesVouchersAndReloadForAnotherSemester() throws Exception {
        MainActivity a = rami();
        open(a, "Payments", "V202-5121");
        assertEquals("1290", text(view(a), R.id.totalfees));
        assertEquals("1161", text(view(a), R.id.totalnetfees));
        View voucher = row(view(a), R.id.referenceid, "V202-5120");
        assertEquals("53700000", text(voucher, R.id.amoutid));
        assertEquals("600", text(voucher, R.id.amoutidUSD));

        Spinner semesters = view(a).findViewById(R.id.spinnersemster);
        assertEquals("Fall 2024", semesters.getItemAtPosition(1));
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the platform's selection, as a tap makes it
        try {
            semesters.setSelection(1);
            assertTrue(Screens.waitForText(view(a), "V201-4411"));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
        assertEquals("201", PreferenceStore.readPreference("ssemid"));
        assertEquals("Fall 2024", semesters.getSelectedItem());
        assertFalse(texts(view(a)).contains("V202-5120"));
        assertEquals("1290", text(row(view(a), R.id.referenceid, "V201-4411"), R.id.amoutidUSD));
        assertEquals("115455000", text(row(view(a), R.id.referenceid, "V201-4411"), R.id.amoutid));

        // the next semester answered without courses (CourseCode 0): no rows of the semester before
        Screens.answering("getStudentPayments.php", s -> s.replace("\"CourseCode\":1", "\"CourseCode\":0"), () -> select(semesters, 0));
        assertEquals(0, ((ViewGroup) view(a).findViewById(R.id.relative)).getChildCount());
        assertEquals(0, ((ViewGroup) view(a).findViewById(R.id.relative2)).getChildCount());
    }

    /** Course and voucher counts whose rows the answer does not fill (CoursesFilled, VouchersDone not Yes). */
    @Test
    public void paymentsCountsWithoutRowsShowTotalsOnly() throws Exception {
        MainActivity a = rami();
        Screens.answering("getStudentPayments.php", s -> s.replace("\"CoursesFilled\":\"Yes\"", "\"CoursesFilled\":\"No\"")
                .replace("\"VouchersDone\":\"Yes\"", "\"VouchersDone\":\"No\""), () -> open(a, "Payments", "1161"));
        assertEquals("1290", text(view(a), R.id.totalfees));
        assertEquals(0, ((ViewGroup) view(a).findViewById(R.id.relative)).getChildCount());
        assertEquals(0, ((ViewGroup) view(a).findViewById(R.id.relative2)).getChildCount());
    }

    /** An answer lacking a key on the first load, or a server failing on the reload, is the page's warning. */
    @Test
    public void paymentsThatFailToLoadAreWarnings() throws Exception {
        MainActivity a = rami();
        Fragment dashboard = Screens.page(a);
        Screens.answering("getStudentPayments.php", s -> s.replace("\"SemesterInfo\"", "\"NoSemesterInfo\""), () -> {   // no SemesterInfo
            open(a, "Payments", "Payments");
            assertTrue(Screens.waitFor(() -> PAYMENTS_FAILED.equals(alertMessage())));
        });
        assertEquals("Warning!", Screens.alertTitle());
        Screens.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(Screens.page(a) == dashboard);

        open(a, "Payments", "V202-5121");
        Object semesters = Backend.data().remove("semesters");   // the server fails until it is put back
        try {
            select(view(a).findViewById(R.id.spinnersemster), 1);
        } finally {
            Backend.data().put("semesters", semesters);
        }
        assertEquals("Warning!", Screens.alertTitle());
        assertEquals(PAYMENTS_FAILED, alertMessage());
    }

    @Test
    public void nssfShowsOneRowPerRecord() throws Exception {
        MainActivity a = rami();
        List<String> t = open(a, "NSSF", "NS-90314");
        assertTrue(t.containsAll(List.of("NS-88120", "2024-09-20", "Confirmed", "Pending", "45$")));
        back(a);

        // a count above the records sent: one row for each record sent
        Screens.answering("getStudentNSSF.php", s -> s.replace("\"NbofDaman\":2", "\"NbofDaman\":3"), () -> open(a, "NSSF", "NS-90314"));
        assertEquals(2, ((ViewGroup) view(a).findViewById(R.id.relative)).getChildCount());
    }

    /** Changes the server's data: Rami's e-mail password and remaining resets. */
    @Test
    public void emailResetGivesANewPasswordAndOneResetFewer() throws Exception {
        MainActivity a = rami();
        Screens.click(a.findViewById(R.id.container), "E-mail");
        assertTrue(Screens.waitForText(view(a), "remaining reset"));
        String password = text(view(a), R.id.defaultpassid), remaining = text(view(a), R.id.remaining);
        assertEquals("12345678@students.university.example", text(view(a), R.id.emaileid));

        Screens.click(view(a), "Reset password");
        assertTrue(Screens.waitFor(() -> "Your e-mail password has been reset".equals(alertMessage())));
        Screens.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(Screens.waitFor(() -> !password.equals(text(view(a), R.id.defaultpassid))));
        int left = Integer.parseInt(remaining.replaceAll("\\D", "")) - 1;
        assertEquals("You have " + left + " remaining reset password transactions for this semester", text(view(a), R.id.remaining));

        Object students = Backend.data().remove("students");   // the server fails until it is put back
        try {
            Screens.click(view(a), "Reset password");
            assertTrue(Screens.waitFor(() -> EMAIL_RESET_FAILED.equals(alertMessage())));
        } finally {
            Backend.data().put("students", students);
        }
        assertEquals("Error", Screens.alertTitle());
    }

    /** Leaving a page while its answer is on the way: the answer is dropped and the app stays up. */
    @Test
    public void leavingPaymentsNssfOrAnEmailResetWhileLoadingKeepsTheAppUp() throws Exception {
        MainActivity a = rami();
        Fragment dashboard = Screens.page(a);
        for (String tile : List.of("Payments", "NSSF")) {
            Screens.leaveWhileLoading(a, () -> tap(a, tile));   // the server answers once the page is left
            assertTrue(Screens.page(a) == dashboard);
        }

        JSONObject mail = Backend.data().getJSONArray("emails").getJSONObject(0);
        int resets = mail.getInt("remaining");
        try {
            tap(a, "E-mail");
            assertTrue(Screens.waitForText(view(a), "remaining reset"));
            Screens.leaveWhileLoading(a, () -> Screens.click(view(a), "Reset password"));
            assertTrue(Screens.page(a) == dashboard);
        } finally {
            mail.put("remaining", resets);
        }
    }

    @Test
    public void onlineServicesOpenHelpAndTheLibraryTileItsPage() {
        MainActivity a = rami();
        tap(a, "Online Library");
        Intent page = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("web.a.ebscohost.com", page.getData().getHost());

        open(a, "Online Services", "Need help");
        Screens.click(view(a), "Need help");
        assertTrue(Screens.page(a) instanceof NeedHelpFragment);
        assertTrue(texts(view(a)).contains("Need help?"));
    }

    /** Lina is on hold: transcript code 0, NSSF blocked, curriculum block status, no resets left; 53001 has a remedial course. */
    @Test
    public void heldStudentIsWarnedAndBlocked() {
        MainActivity a = lina("53001");
        open(a, "Transcript", "Your account is on hold");
        assertEquals("Warning!", Screens.alertTitle());
        assertTrue(alertMessage().startsWith("Your account is on hold"));
        assertFalse(texts(view(a)).contains("Good Standing"));
        back(a);

        open(a, "NSSF", "NSSF");
        assertTrue(Screens.waitFor(() -> "You are Blocked".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(((ViewGroup) view(a).findViewById(R.id.relative)).getChildCount() == 0);
        back(a);

        List<String> curriculum = open(a, "Curriculum", "Blocked: Your account is on hold");
        assertTrue(curriculum.contains("Data Structures") && curriculum.contains("Remedial English"));
        back(a);

        List<String> pos = open(a, "Program of Study", "Remedial Courses");
        assertTrue(pos.contains("Remedial English"));
        back(a);

        Screens.click(a.findViewById(R.id.container), "E-mail");
        assertTrue(Screens.waitForText(view(a), "You have 0"));
        Screens.click(view(a), "Reset password");
        assertTrue(Screens.waitFor(() -> "You have no remaining reset password transactions for this semester".equals(alertMessage())));
        assertEquals("Error", Screens.alertTitle());
    }

    /** Lina's 53002 major has no curriculum nor program of study; 53003 has no registered semester to pay for. */
    @Test
    public void missingCurriculumProgramAndPaymentsAreWarnings() {
        MainActivity a = lina("53002");
        leaveTile(a, "Curriculum");
        open(a, "Curriculum", "Curriculum");
        assertTrue(Screens.waitFor(() -> "No Curriculum found".equals(alertMessage())));
        Screens.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(Screens.page(a) instanceof HomeLoginFragment);
        back(a);

        Screens.click(a.findViewById(R.id.container), "53002");
        tap(a, "Program of Study");
        assertTrue(Screens.waitFor(() -> "No program of study found for your major".equals(alertMessage())));
        Screens.alert().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertTrue(Screens.page(a) instanceof HomeLoginFragment);
        back(a);

        Screens.click(a.findViewById(R.id.container), "53003");
        open(a, "Payments", "Payments");
        assertTrue(Screens.waitFor(() -> "No payment records found".equals(alertMessage())));
        assertTrue(((ViewGroup) view(a).findViewById(R.id.relative)).getChildCount() == 0);
    }

    // ---- helpers ----

    private static final String PAYMENTS_FAILED = "Could not load your payments. Please try again.";
    private static final String EMAIL_RESET_FAILED = "Could not reset your e-mail password. Please try again.";

    private static MainActivity rami() {
        MainActivity a = Screens.start();
        Screens.login(a, "12345678", "pass1234");
        return a;
    }

    /** Lina, in one of her three applications. */
    private static MainActivity lina(String appid) {
        MainActivity a = Screens.start();
        Screens.login(a, "23456789", "pass2345", appid);
        return a;
    }

    /** Taps a dashboard tile (the tiles ignore a tap within a second of the last one). */
    private static void tap(MainActivity a, String tile) {
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 3000);
        Screens.click(a.findViewById(R.id.container), tile);
    }

    /** Opens a tile and waits until its page shows the text; returns the page's texts. */
    private static List<String> open(MainActivity a, String tile, String text) {
        tap(a, tile);
        assertTrue("no \"" + text + "\" in " + texts(view(a)), Screens.waitFor(() -> texts(view(a)).stream().anyMatch(s -> s.contains(text))));
        return texts(view(a));
    }

    /** Picks a semester as a tap does and waits until its reload is shown. */
    private static void select(Spinner semesters, int position) {
        int asked = Backend.requests.size();
        System.setProperty("robolectric.useRealSpinnerSelection", "true"); // the platform's selection, as a tap makes it
        try {
            semesters.setSelection(position);
            assertTrue(Screens.waitFor(() -> Backend.requests.size() > asked && !Screens.loading()));
        } finally {
            System.clearProperty("robolectric.useRealSpinnerSelection");
        }
    }

    private static void back(MainActivity a) {
        a.onBackPressed();
        Screens.idle();
    }

    /** Opens a tile and leaves its page before the server answers (Screens.leaveWhileLoading); the page is taken down. */
    private static void leaveTile(MainActivity a, String tile) {
        Fragment[] page = new Fragment[1];
        Screens.leaveWhileLoading(a, () -> {
            tap(a, tile);
            page[0] = Screens.page(a);
        });
        assertFalse(page[0].isAdded());
    }

    /** One row holder bound to the adapter's first row, then, as when the list recycles it, to its second; its view. */
    private static <H extends RecyclerView.ViewHolder> View recycled(RecyclerView.Adapter<H> adapter, MainActivity a) {
        H holder = adapter.onCreateViewHolder(new FrameLayout(a), 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        return holder.itemView;
    }

    /** The view of the page on top of homecontainer. */
    private static View view(MainActivity a) {
        return Screens.page(a).getView();
    }

    /** The row (parent view) whose text view with this id shows this text. */
    private static View row(View page, int id, String text) {
        View v = find(page, id, text);
        if (v == null) throw new AssertionError("no row \"" + text + "\" in " + texts(page));
        return (View) v.getParent();
    }

    private static View find(View v, int id, String text) {
        if (v.getId() == id && v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            View f = find(((ViewGroup) v).getChildAt(i), id, text);
            if (f != null) return f;
        }
        return null;
    }
}
