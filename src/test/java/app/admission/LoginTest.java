package app.admission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import app.courses.PreferenceStore;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** Back to the home cards through the drawer's Login entry, then a tap on the login card. */
    static void loginCard(MainActivity activity) {
        Screens.openDrawerEntry(activity, "Login");
        // A user takes a moment: the home page's card animations (1.5 s) run while it is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.loginid).performClick();
        Screens.idle();
    }

    /** Fills the login form (remember box as asked), taps Login and waits for the answer to be handled. */
    static void submit(MainActivity activity, String user, String pass, boolean remember) {
        loginCard(activity);
        View form = activity.getFragmentManager().findFragmentById(R.id.homecontainer).getView();
        ((EditText) form.findViewById(R.id.user)).setText(user);
        ((EditText) form.findViewById(R.id.pass)).setText(pass);
        ((CheckBox) form.findViewById(R.id.check)).setChecked(remember);
        form.findViewById(R.id.login).performClick();
        assertTrue(Screens.waitFor(() -> "1".equals(PreferenceStore.readPreference("Donee"))));
        Screens.idle();
    }

    static JSONObject student(int index) throws Exception {
        return backend.Backend.data().getJSONArray("students").getJSONObject(index);
    }

    @Test
    public void studentWithOneApplicationReachesTheDashboard() throws Exception {
        MainActivity activity = Screens.start();
        backend.Backend.requests.clear();
        Screens.login(activity, "12345678", "pass1234");
        assertEquals(2, backend.Backend.requests.stream().filter("androidLogin.php"::equals).count());
        String[] stored = {"stdid", "12345678", "stdname", "Rami Haddad", "appid", "52001", "nbofApp", "1", "login", "success",
                "LoggedInSuccessfully", "true", "username", "12345678", "password", "pass1234", "token", student(0).getString("token")};
        for (int i = 0; i < stored.length; i += 2) assertEquals(stored[i], stored[i + 1], PreferenceStore.readPreference(stored[i]));
        assertTrue(PreferenceStore.readPreference("stdpic").endsWith("/12345678.png"));
        assertEquals("Rami Haddad", new JSONObject(PreferenceStore.readPreference("response")).getString("studentNAME"));

        View dashboard = activity.findViewById(R.id.container);
        assertTrue(Screens.texts(dashboard).containsAll(java.util.Arrays.asList("Rami Haddad", "Student ID:12345678", "App ID:52001")));
        ImageView photo = dashboard.findViewById(R.id.profile);
        assertTrue(Screens.waitFor(() -> photo.getDrawable() instanceof BitmapDrawable));
    }

    @Test
    public void studentWithSeveralApplicationsChoosesOneAfterTheVersionCheck() throws Exception {
        JSONObject version = backend.Backend.data().getJSONObject("version");
        version.put("latest", "4.1"); // the server now asks for an update of the installed 4.0
        try {
            MainActivity activity = Screens.start();
            submit(activity, "23456789", "pass2345", false);
            assertTrue(activity.getFragmentManager().findFragmentById(R.id.container) instanceof ChooseAppFragment);
            assertTrue(Screens.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && "You must update the application"
                    .equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()))));
            ShadowAlertDialog.getLatestAlertDialog().dismiss();

            Screens.click(activity.findViewById(R.id.container), "53002");
            assertEquals("53002", PreferenceStore.readPreference("appid"));
            assertTrue(activity.getFragmentManager().findFragmentById(R.id.homecontainer) instanceof HomeLoginFragment);
            assertTrue(Screens.texts(activity.findViewById(R.id.homecontainer)).contains("App ID:53002"));
        } finally {
            version.put("latest", "4.0");
        }
    }

    @Test
    public void loginFormChecksItsFieldsAndCredentialsAndRemembers() {
        MainActivity activity = Screens.start();
        loginCard(activity);
        View form = activity.getFragmentManager().findFragmentById(R.id.homecontainer).getView();
        ((EditText) form.findViewById(R.id.user)).setText("12345678");
        form.findViewById(R.id.login).performClick();
        assertEquals("Both fields are required", ShadowToast.getTextOfLatestToast());

        ((CheckBox) form.findViewById(R.id.check)).setChecked(true);
        assertEquals("true", PreferenceStore.readPreference("savelogin"));

        ((EditText) form.findViewById(R.id.pass)).setText("wrong");
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 3000);
        form.findViewById(R.id.login).performClick();
        assertTrue(Screens.waitFor(() -> "failed".equals(PreferenceStore.readPreference("login"))));
        assertEquals("Username Or Password is incorrect", ShadowToast.getTextOfLatestToast());
    }
}
