package app.courses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.liu.app.R;
import com.liu.app.Screens;
import com.liu.app.activity.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

@RunWith(RobolectricTestRunner.class)
public class TextFlipperTest {
    @Test
    public void fadesOutThenShowsTheNextTextInALoop() {
        MainActivity activity = Screens.start();
        TextView view = new TextView(activity);
        view.setText("Start");
        ((ViewGroup) activity.findViewById(R.id.container)).addView(view);
        Screens.idle();
        // The flipper never stops: frames must wait for the clock, or one idle pass would run its loop for ever.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(20));
        new TextFlipper(view, 100, 100, 100, new String[]{"One", "Two"}).start();

        List<String> shown = new ArrayList<>(List.of("Start"));
        for (long t = 0; t <= 1000; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (!view.getText().toString().equals(shown.get(shown.size() - 1))) shown.add(view.getText().toString());
        }
        // Fade out, pause, then the next text fades in and holds; after the last text the first comes again.
        assertEquals(List.of("Start", "Two", "One"), shown);
    }
}
