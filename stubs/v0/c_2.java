// Stand-in for Glide (invented names kept): u = with(Fragment), v = with(Context); the request
// has s(url) = load, t = transition, s(float) = thumbnail, a = apply(options), l = into(ImageView).
// into() fetches the URL over HttpURLConnection on a background thread, decodes it with
// BitmapFactory, applies the options' transformations and sets the bitmap on the main looper.
package v0;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import s1.BitmapTransformation;

public class c_2 {
    public static Request u(Fragment fragment) {
        return new Request();
    }

    public static Request v(Context context) {
        return new Request();
    }

    public static class Request {
        private String url;
        private l1.c_2 transition;
        private final List<BitmapTransformation> transformations = new ArrayList<>();

        public Request s(String url) {
            this.url = url;
            return this;
        }

        public Request t(l1.c_2 transition) {
            this.transition = transition;
            return this;
        }

        // Glide shows a thumbnail of this size while the full image loads; here one download
        // brings the full image at once, so there is nothing to show before it.
        public Request s(float sizeMultiplier) {
            return this;
        }

        public Request a(s1.e_2 options) {
            if (options.transformation != null) {
                transformations.add(options.transformation);
            }
            return this;
        }

        public void l(final ImageView view) {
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
                    Log.w("c_2", "image not loaded: " + url, e);
                }
            }).start();
        }
    }
}
