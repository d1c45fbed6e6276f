/*
 * Draws a drawable_divider strip under every child that RecyclerView currently has laid out. Each
 * strip spans the list's width inside its horizontal padding and starts just below the child's
 * bottom margin.
 */
package app.courses;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.liu.app.R;

public class DividerDecoration extends RecyclerView.ItemDecoration {
    private Drawable divider;

    public DividerDecoration(Context context) {
        // The drawable is loaded once and reused for every divider, with new bounds each time.
        divider = context.getResources().getDrawable(R.drawable.drawable_divider);
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();

        for (int nChild = 0; nChild < childCount; nChild++) {

            final View child = parent.getChildAt(nChild);
            final RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) child.getLayoutParams();
            // For example, a child with bottom 300 and bottomMargin 8 and a divider with intrinsic
            // height 2 gives the strip top 308 and bottom 310.
            final int top = child.getBottom() + layoutParams.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(canvas);
        }
    }
}
