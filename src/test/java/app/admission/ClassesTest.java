/*
 * Drives the app under Robolectric from login into the Classes list and through each course row's
 * screens: schedule download, attendance, grades, evaluation, office hours, classroom link and
 * withdrawal. Most tests start with classes(), open a row and pick a button with tap(), then close
 * the following dialog with answerYes(). The tests read and edit the shared record store from
 * backend.Backend.data(), removing a record set to make a server call fail or changing one record.
 * Each such change is put back in a finally block so later tests see the same data. find() looks
 * records up in that store by one string field.
 */
package app.admission;

import static com.liu.app.Screens.alert;
import static com.liu.app.Screens.alertMessage;
import static com.liu.app.Screens.page;
import static com.liu.app.Screens.text;
import static com.liu.app.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.courses.GradeItem;
import app.courses.PreferenceStore;
import app.courses.TuitionFeeItem;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;
import com.liu.app.other.pop;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Classes tile: the course list and each course row's screens. */
@RunWith(RobolectricTestRunner.class)
public class ClassesTest {
    static final String CSCI250 = "Introduction to Programming - CSCI250", MATH210 = "Calculus I - MATH210";

    /**
     * The property is set before every test so that setSelection() below reaches the fragment's
     * listener only after layout, which is why each semester change is followed by a waitFor
     * rather than an immediate check.
     */
    @Before   // as on a device, a spinner tells its listener of a selection once it has laid it out, not at once
    public void spinnersAsOnADevice() {
        System.setProperty("robolectric.useRealSpinnerSelection", "true");
    }

    @After
    public void spinnersAsBefore() {
        // Clearing the property restores Robolectric's default spinner behaviour for any other
        // test class run in the same JVM.
        System.clearProperty("robolectric.useRealSpinnerSelection");
    }

    @Test
    public void semesterChoiceScheduleAndAttendanceNotSetYet() {
        MainActivity activity = classes("12345678", "pass1234");
        Fragment classes = page(activity);
        View list = classes.getView();
        // Before any choice the first semester is listed, with both of its courses and their
        // registered status.
        assertTrue(texts(list).containsAll(Arrays.asList("Spring 2025", CSCI250, "Dr. Nadim Saleh", MATH210, "Status: Registered")));

        ((Spinner) list.findViewById(R.id.spinnercsms)).setSelection(1);
        // The ENGL201 row appears only once the second semester's list has loaded, so it marks the
        // end of the reload.
        assertTrue(Screens.waitFor(() -> texts(list).contains("English Composition - ENGL201")));
        // The chosen semester's id is saved under the preference key classessemid, and the
        // download link below carries the same id.
        assertEquals("201", PreferenceStore.readPreference("classessemid"));
        assertTrue(texts(list).containsAll(Arrays.asList("Fall 2024", MATH210, "Status: Completed")));
        assertFalse(texts(list).contains(CSCI250));

        list.findViewById(R.id.download).performClick();
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // read only once.
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertTrue(browser.getAction().equals(Intent.ACTION_VIEW) && browser.getDataString().contains("saveStudentShedule.php?appid=NTIwMDE")
                && browser.getDataString().contains("semid=MjAx"));   // 52001 and 201 in Base64

        tap(activity, MATH210, "Attendance");
        assertTrue(Screens.waitFor(() -> "Attendance not set yet. Try Again Later.".equals(alertMessage())));
        answerYes();
        // Answering the dialog leaves the same ClassesFragment instance in front, not a fresh
        // copy.
        assertEquals(classes, page(activity));
    }

