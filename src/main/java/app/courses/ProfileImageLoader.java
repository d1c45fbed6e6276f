/*
 * Turns a bitmap of any shape into a circular one of side min(width, height). The source is first
 * cut to its centred square, and that square is then painted through a shader inside a circle on a
 * new transparent canvas.
 */
package app.courses;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Crops the loaded profile photo to a circle: the largest centred square, with everything outside
 * its inscribed circle transparent.
 */
public class ProfileImageLoader extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public ProfileImageLoader(Context context) {
    }

    @Override
    public Bitmap transform(Bitmap source) {
        // Example: a 300×200 source gives size 200, x = 50 and y = 0, so the middle 200×200 square
        // is kept.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(source, x, y, size, size);

        // ARGB_8888 keeps an alpha channel, so the corners outside the circle stay fully
        // transparent.
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        // The shader paints the squared bitmap from the canvas origin, and the two bitmaps have
        // the same size, so each pixel maps one to one. CLAMP only matters beyond the edges, which
        // the circle never reaches.
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // With size 200, r is 100: a circle centred at (100, 100) touches all four edges of the
        // result.
        float r = size / 2f;
        new Canvas(result).drawCircle(r, r, r, paint);
        return result;
    }
}
