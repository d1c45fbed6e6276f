// Stand-in for AndroidX DrawerLayout: a FrameLayout whose second child is the drawer, shown over the dimmed content while open.
package androidx.drawerlayout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {
    public interface DrawerListener {
        void onDrawerOpened(View drawerView);

        void onDrawerClosed(View drawerView);
    }

    private DrawerListener listener;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        drawer().setVisibility(GONE);
    }

    private View drawer() {
        return getChildAt(1);
    }

    public void setDrawerListener(DrawerListener listener) {
        this.listener = listener;
    }

    // There is one drawer, so the gravity only names it.
    public boolean isDrawerOpen(int gravity) {
        return drawer().getVisibility() == VISIBLE;
    }

    public void openDrawer(int gravity) {
        if (!isDrawerOpen(gravity)) {
            drawer().setVisibility(VISIBLE);
            if (listener != null) {
                listener.onDrawerOpened(drawer());
            }
        }
    }

    public void closeDrawers() {
        if (drawer().getVisibility() == VISIBLE) {
            drawer().setVisibility(GONE);
            if (listener != null) {
                listener.onDrawerClosed(drawer());
            }
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (child == drawer()) {
            canvas.drawColor(0x99000000);
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    // While the drawer is open, a touch on the content beside it closes the drawer.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        View drawer = drawer();
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && drawer.getVisibility() == VISIBLE
                && (event.getX() < drawer.getLeft() || event.getX() > drawer.getRight())) {
            closeDrawers();
            return true;
        }
        return false;
    }
}