    @Test
    public void noCoursesWarnsWithTheDailyReminderTooManyRequestsAndAFailedLoadWarnAllPopBack() throws Exception {
        MainActivity activity = Screens.start();
        Screens.login(activity, "23456789", "pass2345", "53003");
        for (int n = 0; n < 3; n++) {
            final int i = n;
            // Each pass moves the clock three seconds past uptime before tapping the tile again.
            SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 3000);
            JSONObject limit = backend.Backend.data().getJSONObject("rateLimit");
            // Passes 0 and 1 allow 30 requests and get the no-courses warning; pass 2 allows 0, so
            // the rate-limit message shows instead.
            limit.put("requests", i < 2 ? 30 : 0);   // the third time every call is one too many
            try {
                Screens.click(activity.findViewById(R.id.homecontainer), "Classes");
                assertTrue(Screens.waitFor(() -> (i < 2 ? "You have no registered courses." : "Too many reuqests.").equals(alertMessage())));
            } finally {
                limit.put("requests", 30);
            }
            // The pop reminder activity is started only on pass 0; on the later passes no activity
            // is started and reminder is null.
            Intent reminder = shadowOf(activity).getNextStartedActivity();   // once a day only
            assertEquals(i == 0 ? pop.class.getName() : null, reminder == null ? null : reminder.getComponent().getClassName());
            answerYes();
            // Whatever the message, closing it leaves no fragment tagged classes.
            assertNull(activity.getFragmentManager().findFragmentByTag("classes"));
        }

        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 3000);
        JSONObject lina = find("students", "id", "23456789");
        // Without the student's applications the server call fails, and the app shows its
        // connection warning.
        Object applications = lina.remove("applications");   // the server fails until they are put back
        try {
            Screens.click(activity.findViewById(R.id.homecontainer), "Classes");
            assertTrue(Screens.waitFor(() -> "Please connect to internet".equals(alertMessage())));
        } finally {
            lina.put("applications", applications);
        }
        answerYes();
        assertNull(activity.getFragmentManager().findFragmentByTag("classes"));
    }

    @Test
    public void aFailedLoadOrAStaleSessionOnASemesterChangeSaysWrongApplication() throws Exception {
        // Two ways to the same result: first the server fails on the semester change, then a valid
        // server meets a token it no longer accepts.
        MainActivity failing = classes("12345678", "pass1234");
        JSONObject rami = find("students", "id", "12345678");
        Object applications = rami.remove("applications");   // the server fails until they are put back
        try {
            ((Spinner) page(failing).getView().findViewById(R.id.spinnercsms)).setSelection(1);
            TextView id = page(failing).getView().findViewById(R.id.textid);
            assertTrue(Screens.waitFor(() -> "WRONG APPLICATION".contentEquals(id.getText())));
        } finally {
            rami.put("applications", applications);
        }

        MainActivity activity = classes("12345678", "pass1234");
        // Overwriting the stored token makes the next semester request carry a session the server
        // rejects.
        PreferenceStore.writePreference("token", "stale");   // the student logged in on another device
        ((Spinner) page(activity).getView().findViewById(R.id.spinnercsms)).setSelection(1);
        TextView id = page(activity).getView().findViewById(R.id.textid);
        assertTrue(Screens.waitFor(() -> "WRONG APPLICATION".contentEquals(id.getText())));
    }

    @Test
    public void attendanceShowsTheAllowanceAndEachAbsence() {
        MainActivity activity = classes("12345678", "pass1234");
        tap(activity, CSCI250, "Attendance");
        // Three absence dates are listed, the excused one included, and 5 − 3 leaves the 2 still
        // allowed.
        assertTrue(Screens.waitFor(() -> texts(page(activity).getView()).contains("You still have 2 abscences allowed")));
        // subList(1, 15) skips the page's first text and checks the next fourteen in screen order:
        // the two notes, the three headings, then percent, status and date for each absence.
        assertEquals("[You must not exceed a total of 5 abscences, You still have 2 abscences allowed, Absence %, Status, Absence Dates,"
                + " 3.57%, Absent, 2025-02-17, 7.14%, Excused, 2025-03-05, 10.71%, Absent, 2025-03-24]", String.valueOf(texts(page(activity).getView()).subList(1, 15)));

        List<String> shown = texts(page(activity).getView());
        // Rebuilding the view must bring back exactly the same texts, so the page redraws from
        // data it kept rather than showing blanks.
        Screens.rebuildView(page(activity));
        assertTrue(Screens.waitFor(() -> texts(page(activity).getView()).contains("You still have 2 abscences allowed")));
        assertEquals(shown, texts(page(activity).getView()));
    }

    @Test
    public void gradesTypedScoresGiveTheLetterRefreshReloadsNoGradesPopsBack() throws Exception {
        MainActivity activity = classes("12345678", "pass1234");
        tap(activity, CSCI250, "Grades");
        View grades = page(activity).getView();
        assertTrue(Screens.waitFor(() -> texts(grades).contains("Quiz 1")));
        // The grades page opens with a notice about the allowed range for typed scores, which is
        // dismissed before reading the rows.
        assertTrue(alertMessage().startsWith("Simulated Numbers Should be between 10 and 100."));
        alert().dismiss();
        assertTrue(texts(grades).containsAll(Arrays.asList("CSCI250", "Introduction to Programming", "IP", "Empty", "Registered",
                "Midterm", "2025-03-20", "30", "78", "Project", "Final")));
        ViewGroup exams = grades.findViewById(R.id.frecycler_view);
        // A width above zero shows the Midterm title is laid out beside its stored score rather
        // than hidden.
        assertTrue(exams.getChildAt(2).findViewById(R.id.school).getWidth() > 0);   // Midterm's title beside its stored score
        // Typing one character at a time sends each keystroke through the input's text handling,
        // as a keyboard would.
        for (char key : "90.5".toCharArray()) ((EditText) exams.getChildAt(3).findViewById(R.id.examgarde)).append(String.valueOf(key));   // Project, 20 %
        ((EditText) exams.getChildAt(4).findViewById(R.id.examgarde)).setText("80");   // Final, 40 %
        grades.findViewById(R.id.GradeButton).performClick();
        // Weighted parts: 78 × 30 / 100 = 23.4, 90.5 × 20 / 100 = 18.1 and 80 × 40 / 100 = 32; the
        // sum 82.0 maps to B.
        assertEquals("82.0 B", text(grades, R.id.courseaverageid) + " " + text(grades, R.id.coursegradeid));   // 8.5 + 23.4 + 18.1 + 32

        JSONObject midterm = find("grades", "rosterId", "90001").getJSONArray("exams").getJSONObject(1);
        try {
            midterm.put("grade", "88");   // corrected on the server
            long t = SystemClock.uptimeMillis();   // a pull down from the top
            // A press at y 10, two moves down to y 400 and a release there make a pull-down
            // gesture on the refresh container.
            for (int[] e : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 150}, {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}})
                grades.findViewById(R.id.pullToRefresh).dispatchTouchEvent(MotionEvent.obtain(t, t, e[0], 100, e[1], 0));
            // The letter returning to IP shows the page reloaded from the server and dropped the
            // computed B.
            assertTrue(Screens.waitFor(() -> "IP".equals(text(grades, R.id.coursegradeid))));
            // After the reload the Project input is shown again with the typed score gone.
            assertTrue(exams.getChildAt(3).findViewById(R.id.examgarde).isShown());
            grades.findViewById(R.id.GradeButton).performClick();
            // With the server's Midterm at 88, 88 × 30 / 100 = 26.4, and nothing typed for Project
            // or Final, so the average is 34.9, an F.
            assertEquals("34.9 F", text(grades, R.id.courseaverageid) + " " + text(grades, R.id.coursegradeid));   // 8.5 + 26.4
        } finally {
            midterm.put("grade", "78");
        }

        MainActivity again = classes("12345678", "pass1234");
        Fragment list = page(again);
        tap(again, MATH210, "Grades");
        // MATH210 has no grade records, so its grades screen warns and, once answered, returns to
        // the list.
        assertTrue(Screens.waitFor(() -> "Grades not Found.".equals(alertMessage())));
        answerYes();
        assertEquals(list, page(again));
    }

    @Test
    public void evaluationFailingWarnsSubmittedIsKeptUntilReset() throws Exception {
        // The outer finally removes any evaluation kept for roster 90001, whichever assertion
        // fails first.
        try {
            MainActivity failing = classes("12345678", "pass1234");
            Object questions = backend.Backend.data().remove("evaluationForm");   // the server fails until it is put back
            try {
                tap(failing, CSCI250, "Evaluation");
                assertTrue(Screens.waitFor(() -> "Please connect to internet".equals(alertMessage())));
            } finally {
                backend.Backend.data().put("evaluationForm", questions);
            }
            answerYes();
            // After the failed form load, answering the warning leaves the course list in front.
            assertTrue(page(failing) instanceof ClassesFragment);

            MainActivity activity = classes("12345678", "pass1234");
            tap(activity, CSCI250, "Evaluation");
            View form = page(activity).getView(), submit = form.findViewById(R.id.submit);
            assertTrue(Screens.waitFor(() -> texts(form).contains("The course objectives were clear.")));
            List<View> rows = children(form.findViewById(R.id.part1));
            // The form has 20 rows: the first 17 take a choice button, the last 3 a typed answer.
            assertEquals(20, rows.size());
            // Rows 0 to 4 get strongly agree and rows 5 to 16 get neutral.
            for (int i = 0; i < 17; i++) rows.get(i).findViewById(i < 5 ? R.id.strongagreid : R.id.neutral).performClick();
            for (int i = 17; i < 20; i++) {
                // Submit stays hidden while any typed answer is still empty, checked before each
                // of the last three is filled.
                assertFalse(submit.isShown());
                ((EditText) rows.get(i).findViewById(R.id.display)).setText("Answer " + i);
            }
            // With the evaluations record set removed, submitting fails, the warning shows and the
            // form stays in front with its answers.
            Object kept = backend.Backend.data().remove("evaluations");   // the server fails until they are put back
            try {
                submit.performClick();
                assertTrue(Screens.waitFor(() -> "Please connect to internet".equals(alertMessage())));
                assertTrue(page(activity) instanceof EvaluationFragment);
            } finally {
                backend.Backend.data().put("evaluations", kept);
            }
            alert().dismiss();
            // Once the record set is back, the same answers are submitted again and the form
            // closes.
            submit.performClick();
            assertTrue(Screens.waitFor(() -> !(page(activity) instanceof EvaluationFragment)));
            JSONObject answers = find("evaluations", "rosterId", "90001").getJSONObject("answers");
            // All 20 answers are stored: Q101 holds 5 for strongly agree, Q305 holds 3 for
            // neutral, and Q403 holds the last typed answer.
            assertEquals("20 5 3 Answer 19", answers.length() + " " + answers.get("Q101") + " " + answers.get("Q305") + " " + answers.get("Q403"));

            MainActivity again = classes("12345678", "pass1234");
            tap(again, CSCI250, "Evaluation");
            TextView reset = page(again).getView().findViewById(R.id.submit);
            // Opening the evaluation of a course already answered turns the submit button into a
            // visible Reset.
            assertTrue(Screens.waitFor(() -> "Reset".contentEquals(reset.getText()) && reset.isShown()));
            reset.performClick();
            assertTrue(Screens.waitFor(() -> !(page(again) instanceof EvaluationFragment)));
            // Reset deletes the stored answers for roster 90001 on the server.
            assertNull(find("evaluations", "rosterId", "90001"));
        } finally {   // no answers kept for 90001, as at the start
            JSONArray kept = backend.Backend.data().getJSONArray("evaluations");
            // Walking backwards keeps the indexes of records not yet checked valid while matches
            // are removed.
            for (int i = kept.length() - 1; i >= 0; i--) if ("90001".equals(kept.getJSONObject(i).optString("rosterId"))) kept.remove(i);
        }
    }

    @Test
    public void officeHoursShowTheInstructorAndDaysOrNoDaysPopsBack() {
        MainActivity activity = classes("12345678", "pass1234");
        tap(activity, CSCI250, "Office hours");
        View hours = page(activity).getView();
        // The instructor's name marks the end of the load; the department, email and each
        // available day follow.
        assertTrue(Screens.waitFor(() -> texts(hours).contains("Dr. Nadim Saleh")));
        assertTrue(texts(hours).containsAll(Arrays.asList("Computer Science and Mathematics", "nadim.saleh@university.example",
                "Availability", "Monday 10:00 - 12:00, Room B210", "Wednesday 13:00 - 14:30, Room B210")));
        List<String> shown = texts(hours);
        Screens.rebuildView(page(activity));
        assertTrue(Screens.waitFor(() -> texts(page(activity).getView()).contains("Dr. Nadim Saleh")));
        assertEquals(shown, texts(page(activity).getView()));

        MainActivity again = classes("12345678", "pass1234");
        Fragment list = page(again);
        tap(again, MATH210, "Office hours");
        // MATH210 has no office days, so its screen warns and, once answered, returns to the same
        // list fragment.
        assertTrue(Screens.waitFor(() -> "No Days Found. Try Again Later .".equals(alertMessage())));
        answerYes();
        assertEquals(list, page(again));
    }

    /** The course list, then each course screen, left before its answer comes. */
    @Test
    public void leavingAScreenBeforeItsAnswerKeepsTheAppUp() throws Exception {
        MainActivity first = Screens.start();
        Screens.login(first, "12345678", "pass1234");
        // The first case leaves the dashboard while the course list is still loading.
        Screens.leaveWhileLoading(first, () -> Screens.click(first.findViewById(R.id.container), "Classes"));

        // With no attendance record set, the Attendance screen takes its not-set-yet path while
        // being left.
        Object attendance = backend.Backend.data().remove("attendance");   // not set yet for any course
        try {
            for (String[] screen : new String[][]{{CSCI250, "Grades"}, {MATH210, "Attendance"}, {CSCI250, "Evaluation"}, {MATH210, "Office hours"}}) {
                MainActivity activity = classes("12345678", "pass1234");
                Screens.leaveWhileLoading(activity, () -> tap(activity, screen[0], screen[1]));
                // Leaving a course screen before its answer arrives leaves the course list in
                // front and the activity running.
                assertTrue(page(activity) instanceof ClassesFragment);
            }
        } finally {
            backend.Backend.data().put("attendance", attendance);
        }
    }

    /** One holder bound to the header, then to later rows, as a list that scrolls reuses it. */
    @Test
    public void aRowHolderBoundAgainShowsItsNewRowAndCountsEachScoreOnce() {
        MainActivity activity = Screens.start();
        RecyclerView parent = new RecyclerView(activity);
        // The adapter adds each stored score into the TotalGrade preference, so it starts from 0
        // here.
        PreferenceStore.writePreference("TotalGrade", "0");
        GradeItem.GradeAdapter grades = new GradeItem.GradeAdapter(Arrays.asList(new GradeItem("Exam Title", "Exam Date", "%", "Grade"),
                new GradeItem("Midterm", "2025-03-20", "30", "78"), new GradeItem("Project", "2025-05-15", "20", "Empty"),
                new GradeItem("Final", "2025-06-05", "40", "Empty")));
        GradeItem.GradeAdapter.GradeViewHolder row = grades.onCreateViewHolder(parent, 0);
        grades.onBindViewHolder(row, 0);   // the header, white on blue
        grades.onBindViewHolder(row, 1);   // Midterm's stored score
        grades.onBindViewHolder(row, 1);   // scrolled away and back
        // Midterm bound twice still adds 78 × 30 / 100 = 23.4 only once.
        assertEquals("23.4", PreferenceStore.readPreference("TotalGrade"));
        // Rebinding from the white header row resets the title to the dark text colour.
        assertEquals(0xFF212121, row.schoolView.getCurrentTextColor());
        grades.onBindViewHolder(row, 2);   // Project, then Final: scores to type
        grades.onBindViewHolder(row, 3);
        // A row with no stored score shows an enabled input and hides the stored-score view.
        assertEquals(View.VISIBLE + " true " + View.GONE, row.examInput.getVisibility() + " " + row.examInput.isEnabled() + " " + row.examGradeView.getVisibility());
        assertEquals(0xFF212121, row.examInput.getCurrentTextColor());
        row.examInput.setText("80");
        // The holder now serves Final, so typing 80 adds 80 × 40 / 100 = 32 to 23.4, and the
        // earlier Project binding adds nothing.
        assertEquals("55.4", PreferenceStore.readPreference("TotalGrade"));   // 23.4 + 32 for Final alone, once

        TuitionFeeItem.TuitionFeeAdapter fees = new TuitionFeeItem.TuitionFeeAdapter(Arrays.asList(new TuitionFeeItem("Service", "Fee"),
                new TuitionFeeItem("Transcript", "10 $")));
        TuitionFeeItem.TuitionFeeAdapter.TuitionFeeViewHolder fee = fees.onCreateViewHolder(parent, 0);
        fees.onBindViewHolder(fee, 0);
        fees.onBindViewHolder(fee, 1);
        // Fee rows bound after the header also get the dark text colour back on both views.
        assertEquals(0xFF212121 + " " + 0xFF212121, fee.titleView.getCurrentTextColor() + " " + fee.priceView.getCurrentTextColor());
    }

    @Test
    public void classroomOpensTheCourseLink() {
        MainActivity activity = classes("12345678", "pass1234");
        tap(activity, CSCI250, "Classroom");
        // The link opens through a started activity, which appears only after the course's data
        // has loaded.
        assertTrue(Screens.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent link = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW + " https://lms.campus.example/classroom/CSCI250-A", link.getAction() + " " + link.getDataString());
    }

    @Test
    public void withdrawDropsTheCourseFromTheList() throws Exception {
        // The roster record is kept so that the finally block can restore it if the withdrawal
        // removed it.
        JSONObject roster = find("rosters", "id", "90009");
        try {
            MainActivity activity = classes("34567890", "pass3456");
            // This student's list opens with an academic probation notice above the courses.
            assertTrue(texts(page(activity).getView()).contains("Academic Probation: your cumulative GPA is 0.50."
                    + " Your load is limited to 12 credits; please meet your academic advisor."));
            tap(activity, "English Composition - ENGL201", "Withdraw");
            // Answering yes confirms the withdrawal; the server's reply then shows as a second
            // dialog.
            answerYes();
            assertTrue(Screens.waitFor(() -> "You have withdrawn from ENGL201 English Composition.".equals(alertMessage())));
            // The roster record for this enrolment is gone from the server.
            assertNull(find("rosters", "id", "90009"));
            ViewGroup frame = (ViewGroup) activity.findViewById(R.id.container).getParent();
            // The last child of the container's parent is the page drawn in front after the
            // withdrawal.
            View front = frame.getChildAt(frame.getChildCount() - 1);   // the page in front
            // The reloaded list shows the Fall 2024 semester without the dropped course.
            assertTrue(Screens.waitFor(() -> texts(front).contains("Fall 2024")));
            assertFalse(texts(front).contains("English Composition - ENGL201"));
        } finally {   // Jad is in ENGL201 again
            // The roster is put back only if it is missing, so a failure before the withdrawal
            // does not add a duplicate.
            if (find("rosters", "id", "90009") == null) backend.Backend.data().getJSONArray("rosters").put(roster);
        }
    }

    /** Starts the app, logs in and taps the dashboard's Classes tile; waits for the list. */
    private static MainActivity classes(String user, String pass) {
        // Each call starts a new activity, so tests can open several in a row without sharing
        // screens.
        MainActivity activity = Screens.start();
        Screens.login(activity, user, pass);
        Screens.click(activity.findViewById(R.id.container), "Classes");
        // The list counts as ready only when ClassesFragment is in front and its list shows at
        // least one row.
        assertTrue(Screens.waitFor(() -> page(activity) instanceof ClassesFragment
                && ((ViewGroup) page(activity).getView().findViewById(R.id.recycler_view)).getChildCount() > 0));
        return activity;
    }

    /** Opens a course row (its plus icon) and taps one of its buttons. */
    private static void tap(MainActivity activity, String course, String button) {
        // Every row whose texts include the course name has its plus icon clicked, which shows
        // that row's buttons.
        for (View row : children(page(activity).getView().findViewById(R.id.recycler_view)))
            if (texts(row).contains(course)) row.findViewById(R.id.plusicon).performClick();
        // The button is found by its text anywhere in the page in front, not only in the opened
        // row.
        Screens.click(page(activity).getView(), button);
    }

    private static void answerYes() {
        // Clicks the positive button of the dialog now shown, then lets the app settle before the
        // next check.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Screens.idle();
    }

    private static List<View> children(View group) {
        List<View> out = new ArrayList<>();
        // Lists only the direct children of the group, in layout order.
        for (int i = 0; i < ((ViewGroup) group).getChildCount(); i++) out.add(((ViewGroup) group).getChildAt(i));
        return out;
    }

    private static JSONObject find(String records, String key, String value) throws Exception {
        JSONArray all = backend.Backend.data().getJSONArray(records);
        // Returns the first record whose field equals the value; a record without the field reads
        // as an empty string and so never matches a non-empty value.
        for (int i = 0; i < all.length(); i++) if (value.equals(all.getJSONObject(i).optString(key))) return all.getJSONObject(i);
        return null;
    }
}
