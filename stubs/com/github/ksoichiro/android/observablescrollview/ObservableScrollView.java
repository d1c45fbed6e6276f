// Stand-in for the observable scroll view library's ObservableScrollView: a platform ScrollView
// that tells its g2.b_2 callbacks each scroll (first scroll of a touch, and whether a finger drags).
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    private g2.b_2 callbacks;
    // The view group that may take over touches at the top of the scroll (kept; nothing here hands them on).
    private ViewGroup touchInterceptionViewGroup;
    private boolean dragging, firstScroll;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(g2.b_2 callbacks) {
        this.callbacks = callbacks;
    }

    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
        touchInterceptionViewGroup = viewGroup;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) firstScroll = dragging = true;
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) dragging = false;
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (callbacks != null) callbacks.onScrollChanged(t, firstScroll, dragging);
        firstScroll = false;
    }
}
