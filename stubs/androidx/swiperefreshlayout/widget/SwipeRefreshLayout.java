// Stand-in for AndroidX SwipeRefreshLayout: a FrameLayout that calls its refresh listener when pulled down from the top and shows a spinner while refreshing.
package androidx.swiperefreshlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/**
 * Unlike the AndroidX widget, the spinner is a plain ProgressBar child that neither follows the
 * finger nor animates, and isEnabled() and nested scrolling are ignored.
 */
public class SwipeRefreshLayout extends FrameLayout {
    public interface OnRefreshListener {
        void onRefresh();
    }

    private final int touchSlop;
    private final int pullDistance;
    private OnRefreshListener listener;
    private ProgressBar spinner;
    private float downY;
    private boolean pulling;

    public SwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullDistance = (int) (64 * context.getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshing(boolean refreshing) {
        if (spinner == null) {
            if (!refreshing) {
                return;
            }
            spinner = new ProgressBar(getContext());
            addView(spinner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        }
        spinner.setVisibility(refreshing ? VISIBLE : GONE);
    }

    private boolean isRefreshing() {
        return spinner != null && spinner.getVisibility() == VISIBLE;
    }

    // A downward drag counts as a pull only while the content cannot scroll up any further.
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !pulling && !isRefreshing()
                && event.getY() - downY > touchSlop
                && (getChildCount() == 0 || !getChildAt(0).canScrollVertically(-1))) {
            pulling = true;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isRefreshing() && event.getY() - downY > touchSlop) {
                    pulling = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (pulling && event.getY() - downY > pullDistance) {
                    setRefreshing(true);
                    if (listener != null) {
                        listener.onRefresh();
                    }
                }
                pulling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                break;
        }
        // Always consumes the event, even while refreshing or when the content can scroll up;
        // AndroidX returns false then.
        return true;
    }
}
