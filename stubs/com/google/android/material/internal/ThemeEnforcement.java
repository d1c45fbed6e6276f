// Stand-in for Material's ThemeEnforcement: reads the styled attributes from the context, with no theme check.
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class ThemeEnforcement {

    public static TypedArray obtainStyledAttributes(Context context, AttributeSet attrs, int[] attrIds, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, attrIds, defStyleAttr, defStyleRes);
    }
}
