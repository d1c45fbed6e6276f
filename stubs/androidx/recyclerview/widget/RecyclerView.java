// Stand-in for AndroidX RecyclerView: a vertical scrolling list holding one bound ViewHolder per adapter item.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ViewGroup {

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        // The list binds its rows again.
        public void notifyDataSetChanged() {
            if (recyclerView != null) {
                // Rows are rebound at once, inside this call, while AndroidX only marks the data
                // as changed and rebinds on the next layout pass.
                recyclerView.bindAll();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) {
            // A null itemView is accepted here, while AndroidX's ViewHolder throws
            // IllegalArgumentException for it.
            this.itemView = itemView;
        }

        // The adapter, layout and plain positions are the same in a list without animations; -1
        // before the holder is bound.
        public int getAdapterPosition() {
            return position;
        }

        public int getLayoutPosition() {
            return position;
        }

        public int getPosition() {
            return position;
        }
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ItemAnimator {
    }

    public static class State {
    }

    public abstract static class ItemDecoration {
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            outRect.set(0, 0, 0, 0);
        }

        public void onDraw(Canvas c, RecyclerView parent, State state) {
        }
    }

    public interface OnItemTouchListener {
        // Returning true makes this listener take the rest of the gesture.
        boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e);

        void onTouchEvent(RecyclerView rv, MotionEvent e);

        void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept);
    }

    public static class LayoutParams extends MarginLayoutParams {
        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }

    private final List<ViewHolder> holders = new ArrayList<ViewHolder>();
    private final List<ItemDecoration> decorations = new ArrayList<ItemDecoration>();
    private final List<OnItemTouchListener> touchListeners = new ArrayList<OnItemTouchListener>();
    private final State state = new State();
    private final Rect offsets = new Rect();
    private final int touchSlop;
    private Adapter adapter;
    private int contentHeight;
    private float downY;
    private float lastY;
    private boolean dragging;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setWillNotDraw(false);
    }

    public void setAdapter(Adapter newAdapter) {
        if (adapter != null) {
            adapter.recyclerView = null;
        }
        removeAllViews();
        holders.clear();
        scrollTo(0, 0);
        adapter = newAdapter;
        if (adapter != null) {
            adapter.recyclerView = this;
            bindAll();
        }
    }

    public Adapter getAdapter() {
        return adapter;
    }

    // Creates a holder for each item that has none, binds every holder to its position and drops
    // the holders past the end.
    @SuppressWarnings("unchecked")
    void bindAll() {
        int count = adapter.getItemCount();
        // Every item gets its own view, on screen or not, and views are never recycled, while
        // AndroidX creates and binds only the rows it lays out.
        for (int i = 0; i < count; i++) {
            if (i == holders.size()) {
                ViewHolder created = adapter.onCreateViewHolder(this, 0);
                holders.add(created);
                addView(created.itemView);
            }
            ViewHolder holder = holders.get(i);
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
        while (holders.size() > count) {
            removeView(holders.remove(count).itemView);
        }
        requestLayout();
        invalidate();
    }

    // The rows are always laid out top to bottom by this view itself, as a vertical
    // LinearLayoutManager would, and change without animations.
    public void setLayoutManager(LayoutManager layout) {
        requestLayout();
    }

    public void setItemAnimator(ItemAnimator animator) {
    }

    // Every row is laid out anyway, so a fixed size changes nothing here.
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    public void addItemDecoration(ItemDecoration decor) {
        decorations.add(decor);
        requestLayout();
        invalidate();
    }

    public void addOnItemTouchListener(OnItemTouchListener listener) {
        touchListeners.add(listener);
    }

    public View findChildViewUnder(float x, float y) {
        y += getScrollY();
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (x >= child.getLeft() && x <= child.getRight() && y >= child.getTop() && y <= child.getBottom()) {
                return child;
            }
        }
        return null;
    }

    public int getChildPosition(View child) {
        for (ViewHolder holder : holders) {
            if (holder.itemView == child) {
                return holder.position;
            }
        }
        return -1;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    private Rect offsetsOf(View child) {
        Rect all = new Rect();
        for (ItemDecoration decor : decorations) {
            offsets.setEmpty();
            decor.getItemOffsets(offsets, child, this, state);
            all.left += offsets.left;
            all.top += offsets.top;
            all.right += offsets.right;
            all.bottom += offsets.bottom;
        }
        return all;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int maxWidth = 0;
        contentHeight = getPaddingTop() + getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect off = offsetsOf(child);
            int horizontal = getPaddingLeft() + getPaddingRight() + lp.leftMargin + lp.rightMargin + off.left + off.right;
            child.measure(getChildMeasureSpec(widthMeasureSpec, horizontal, lp.width),
                    lp.height >= 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                            : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + horizontal);
            contentHeight += child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin + off.top + off.bottom;
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = maxWidth;
        }
        setMeasuredDimension(width, resolveSize(contentHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            Rect off = offsetsOf(child);
            int left = getPaddingLeft() + lp.leftMargin + off.left;
            int top = y + lp.topMargin + off.top;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            y = top + child.getMeasuredHeight() + lp.bottomMargin + off.bottom;
        }
        scrollTo(0, getScrollY());
    }

    private int maxScroll() {
        return Math.max(0, contentHeight - getHeight());
    }

    @Override
    public void scrollTo(int x, int y) {
        // This scrolls to y clamped between 0 and content height minus view height. For example,
        // with content 1000 and height 400, scrollTo(0, 700) stops at 600. AndroidX's scrollTo
        // only logs a warning and does not move.
        super.scrollTo(0, Math.max(0, Math.min(y, maxScroll())));
    }

    @Override
    protected int computeVerticalScrollRange() {
        return contentHeight;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ItemDecoration decor : decorations) {
            decor.onDraw(canvas, this, state);
        }
    }

    // Item touch listeners see each event first, as in onInterceptTouchEvent (the app's one never
    // claims the gesture, so onTouchEvent and onRequestDisallowInterceptTouchEvent are not called).
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        for (OnItemTouchListener listener : touchListeners) {
            // The returned value is dropped, so a listener answering true does not take the
            // gesture from the children as it would in AndroidX.
            listener.onInterceptTouchEvent(this, event);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = lastY = event.getY();
            dragging = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && maxScroll() > 0
                && Math.abs(event.getY() - downY) > touchSlop) {
            dragging = true;
            lastY = event.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return maxScroll() > 0;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getY() - downY) > touchSlop) {
                    dragging = true;
                    lastY = event.getY();
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    scrollBy(0, (int) (lastY - event.getY()));
                    lastY = event.getY();
                }
                return true;
            default:
                // Lifting the finger ends the scroll where it is, and there is no fling, unlike
                // AndroidX.
                dragging = false;
                return true;
        }
    }
}
