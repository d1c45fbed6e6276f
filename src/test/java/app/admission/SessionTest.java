/*
 * Checks how MainActivity routes logins and handles the session under Robolectric, against the
 * in-process backend. The tests cover saved logins reopening the dashboard, the application list
 * or the instructor portal, a saved login without an application fetching a new token, and logout.
 * They also cover a token made stale by a second login elsewhere, and offline screens. Each test
 * starts a fresh activity and reads results from stored preferences, the top fragment, shadowed
 * web views and the backend's recorded requests.
 */
package app.admission;

import static com.liu.app.Screens.loginCard;
import static com.liu.app.Screens.page;
import static com.liu.app.Screens.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.webkit.WebView;

import app.courses.PreferenceStore;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SessionTest {

    @Test
    public void savedStudentLoginOpensTheDashboardOrTheApplicationList() {
        MainActivity activity = Screens.start();
        submit(activity, "12345678", "pass1234", true);
        loginCard(activity);
        // This student's saved login opens the dashboard page, while the next student's opens the
        // application list.
        assertTrue(page(activity) instanceof HomeLoginFragment);

        Screens.click(page(activity).getView(), "Logout");
        activity = Screens.start();
        submit(activity, "23456789", "pass2345", true);
        loginCard(activity);
        assertTrue(page(activity) instanceof ChooseAppFragment);
    }

    @Test
    public void instructorLoginShowsThePortalPageAndASavedOneReturnsToIt() {
        MainActivity activity = Screens.start();
        submit(activity, "instr01", "teach123", true);
        Fragment portal = page(activity, R.id.container);
        assertTrue(portal instanceof InstAdminLoginFragment);
        WebView web = portal.getView().findViewById(R.id.webView1);
        // The portal renders through loadDataWithBaseURL; waitFor polls until the shadow records
        // such a call.
        assertTrue(Screens.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null));
        String page = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("Welcome Dr. Nadim Saleh") && page.contains("Instructor portal"));

        loginCard(activity);   // the first tap already routes by the stored type
        assertTrue(page(activity) instanceof InstAdminLoginFragment);

        // Left while its page loads (the server holds its answer; the login card is tapped again), the portal puts nothing
        // into its closed web view; the new one shows the page.
        WebView left;
        synchronized (backend.Backend.data()) {
            loginCard(activity);
            left = page(activity).getView().findViewById(R.id.webView1);
            loginCard(activity);
        }
        WebView shown = page(activity).getView().findViewById(R.id.webView1);
        assertTrue(Screens.waitFor(() -> shadowOf(shown).getLastLoadDataWithBaseURL() != null));
        assertEquals(null, shadowOf(left).getLastLoadDataWithBaseURL());
    }

    @Test
    public void savedLoginWithoutApplicationReLogsInForANewToken() throws Exception {
        MainActivity activity = Screens.start();
        submit(activity, "45678901", "pass4567", true);
        String first = PreferenceStore.readPreference("token");
        loginCard(activity);
        assertTrue(page(activity) instanceof LoginFragment);
        // The type becomes NormalView once the re-login finishes, so the test waits for it before
        // reading the token.
        assertTrue(Screens.waitFor(() -> "NormalView".equals(PreferenceStore.readPreference("type"))));
        String token = PreferenceStore.readPreference("token");
        assertFalse(token.equals(first));
        // The fresh token differs from the first and matches the fourth student record, so the
        // card performed a real login.
        assertEquals(backend.Backend.data().getJSONArray("students").getJSONObject(3).getString("token"), token);
    }

    @Test
    public void dashboardTabsOpenEmailAndLogOut() {
        MainActivity activity = Screens.start();
        Screens.login(activity, "12345678", "pass1234");
        Screens.click(page(activity, R.id.container).getView(), "E-mail");
        assertTrue(page(activity) instanceof StudentEmailFragment);
        // The E-mail tab opens the email page, and its content arrives inside homecontainer.
        assertTrue(Screens.waitForText(activity.findViewById(R.id.homecontainer), "remaining reset password"));

        Screens.click(page(activity, R.id.container).getView(), "Logout");
        // Logout empties the stored token, finishes the activity and starts another with the
        // LOGOUT extra set.
        assertEquals("", PreferenceStore.readPreference("token"));
        assertTrue(activity.isFinishing());
        Intent relaunch = shadowOf(activity).getNextStartedActivity();
        assertTrue(relaunch.getBooleanExtra("LOGOUT", false));
    }

    @Test
    public void staleTokenClearsTheSessionAndClosesTheApp() throws Exception {
        MainActivity activity = Screens.start();
        Screens.login(activity, "12345678", "pass1234");
        // The same student logs in from another place: the server issues a new token.
        HttpURLConnection other = (HttpURLConnection) new URL("https://portal.example/Android/v_4_0/androidLogin.php").openConnection();
        other.setDoOutput(true);
        // A raw POST with the same credentials makes the backend issue a new token, leaving the
        // app's stored one stale.
        try (OutputStream out = other.getOutputStream()) { out.write("USER=12345678&PASS=pass1234".getBytes("UTF-8")); }
        assertEquals(200, other.getResponseCode());

        Screens.click(page(activity, R.id.container).getView(), "E-mail");
        // The rejection clears the student id at once but closes the app only after the main
        // looper advances 5 seconds.
        assertTrue(Screens.waitFor(() -> Screens.alertMessage().contains("You logged in from another place!")));
        assertEquals("", PreferenceStore.readPreference("stdid"));
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void offlineScreensShowConfigurationErrorAndSendNothing() {
        MainActivity activity = Screens.start();
        // A null active network is how ConnectivityManager reports being offline.
        shadowOf(activity.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Clearing the recorded requests makes the final check count only what this test sends.
        backend.Backend.requests.clear();
        submit(activity, "23456789", "pass2345", false); // the login form itself sends without checking
        assertTrue("Configuration Error!".equals(Screens.alertTitle()));

        Screens.click(activity.findViewById(R.id.container), "53001");
        Screens.click(page(activity).getView(), "E-mail");
        assertTrue(page(activity) instanceof StudentEmailFragment);
        assertTrue("Configuration Error!".equals(Screens.alertTitle()));
        Screens.idle();
        // Only two login requests were recorded, and none came from the E-mail page.
        assertEquals(Arrays.asList("androidLogin.php", "androidLogin.php"), backend.Backend.requests);
    }
}
