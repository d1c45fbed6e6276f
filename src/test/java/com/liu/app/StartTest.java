/*
 * Starts MainActivity through Screens and draws its decor view into an ARGB_8888 bitmap of the
 * same size, which it writes out as a PNG. It then asserts that the frame holds a
 * HomeLoginFragment tagged loginhome, that R.id.user reads Welcome, that the toolbar is shown and
 * that the profile image view exists.
 */
package com.liu.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import app.admission.HomeLoginFragment;

import com.liu.app.activity.MainActivity;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The README's start command: opens the app, saves target/start.png and prints the texts on screen. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {
    @Test
    public void opensOnTheHomePageWithToolbarHeaderAndDrawer() throws Exception {
        MainActivity activity = Screens.start();
        View root = activity.getWindow().getDecorView();

        // A view that has not been laid out has width or height 0, and createBitmap throws
        // IllegalArgumentException for that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so FileOutputStream throws
        // FileNotFoundException if there is no target folder there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Texts on screen: " + Screens.texts(root));

        assertTrue(activity.getFragmentManager().findFragmentById(R.id.frame) instanceof HomeLoginFragment);
        assertEquals("loginhome", activity.getFragmentManager().findFragmentById(R.id.frame).getTag());
        assertEquals("Welcome", ((TextView) activity.findViewById(R.id.user)).getText().toString());
        assertTrue(activity.findViewById(R.id.toolbar).isShown());
        assertTrue(activity.findViewById(R.id.img_profile) != null);
    }
}
