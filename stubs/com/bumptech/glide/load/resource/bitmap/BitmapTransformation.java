// Stand-in for Glide's BitmapTransformation: what RequestOptions.bitmapTransform takes. transform()
// gets the decoded bitmap on the loader's background thread and returns the bitmap to show.
package com.bumptech.glide.load.resource.bitmap;

import android.graphics.Bitmap;

public abstract class BitmapTransformation {
    public abstract Bitmap transform(Bitmap source);
}
