/*
 * Sets up the parts for loading images: a memory cache, a file cache built from the context, a
 * thread-safe map from weakly held ImageViews to strings, a pool of five threads, and a Handler on
 * the creating thread's looper.
 */
package app.courses;

import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;

import com.liu.app.R;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {
    BitmapMemoryCache memoryCache = new BitmapMemoryCache();
    FileCache fileCache;
    private Map<ImageView, String> imageViews =
            Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    ExecutorService executor;
    Handler handler = new Handler();
    final int placeholderResId = R.drawable.ic_launcher;

    public ImageLoader(Context context) {
        fileCache = new FileCache(context);
        executor = Executors.newFixedThreadPool(5);
    }
}
