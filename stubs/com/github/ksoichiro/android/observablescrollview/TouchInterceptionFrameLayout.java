// Stand-in for the observable scroll view library's TouchInterceptionFrameLayout: a platform FrameLayout.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TouchInterceptionFrameLayout extends FrameLayout {
    public TouchInterceptionFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
