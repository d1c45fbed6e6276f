package com.liu.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.admission.ChooseAppFragment;
import app.admission.HomeLoginFragment;
import app.courses.PreferenceStore;

import com.liu.app.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Runs the app as a user does: starts the backend stand-in and MainActivity, waits for answers, reads the screen. */
public final class Screens {
    private Screens() {}

    public static MainActivity start() {
        backend.Backend.start();
        // A device has been up for a while: the screens ignore taps within 2 s of the clock's start.
        SystemClock.setCurrentTimeMillis(SystemClock.uptimeMillis() + 60000);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper and the background requests run until the condition holds (30 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    /** Waits until the background tasks started so far have answered and their results are handled. */
    public static void settle() {
        CountDownLatch done = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(done::countDown);   // runs once the tasks before it have posted their results
        if (!waitFor(() -> done.getCount() == 0)) throw new AssertionError("background tasks still running");
        idle();
    }

    /** Whether a loading dialog is up. */
    public static boolean loading() {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d instanceof ProgressDialog && d.isShowing()) return true;
        return false;
    }

    /** Runs open (a step that opens a page) and Back while the stand-in holds its answers, then waits until they are handled and no loading dialog shows. */
    public static void leaveWhileLoading(Activity activity, Runnable open) {
        synchronized (backend.Backend.data()) {   // the stand-in answers only once it has the data's lock
            open.run();
            activity.onBackPressed();
            idle();
        }
        settle();
        if (!waitFor(() -> !loading())) throw new AssertionError("a loading dialog stays up");
    }

    /** Takes the page's view down and builds it again, as a return to it from the back stack does; returns the new view. */
    public static View rebuildView(Fragment page) {
        page.getFragmentManager().beginTransaction().detach(page).commitNow();
        page.getFragmentManager().beginTransaction().attach(page).commitNow();
        return page.getView();
    }

    /** Runs with the stand-in's answer to this endpoint changed by edit; its own answer comes back after. */
    public static void answering(String endpoint, UnaryOperator<String> edit, Runnable run) {
        backend.Backend.Endpoint[] own = new backend.Backend.Endpoint[1];
        own[0] = backend.Backend.route(endpoint, r -> edit.apply(own[0].answer(r)));
        try {
            run.run();
        } finally {
            backend.Backend.route(endpoint, own[0]);
        }
    }

    public static boolean waitForText(View root, String text) {
        return waitFor(() -> texts(root).stream().anyMatch(t -> t.contains(text)));
    }

    /** The texts of the shown text views under root, in layout order (none when there is no root). */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        if (root != null) collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The page on top of the container. */
    public static Fragment page(Activity activity, int container) {
        return activity.getFragmentManager().findFragmentById(container);
    }

    /** The page on top of homecontainer, where the dashboard's tiles and the login card open theirs. */
    public static Fragment page(Activity activity) {
        return page(activity, R.id.homecontainer);
    }

    /** The alert shown last and still up (loading dialogs left aside); null when none. */
    public static AlertDialog alert() {
        List<Dialog> all = ShadowDialog.getShownDialogs();
        for (int i = all.size() - 1; i >= 0; i--)
            if (all.get(i).isShowing() && all.get(i) instanceof AlertDialog && !(all.get(i) instanceof ProgressDialog)) return (AlertDialog) all.get(i);
        return null;
    }

    /** The title of the alert up, "" when none. */
    public static String alertTitle() {
        return alert() == null ? "" : String.valueOf(shadowOf(alert()).getTitle());
    }

    /** The message of the alert up, "" when none. */
    public static String alertMessage() {
        return alert() == null ? "" : String.valueOf(shadowOf(alert()).getMessage());
    }

    /** Opens the drawer and taps the entry with this title. */
    public static void openDrawerEntry(Activity activity, String title) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        idle();
        click(activity.findViewById(R.id.nav_view), title);
        idle();
    }

    /** Back to the home cards through the drawer's Login entry, then a tap on the login card. */
    public static void loginCard(Activity activity) {
        openDrawerEntry(activity, "Login");
        // A user takes a moment: the home page's card animations (1.5 s) run while it is shown.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        activity.findViewById(R.id.loginid).performClick();
        idle();
    }

    /** Fills the login form (remember box as asked), taps Login and waits for the answer to be handled. */
    public static void submit(Activity activity, String user, String pass, boolean remember) {
        loginCard(activity);
        View form = page(activity).getView();
        ((EditText) form.findViewById(R.id.user)).setText(user);
        ((EditText) form.findViewById(R.id.pass)).setText(pass);
        ((CheckBox) form.findViewById(R.id.check)).setChecked(remember);
        form.findViewById(R.id.login).performClick();
        if (!waitFor(() -> "1".equals(PreferenceStore.readPreference("Donee")))) throw new AssertionError("no answer to the login");
        idle();
    }

    /** Logs in as a user does: the drawer's Login entry, the login card, the two fields and the button; waits for the dashboard. */
    public static void login(Activity activity, String user, String pass) {
        submit(activity, user, pass, false);
        dashboard(activity, R.id.container);
    }

    /** Logs in a student with several applications and picks one in the chooser; waits for its dashboard. */
    public static void login(Activity activity, String user, String pass, String appid) {
        submit(activity, user, pass, false);
        if (!waitFor(() -> page(activity, R.id.container) instanceof ChooseAppFragment && texts(page(activity, R.id.container).getView()).contains(appid)))
            throw new AssertionError("no application " + appid + " to choose: " + texts(activity.getWindow().getDecorView()));
        click(activity.findViewById(R.id.container), appid);
        dashboard(activity, R.id.homecontainer);
    }

    private static void dashboard(Activity activity, int container) {
        if (!waitFor(() -> page(activity, container) instanceof HomeLoginFragment
                && "true".equals(PreferenceStore.readPreference("LoggedInSuccessfully")))) {
            throw new AssertionError("no dashboard after login: " + texts(activity.getWindow().getDecorView()));
        }
        idle();
    }

    /** Clicks the shown view whose text is exactly this one. */
    public static void click(View root, String text) {
        View v = find(root.getRootView(), text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\" in " + texts(root.getRootView()));
        while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
        v.performClick();
        idle();
    }

    private static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }
}
