// Stand-in for Material's ThemeEnforcement (invented names kept): keeps the context and reads the styled attributes from it.
package com.google.android.material.internal;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

public class l_2 {

    // The context is used as it is; no theme check.
    public static Context f(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        return context;
    }

    // obtainStyledAttributes
    public static TypedArray k(Context context, AttributeSet attrs, int[] attrIds, int defStyleAttr, int defStyleRes) {
        return context.obtainStyledAttributes(attrs, attrIds, defStyleAttr, defStyleRes);
    }
}
