// Stand-in for Glide's BitmapTransformation: what s1.e_2.c takes. transform() gets the decoded
// bitmap on the loader's background thread and returns the bitmap to show.
package s1;

import android.graphics.Bitmap;

public abstract class BitmapTransformation {
    public abstract Bitmap transform(Bitmap source);
}
