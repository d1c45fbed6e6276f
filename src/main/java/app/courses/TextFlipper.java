/*
 * Cycles a TextView through an array of strings using four alpha animations: fade out, hidden
 * pause, fade in and visible hold. Each animation's end listener starts the next, so after start()
 * the loop runs until the view's animation is replaced or cleared.
 */
package app.courses;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

public class TextFlipper {
    TextView textView;
    public String[] texts;
    public int index = 0;
    /**
     * These are milliseconds. fadeDuration serves both the fade-in and the fade-out.
     */
    int fadeDuration, pauseDuration, holdDuration;
    Animation fadeIn, fadeOut, pause, hold;

    public TextFlipper(TextView textView, String texts[]) {
        // With these defaults one cycle lasts 2000 + 3000 + 2000 + 5000 = 12000 ms.
        this(textView, 2000, 3000, 5000, texts);
    }

    public TextFlipper(TextView textView, int fadeDuration, int pauseDuration, int holdDuration, String texts[]) {
        this.textView = textView;
        this.texts = texts;
        this.fadeDuration = fadeDuration;
        this.pauseDuration = pauseDuration;
        this.holdDuration = holdDuration;
        initAnimations();
    }

    private void initAnimations() {

        fadeIn = new AlphaAnimation(0.0f, 1.0f);
        fadeIn.setDuration(fadeDuration);
        // From 1 to 1 keeps the text fully visible for holdDuration. pause, from 0 to 0, likewise
        // keeps it hidden.
        hold = new AlphaAnimation(1.0f, 1.0f);
        hold.setDuration(holdDuration);
        pause = new AlphaAnimation(0.0f, 0.0f);
        pause.setDuration(pauseDuration);
        fadeOut = new AlphaAnimation(1.0f, 0.0f);
        fadeOut.setDuration(fadeDuration);

        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                textView.startAnimation(hold);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
                // The index advances before the text is set, while alpha is still 0. With three
                // texts the fades in show texts[1], texts[2], texts[0] and repeat. An empty array
                // throws here.
                index++;
                if (index >= texts.length)
                    index = 0;
                textView.setText(texts[index]);
            }
        });
        hold.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                textView.startAnimation(fadeOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                textView.startAnimation(pause);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        pause.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                textView.startAnimation(fadeIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
    }

    public void start() {
        // The loop starts by fading out whatever the view shows now. texts[0] appears only after
        // the index wraps.
        textView.startAnimation(fadeOut);
    }
}
