/*
 * Robolectric tests that drive the admission screens through a real MainActivity. Each test opens
 * the home page's admission card from the drawer's Login entry, then taps tiles and buttons by
 * their text with the Screens helpers. The tests check which fragment fills the admission
 * container or the container, what text it shows, and what the backend data holds afterwards.
 * Spinners fill asynchronously, so pick waits for items before choosing one by its text. Tests
 * that change the backend data put it back in a finally block, and the apply tests compare
 * applicant counts so a refused submission is seen to add nothing.
 */
package app.admission;

import static com.liu.app.Screens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.courses.TuitionItem;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class AdmissionTest {
    private MainActivity activity;
    /**
     * The decor view holds the activity's whole window, so tile taps find their text in whichever
     * fragment currently shows it.
     */
    private View root;

    /** Home page's admission card, then the given tiles. */
    private void open(String... tiles) {
        activity = Screens.start();
        root = activity.getWindow().getDecorView();
        Screens.openDrawerEntry(activity, "Login");
        activity.findViewById(R.id.admissionid).performClick();
        // Runs pending main-thread work so the admission fragment is committed before any tile is
        // tapped.
        Screens.idle();
        for (String t : tiles) Screens.click(root, t);
    }

    private static void pick(View page, int spinner, String item) {
        Spinner s = page.findViewById(spinner);
        // Spinner items arrive after a load; without this wait the loop below would see an empty
        // spinner.
        Screens.waitFor(() -> s.getCount() > 0);
        // If no item matches, the selection stays unchanged and the assertion below fails, naming
        // the missing item.
        for (int i = 0; i < s.getCount(); i++) if (item.equals(s.getItemAtPosition(i))) s.setSelection(i);
        Screens.idle();
        assertEquals(item, s.getSelectedItem());
    }

    /** Top to bottom: Beirut, Graduate, School of Engineering (the majors follow all three), every text field filled. */
    private View fillForm() {
        open("Apply Now");
        View form = page(activity, R.id.admissioncontainer).getView();
        ViewGroup fields = (ViewGroup) form.findViewById(R.id.level).getParent();
        // The campus spinner must sit above the level choice, since the majors list depends on
        // campus, level and school, in that order.
        assertTrue(fields.indexOfChild(form.findViewById(R.id.spinnercampus)) < fields.indexOfChild(form.findViewById(R.id.level)));
        pick(form, R.id.spinnercampus, "Beirut");
        Screens.click(form, "Graduate");
        pick(form, R.id.schoolspinner, "School of Engineering");
        // Once Beirut, Graduate and Engineering are set, the major list's first entry is this
        // graduate major.
        assertEquals("Computer Engineering", ((Spinner) form.findViewById(R.id.majorspinner)).getSelectedItem());
        // Every text field gets the same non-empty value, so the client-side empty-field check
        // passes.
        for (int id : new int[] {R.id.firstname, R.id.middlename, R.id.lastname, R.id.mothername, R.id.placeofbirth, R.id.contact,
                R.id.telephone, R.id.area, R.id.street, R.id.building, R.id.mobile, R.id.phone})
            ((EditText) form.findViewById(id)).setText("Nour");
        return form;
    }

    @Test
    public void admissionMenuTilesOpenTheirScreens() {
        open("Important Information");
        assertTrue(page(activity, R.id.admissioncontainer) instanceof ImportantInfoFragment);
        Screens.click(root, "Apply Now");
        assertTrue(page(activity, R.id.admissioncontainer) instanceof AdmissionApplyFragment);
        // Chooses a campus on the Apply screen before moving on, which also shows its campus list
        // has loaded.
        pick(page(activity, R.id.admissioncontainer).getView(), R.id.spinnercampus, "Beirut");
        Screens.click(root, "Schools and Majors");
        assertTrue(page(activity, R.id.admissioncontainer) instanceof AdmissionMajorsFragment);
    }

    @Test
    public void importantInfoTilesOpenTheirScreensAndNearestCampusNeedsLocation() {
        open("Important Information");
        Object[][] tiles = {{"Academic Rules", CampusChoiceFragment.class}, {"Required Documents", AdmissionRuleFragment.class},
                {"Tuition Fees", AdmissionTuitionFragment.class}, {"Entrance Exam Dates", ExamDateFragment.class}};
        for (Object[] t : tiles) {
            Screens.click(root, (String) t[0]);
            assertEquals(t[1], page(activity, R.id.admissioncontainer).getClass());
        }
        pick(page(activity, R.id.admissioncontainer).getView(), R.id.spinnercampus, "Beirut");
        Screens.click(root, "Nearest Campus");
        // The first tap, made without location permission, asks for fine and coarse location
        // together and leaves the exam dates page in place.
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        assertTrue(page(activity, R.id.admissioncontainer) instanceof ExamDateFragment);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // With both permissions granted, the same tile now opens the nearest-campus map.
        Screens.click(root, "Nearest Campus");
        assertTrue(page(activity, R.id.admissioncontainer) instanceof NearestCampusFragment);
    }

    @Test
    public void examDatesListTheChosenCampusDatesOrReferToUniversity() {
        open("Important Information");
        // Left before the dates arrive (the server holds its answer), the screen's load ends quietly.
        Screens.leaveWhileLoading(activity, () -> Screens.click(root, "Entrance Exam Dates"));
        // The second visit runs a normal load, unaffected by the dropped first one.
        Screens.click(root, "Entrance Exam Dates");
        View page = page(activity, R.id.admissioncontainer).getView();
        pick(page, R.id.spinnersemster, "Spring 2025");
        pick(page, R.id.spinnercampus, "Beirut");
        Screens.click(page, "Show dates");
        // Beirut in Spring 2025 lists both entrance exam sessions.
        assertTrue(Screens.texts(page).containsAll(Arrays.asList("Monday 20 January 2025 at 09:00", "Monday 3 February 2025 at 13:00")));
        pick(page, R.id.spinnercampus, "Saida");
        Screens.click(page, "Show dates");
        List<String> texts = Screens.texts(page);
        // Saida has no dates. The list is replaced rather than appended to, so Beirut's dates
        // disappear.
        assertTrue(texts.contains("Please Refer to University") && !texts.contains("Monday 20 January 2025 at 09:00"));
    }

    @Test
    public void tuitionShowsRatesAndServiceFeesOrTheServersWarning() throws Exception {
        open("Important Information");
        JSONObject data = backend.Backend.data();
        // Left before the fees arrive (the server holds its answer), the screen's answer is dropped.
        Screens.leaveWhileLoading(activity, () -> Screens.click(root, "Tuition Fees"));
        Screens.click(root, "Tuition Fees");
        // The fees arrive from the server, so the test waits until a fee title is on screen before
        // reading the page.
        assertTrue(Screens.waitForText(root, "Application Fee"));
        View page = page(activity, R.id.admissioncontainer).getView();
        assertTrue(Screens.texts(page).containsAll(
                Arrays.asList("School of Business", "USD 179", "USD 225", "Fee Title", "USD 50", "Student ID Replacement")));
        // A row holder that showed the white header shows a later row in the row's own text colour.
        RecyclerView rates = page.findViewById(R.id.frecycler_view);
        TuitionItem.TuitionAdapter adapter = (TuitionItem.TuitionAdapter) rates.getAdapter();
        // Builds a holder directly so the same one can be bound twice: first to header row 0, then
        // to data row 1.
        TuitionItem.TuitionAdapter.TuitionViewHolder holder = adapter.onCreateViewHolder(rates, 0);
        adapter.onBindViewHolder(holder, 0);
        adapter.onBindViewHolder(holder, 1);
        assertEquals("School of Business", holder.schoolView.getText().toString());
        // After the rebind, every cell has to use the row text colour rather than the header's
        // white.
        for (TextView cell : new TextView[] {holder.schoolView, holder.undergradView, holder.gradeView})
            assertEquals(0xFF212121, cell.getCurrentTextColor());
        // With no fees published the server answers code 0: its message is toasted, no fee row shows.
        JSONArray fees = data.getJSONArray("servicesFees");
        try {
            synchronized (data) { data.put("servicesFees", new JSONArray()); }
            // Leaving the page lets the next tap run a fresh load against the emptied fees.
            activity.onBackPressed();
            Screens.click(root, "Tuition Fees");
            assertTrue(Screens.waitFor(() -> "No service fees published".equals(ShadowToast.getTextOfLatestToast())));
            // The screen keeps rates but shows no service-fee header once the server returns no
            // fees.
            assertFalse(Screens.texts(page(activity, R.id.admissioncontainer).getView()).contains("Fee Title"));
        } finally {
            synchronized (data) { data.put("servicesFees", fees); }
        }
    }

    @Test
    public void everyUniversityInfoPageShowsItsText() {
        open("Important Information");
        // Tiles and buttons to tap, then a phrase of the text shown (rules open over the others, in container).
        String[][] pages = {{"Overview", "Education for all"}, {"Registration Period", "apply at any time"},
                {"Financial Aid", "Financial aid allows"}, {"Required Documents", "Freshman", "Freshman permission"},
                {"Undergraduate", "2. 1 copy of identification card"}, {"Graduate", "$50 non-refundable"},
                {"Transfer", "transcript + course description"}, {"Academic Rules", "GPA Rules", "Show", "Major GPA"},
                {"Financial Block", "Show", "financial blockage"}, {"Change Of Major", "Show", "To change a major"},
                {"Double Major", "Show", "double major should submit a petition"}};
        for (String[] p : pages) {
            // Every entry but the last is tapped in order; the last entry is a phrase the loaded
            // text must contain.
            for (int i = 0; i < p.length - 1; i++) Screens.click(root, p[i]);
            // Rule pages open in container over the admission pages, so that container is read
            // when it has a fragment.
            Fragment page = page(activity, R.id.container) != null ? page(activity, R.id.container) : page(activity, R.id.admissioncontainer);
            ShadowWebView.LoadDataWithBaseURL shown = shadowOf((WebView) page.getView().findViewById(R.id.text)).getLastLoadDataWithBaseURL();
            assertTrue(p[0], shown.data.contains(p[p.length - 1]));
            // The text is loaded with an explicit utf-8 encoding, which the curly apostrophe
            // checked below depends on.
            assertEquals("utf-8", shown.encoding);
        }
        // The web view reads the text as given: a percent sign and a curly apostrophe stay as they are.
        Screens.click(root, "Financial Aid");
        String financial = shadowOf((WebView) page(activity, R.id.admissioncontainer).getView().findViewById(R.id.text)).getLastLoadDataWithBaseURL().data;
        assertTrue(financial.contains("3. 50% financial aid") && financial.contains("the students\u2019 academic"));
    }

    @Test
    public void aFullApplicationIsRecordedAndItsNewIdShown() throws Exception {
        View form = fillForm();
        pick(form, R.id.spinnercountry, "France");
        pick(form, R.id.spinnernationality, "French");
        Screens.click(form, "Female");
        EditText dob = form.findViewById(R.id.dateid);
        // An ACTION_UP one pixel inside the field's right edge opens the date picker rather than a
        // keyboard.
        dob.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, dob.getRight() - 1, 5, 0));
        Screens.idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // DatePicker months start at zero, so 2 is March. The field shows it as 03/15/2001 and the
        // server stores it as 2001-03-15.
        picker.updateDate(2001, 2, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Screens.idle();
        assertEquals("03/15/2001", dob.getText().toString());

        Screens.click(form, "Submit application");
        assertTrue(Screens.waitFor(() -> "Done".equals(Screens.alertTitle())));
        // The new ID is taken from the confirmation message and must match the stored applicant's
        // applicationId.
        String id = Screens.alertMessage().replace("Your applicant ID ", "");
        JSONArray all = backend.Backend.data().getJSONArray("applicants");
        // The newest applicant is the last one in the array.
        JSONObject a = all.getJSONObject(all.length() - 1);
        // Key and value pairs: the level and gender are stored in lower case, and the major,
        // campus and semester as the codes shown.
        String[] expected = {"applicationId", id, "fname", "Nour", "educLevel", "graduate", "major", "31", "campus", "1", "semester", "202",
                "country", "France", "nationality", "French", "gender", "female", "DoB", "2001-03-15"};
        // Steps two at a time, one key and its expected value per assertion; the key doubles as
        // the failure message.
        for (int i = 0; i < expected.length; i += 2) assertEquals(expected[i], expected[i + 1], a.getString(expected[i]));
    }

    @Test
    public void applyRefusesAnEmptyFieldAndShowsTheServersReason() throws Exception {
        View form = fillForm();
        int before = backend.Backend.data().getJSONArray("applicants").length();
        ((EditText) form.findViewById(R.id.phone)).setText("");
        Screens.click(form, "Submit application");
        // An empty field is caught before any request: a Missing Info alert and no post.
        assertEquals("Missing Info", Screens.alertTitle());
        // Major 31 is taught in Beirut only: the server answers code 0 and its reason.
        ((EditText) form.findViewById(R.id.phone)).setText("01 234567");
        // Beirut's graduate major is kept while the campus changes, so the server refuses the
        // pair.
        pick(form, R.id.spinnercampus, "Tripoli");
        Screens.click(form, "Submit application");
        assertTrue(Screens.waitFor(() -> "Error".equals(Screens.alertTitle())));
        assertEquals("The chosen major is not offered at this campus", Screens.alertMessage());
        Screens.alert().dismiss();
        // Tripoli teaches two undergraduate majors of Engineering, no graduate one and no Pharmacy: a school or level
        // without majors empties the major list, and no major of the former list is sent.
        Spinner majors = form.findViewById(R.id.majorspinner);
        Screens.click(form, "Undergraduate");
        assertEquals(2, majors.getCount());
        pick(form, R.id.schoolspinner, "School of Pharmacy");
        // A school with no majors at this campus empties the list instead of keeping Engineering's
        // majors.
        assertEquals(0, majors.getCount());
        Screens.click(form, "Submit application");
        assertTrue(Screens.waitFor(() -> "Error".equals(Screens.alertTitle())));
        // With no major selected, the submission is stopped and reported as a missing major.
        assertEquals("Missing major", Screens.alertMessage());
        Screens.alert().dismiss();
        pick(form, R.id.schoolspinner, "School of Engineering");
        assertEquals(2, majors.getCount());
        Screens.click(form, "Graduate");
        // Switching the level back to Graduate at Tripoli also empties the list.
        assertEquals(0, majors.getCount());
        // None of the three refused submissions added an applicant.
        assertEquals(before, backend.Backend.data().getJSONArray("applicants").length());
    }

    @Test
    public void schoolMajorsOpenTheirDetailsAndDocuments() {
        open("Schools and Majors", "School of Engineering", "Show majors");
        assertTrue(Screens.waitForText(root, "Computer Engineering"));
        List<String> list = Screens.texts(page(activity, R.id.container).getView());
        // Each level heading is followed by its bulleted majors, in this order.
        assertEquals(Arrays.asList("Undergraduate majors", "\u25cf  Computer Science", "\u25cf  Electrical Engineering", "Graduate majors",
                "\u25cf  Computer Engineering"), list.subList(list.indexOf("Undergraduate majors"), list.size()));
        // Another page takes the list's place and Back brings it back: its view and its load run again, each major once.
        activity.getFragmentManager().beginTransaction().replace(R.id.container, new Fragment()).addToBackStack(null).commit();
        Screens.idle();
        activity.onBackPressed();
        assertTrue(Screens.waitFor(() -> {
            List<String> again = Screens.texts(page(activity, R.id.container).getView());
            // Comparing with the earlier list shows the reload added no major twice.
            return again.contains("\u25cf  Computer Engineering") && again.equals(list);
        }));
        Screens.click(root, "\u25cf  Computer Engineering");
        View detail = page(activity, R.id.listcontainer).getView();
        // The detail page shows the title, credits, level and price; Graduate comes from the
        // graduate majors list the row was tapped in.
        assertTrue(Screens.texts(detail).containsAll(Arrays.asList("Computer Engineering", "36", "Graduate", "285 USD")));
        String[][] tiles = {{"Brochure", "COMP.pdf"}, {"Poster", "COMP-POS.pdf"}, {"Course descriptions", "COMP-DES.pdf"}};
        for (String[] t : tiles) {
            Screens.click(detail, t[0]);
            // Each tile opens the major's document through an online document viewer rather than
            // downloading the file.
            assertEquals("https://docs.google.com/gview?embedded=true&url=http://www.campus.example/metaData/" + t[1],
                    shadowOf(activity).getNextStartedActivity().getDataString());
        }
    }
}
