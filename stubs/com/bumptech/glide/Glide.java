// Stand-in for Glide's entry point: with(Fragment) and with(Context) give the RequestManager that
// loads images.
package com.bumptech.glide;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class Glide {
    public static RequestManager with(Fragment fragment) {
        return new RequestManager();
    }

    public static RequestManager with(Context context) {
        return new RequestManager();
    }
}
