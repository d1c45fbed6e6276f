// Stand-in for Glide's RequestBuilder: transition, thumbnail, apply(options), into(ImageView).
// into() fetches the URL over HttpURLConnection on a background thread, decodes it with
// BitmapFactory, applies the options' transformations and sets the bitmap on the main looper.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

public class RequestBuilder {
    private final String url;
    private DrawableTransitionOptions transition;
    private final List<BitmapTransformation> transformations = new ArrayList<>();

    RequestBuilder(String url) {
        this.url = url;
    }

    public RequestBuilder transition(DrawableTransitionOptions transition) {
        this.transition = transition;
        return this;
    }

    // Glide shows a thumbnail of this size while the full image loads; here one download
    // brings the full image at once, so there is nothing to show before it.
    public RequestBuilder thumbnail(float sizeMultiplier) {
        return this;
    }

    public RequestBuilder apply(RequestOptions options) {
        if (options.transformation != null) {
            transformations.add(options.transformation);
        }
        return this;
    }

    public void into(final ImageView view) {
        new Thread(() -> {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                Bitmap bitmap;
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } finally {
                    connection.disconnect();
                }
                if (bitmap == null) {
                    return;
                }
                for (BitmapTransformation transformation : transformations) {
                    bitmap = transformation.transform(bitmap);
                }
                final Bitmap result = bitmap;
                new Handler(Looper.getMainLooper()).post(() -> {
                    view.setImageBitmap(result);
                    if (transition != null) {
                        view.setAlpha(0f);
                        view.animate().alpha(1f).setDuration(transition.duration);
                    }
                });
            } catch (IOException e) {
                Log.w("Glide", "image not loaded: " + url, e);
            }
        }).start();
    }
}
