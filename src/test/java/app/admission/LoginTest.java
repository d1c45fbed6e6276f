/*
 * Robolectric tests that drive login through the app's main activity against an in-process
 * backend, whose request log and data the tests read and, in one test, change. The first test logs
 * in a student with one application. It checks the count of login requests, each value saved in
 * preferences, and the dashboard's texts and loaded photo. The second raises the server's latest
 * version so that an update alert shows beside the application chooser, then puts the version
 * back. The third covers the form's empty-field toast, the remember checkbox and a wrong password.
 */
package app.admission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import app.courses.PreferenceStore;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void studentWithOneApplicationReachesTheDashboard() throws Exception {
        MainActivity activity = Screens.start();
        // The backend's request log is shared, so it is cleared right before the login; the count
        // below then holds only this login's requests, not those made while the app started.
        backend.Backend.requests.clear();
        Screens.login(activity, "12345678", "pass1234");
        assertEquals(2, backend.Backend.requests.stream().filter("androidLogin.php"::equals).count());
        // Flat key/value pairs: each even index is a preference key and the next index its
        // expected value; the token is read from the first student in the backend data instead of
        // being written out.
        String[] stored = {"stdid", "12345678", "stdname", "Rami Haddad", "appid", "52001", "nbofApp", "1", "login", "success",
                "LoggedInSuccessfully", "true", "username", "12345678", "password", "pass1234", "token", backend.Backend.data().getJSONArray("students").getJSONObject(0).getString("token")};
        // The key is passed as the assertion message, so a failure names the preference that
        // differs.
        for (int i = 0; i < stored.length; i += 2) assertEquals(stored[i], stored[i + 1], PreferenceStore.readPreference(stored[i]));
        assertTrue(PreferenceStore.readPreference("stdpic").endsWith("/12345678.png"));
        assertEquals("Rami Haddad", new JSONObject(PreferenceStore.readPreference("response")).getString("studentNAME"));

        View dashboard = activity.findViewById(R.id.container);
        assertTrue(Screens.texts(dashboard).containsAll(java.util.Arrays.asList("Rami Haddad", "Student ID:12345678", "App ID:52001")));
        ImageView photo = dashboard.findViewById(R.id.profile);
        // The photo arrives after the dashboard is shown, so the test polls until the image view
        // holds a bitmap.
        assertTrue(Screens.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void studentWithSeveralApplicationsChoosesOneAfterTheVersionCheck() throws Exception {
        JSONObject version = backend.Backend.data().getJSONObject("version");
        version.put("latest", "4.1"); // the server now asks for an update of the installed 4.0
        // The backend data is shared by every test, so the finally block puts "4.0" back even when
        // an assertion fails.
        try {
            MainActivity activity = Screens.start();
            Screens.submit(activity, "23456789", "pass2345", false);
            assertTrue(Screens.page(activity, R.id.container) instanceof ChooseAppFragment);
            assertTrue(Screens.waitFor(() -> "You must update the application".equals(Screens.alertMessage())));
            Screens.alert().dismiss();

            // Tapping the text of an application number picks that application, which is then
            // expected in the saved appid and on the home page.
            Screens.click(activity.findViewById(R.id.container), "53002");
            assertEquals("53002", PreferenceStore.readPreference("appid"));
            assertTrue(Screens.page(activity) instanceof HomeLoginFragment);
            assertTrue(Screens.texts(activity.findViewById(R.id.homecontainer)).contains("App ID:53002"));
        } finally {
            version.put("latest", "4.0");
        }
    }

    @Test
    public void loginFormChecksItsFieldsAndCredentialsAndRemembers() {
        MainActivity activity = Screens.start();
        Screens.loginCard(activity);
        View form = Screens.page(activity).getView();
        ((EditText) form.findViewById(R.id.user)).setText("12345678");
        // Only the user field is filled, so this click meets the both-fields check.
        form.findViewById(R.id.login).performClick();
        assertEquals("Both fields are required", ShadowToast.getTextOfLatestToast());

        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
        // Checking the box writes the savelogin preference at once, before any login is attempted.
        assertEquals("true", PreferenceStore.readPreference("savelogin"));

        ((EditText) form.findViewById(R.id.pass)).setText("wrong");
        // The clock is moved three seconds past uptime before the second click, the same step the
        // records tests take for tiles that ignore a tap within a second of the last one.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 3000);
        form.findViewById(R.id.login).performClick();
        // The failed answer comes asynchronously; waiting for the stored login value to become
        // "failed" ensures the toast checked next is the one from that answer.
        assertTrue(Screens.waitFor(() -> "failed".equals(PreferenceStore.readPreference("login"))));
        assertEquals("Username Or Password is incorrect", ShadowToast.getTextOfLatestToast());
    }
}
