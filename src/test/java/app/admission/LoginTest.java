package app.admission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.courses.PreferenceStore;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Test
    public void studentWithOneApplicationReachesTheDashboard() {
        MainActivity activity = Screens.start();
        Screens.login(activity, "12345678", "pass1234");
        assertEquals("12345678", PreferenceStore.readPreference("stdid"));
        assertEquals("52001", PreferenceStore.readPreference("appid"));
        assertTrue(Screens.texts(activity.findViewById(R.id.container)).contains("Student ID:12345678"));
    }
}
