// Stand-in for AppCompat's ActionBar (invented member names kept): wraps the platform android.app.ActionBar.
package androidx.appcompat.app;

public class ActionBar {
    private final android.app.ActionBar bar;

    ActionBar(android.app.ActionBar bar) {
        this.bar = bar;
    }

    // setDisplayShowTitleEnabled
    public void t(boolean showTitle) {
        bar.setDisplayShowTitleEnabled(showTitle);
    }
}
