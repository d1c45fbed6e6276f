// Stand-in for Google Maps' MapView (plain stand-in that draws no map): a platform View holding
// one h3.c_2 map; b = onCreate, c = onResume, a = getMapAsync (the callback runs on the main looper).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;

public class MapView extends View {
    private final h3.c_2 map = new h3.c_2();

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.LTGRAY);
    }

    public void b(Bundle savedInstanceState) {
    }

    public void c() {
    }

    public void a(final h3.e_2 callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.h(map));
    }
}
