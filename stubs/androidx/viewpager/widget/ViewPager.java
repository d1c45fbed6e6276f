// Stand-in for AndroidX ViewPager: shows one page of its PagerAdapter at a time, paged by dragging or setCurrentItem.
package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Unlike AndroidX, page changes are instant rather than animated, and listeners get no scroll
 * offsets or scroll-state callbacks.
 */
public class ViewPager extends ViewGroup {
    public interface OnPageChangeListener {
        void onPageSelected(int position);
    }

    private final SparseArray<Object> items = new SparseArray<Object>();
    private final List<OnPageChangeListener> listeners = new ArrayList<OnPageChangeListener>();
    private final int touchSlop;
    private PagerAdapter adapter;
    private int currentItem;
    private float downX;
    private float lastX;
    private boolean dragging;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    // Each pager is given one adapter, once.
    public void setAdapter(PagerAdapter newAdapter) {
        // A null adapter throws here, and an earlier adapter's pages are not destroyed, whereas
        // AndroidX accepts null and tears the old adapter down.
        adapter = newAdapter;
        adapter.pager = this;
        populate();
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int item) {
        if (adapter == null) {
            return;
        }
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        boolean changed = item != currentItem;
        currentItem = item;
        populate();
        scrollTo(item * pageStep(), 0);
        if (changed) {
            for (OnPageChangeListener listener : listeners) {
                listener.onPageSelected(item);
            }
        }
    }

    // The only caller sets no margin.
    public void setPageMargin(int marginPixels) {
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    // Keeps the current page and its neighbours instantiated and drops the others.
    private void populate() {
        int count = adapter.getCount();
        for (int i = items.size() - 1; i >= 0; i--) {
            int position = items.keyAt(i);
            if (Math.abs(position - currentItem) > 1 || position >= count) {
                adapter.destroyItem(this, position, items.valueAt(i));
                items.removeAt(i);
            }
        }
        for (int position = currentItem - 1; position <= currentItem + 1; position++) {
            if (position >= 0 && position < count && items.get(position) == null) {
                items.put(position, adapter.instantiateItem(this, position));
            }
        }
        adapter.finishUpdate(this);
        requestLayout();
    }

    // Pages whose adapter position is now POSITION_NONE are destroyed and built again.
    void dataSetChanged() {
        for (int i = items.size() - 1; i >= 0; i--) {
            // Other returned positions are ignored, so a moved page stays keyed at its old
            // position, where AndroidX re-keys it.
            if (adapter.getItemPosition(items.valueAt(i)) == PagerAdapter.POSITION_NONE) {
                adapter.destroyItem(this, items.keyAt(i), items.valueAt(i));
                items.removeAt(i);
            }
        }
        adapter.finishUpdate(this);
        currentItem = Math.max(0, Math.min(currentItem, adapter.getCount() - 1));
        populate();
    }

    private int pageStep() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int positionOf(View child) {
        for (int i = 0; i < items.size(); i++) {
            if (adapter.isViewFromObject(child, items.valueAt(i))) {
                return items.keyAt(i);
            }
        }
        return -1;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
        int width = getMeasuredWidth() - getPaddingLeft() - getPaddingRight();
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int step = pageStep();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int position = positionOf(child);
            int left = getPaddingLeft() + Math.max(position, 0) * step;
            child.layout(left, getPaddingTop(), left + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        }
        if (!dragging) {
            scrollTo(currentItem * step, 0);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = lastX = event.getX();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging
                && Math.abs(event.getX() - downX) > touchSlop) {
            // Unlike AndroidX, a mostly vertical move and a horizontally scrollable child are not
            // weighed: any sideways move past touch slop starts a drag.
            startDrag(event.getX());
        }
        return dragging;
    }

    private void startDrag(float x) {
        dragging = true;
        lastX = x;
        getParent().requestDisallowInterceptTouchEvent(true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (adapter == null || adapter.getCount() == 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > touchSlop) {
                    startDrag(event.getX());
                }
                if (dragging) {
                    int max = (adapter.getCount() - 1) * pageStep();
                    scrollTo(Math.max(0, Math.min(max, getScrollX() + (int) (lastX - event.getX()))), 0);
                    lastX = event.getX();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // A drag over a quarter of a page turns the page in its direction.
                    float moved = downX - event.getX();
                    int target = currentItem + (moved > pageStep() / 4 ? 1 : moved < -pageStep() / 4 ? -1 : 0);
                    dragging = false;
                    // Fling velocity plays no part here and the page settles at once, where
                    // AndroidX weighs velocity and animates.
                    setCurrentItem(target);
                    scrollTo(currentItem * pageStep(), 0);
                }
                break;
        }
        return true;
    }
}
