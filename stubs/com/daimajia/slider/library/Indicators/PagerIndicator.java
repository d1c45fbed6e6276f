// Stand-in for the slider library's PagerIndicator: a platform View drawing one dot per slide,
// the current one solid.
package com.daimajia.slider.library.Indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class PagerIndicator extends View {
    public enum IndicatorVisibility { Visible }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count, current;

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by SliderLayout when its slides or current slide change. */
    public void show(int count, int current) {
        this.count = count;
        this.current = current;
        invalidate();
    }

    private float radius() {
        return 4 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), resolveSize((int) (radius() * 4), heightSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float r = radius(), step = r * 3, x = (getWidth() - step * (count - 1)) / 2;
        for (int i = 0; i < count; i++) {
            paint.setColor(i == current ? Color.WHITE : 0x80FFFFFF);
            canvas.drawCircle(x + i * step, getHeight() / 2f, r, paint);
        }
    }
}
