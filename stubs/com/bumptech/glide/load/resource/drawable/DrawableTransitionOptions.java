// Stand-in for Glide's DrawableTransitionOptions: withCrossFade, the loaded image fading in over
// Glide's default 300 ms.
package com.bumptech.glide.load.resource.drawable;

public class DrawableTransitionOptions {
    public final int duration = 300;

    public static DrawableTransitionOptions withCrossFade() {
        return new DrawableTransitionOptions();
    }
}
