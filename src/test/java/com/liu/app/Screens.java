package com.liu.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import app.admission.HomeLoginFragment;
import app.courses.PreferenceStore;

import com.liu.app.activity.MainActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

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

    /** Lets the main looper and the background requests run until the condition holds (10 s at most). */
    public static boolean waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) return true;
            try { Thread.sleep(20); } catch (InterruptedException e) { return false; }
        }
        return false;
    }

    public static boolean waitForText(View root, String text) {
        return waitFor(() -> texts(root).stream().anyMatch(t -> t.contains(text)));
    }

    /** The texts of the shown text views under root, in layout order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root.getRootView(), out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** Opens the drawer and taps the entry with this title. */
    public static void openDrawerEntry(Activity activity, String title) {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START);
        idle();
        click(activity.findViewById(R.id.nav_view), title);
        idle();
    }

    /** Logs in as a user does: the drawer's Login entry, the login card, the two fields and the button; waits for the dashboard. */
    public static void login(Activity activity, String user, String pass) {
        openDrawerEntry(activity, "Login");
        activity.findViewById(R.id.loginid).performClick();
        idle();
        View form = activity.getFragmentManager().findFragmentById(R.id.homecontainer).getView();
        ((EditText) form.findViewById(R.id.user)).setText(user);
        ((EditText) form.findViewById(R.id.pass)).setText(pass);
        form.findViewById(R.id.login).performClick();
        if (!waitFor(() -> activity.getFragmentManager().findFragmentById(R.id.container) instanceof HomeLoginFragment
                && "true".equals(PreferenceStore.readPreference("LoggedInSuccessfully")))) {
            throw new AssertionError("no dashboard after login: " + texts(activity.getWindow().getDecorView()));
        }
        idle();
    }

    /** Clicks the shown view whose text is exactly this one. */
    public static void click(View root, String text) {
        View v = find(root.getRootView(), text);
        if (v == null) throw new AssertionError("no view shows \"" + text + "\" in " + texts(root));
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
