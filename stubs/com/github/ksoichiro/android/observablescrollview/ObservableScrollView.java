// Stand-in for the observable scroll view library's ObservableScrollView: a platform ScrollView.
// The fragments hand it their activity as ObservableScrollViewCallbacks only when the activity is
// one, and no activity here is, so it keeps neither the callbacks nor the touch interception view
// group.
package com.github.ksoichiro.android.observablescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class ObservableScrollView extends ScrollView {
    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollViewCallbacks(ObservableScrollViewCallbacks callbacks) {
    }

    public void setTouchInterceptionViewGroup(ViewGroup viewGroup) {
    }
}
