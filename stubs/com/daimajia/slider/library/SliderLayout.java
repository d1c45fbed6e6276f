// Stand-in for the slider library's SliderLayout: a platform FrameLayout showing one slide at a
// time (a tap shows the next one) and keeping its PagerIndicator in step.
package com.daimajia.slider.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.Indicators.PagerIndicator;

public class SliderLayout extends FrameLayout {
    private PagerIndicator indicator;
    private int current;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> show(current + 1));
    }

    // The one caller asks for Visible, which the indicator already is.
    public void setIndicatorVisibility(PagerIndicator.IndicatorVisibility visibility) {
    }

    public void setCustomIndicator(PagerIndicator indicator) {
        this.indicator = indicator;
        show(current);
    }

    public void addSlider(BaseSliderView slider) {
        addView(slider.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        show(current);
    }

    private void show(int index) {
        int count = getChildCount();
        current = count == 0 ? 0 : index % count;
        for (int i = 0; i < count; i++) {
            getChildAt(i).setVisibility(i == current ? View.VISIBLE : View.GONE);
        }
        if (indicator != null) indicator.show(count, current);
    }
}
