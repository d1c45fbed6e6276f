package app.courses;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * In-memory bitmap cache of ImageLoader, keyed by URL and limited to an eighth of the heap.
 */
public class BitmapMemoryCache {
    private final LruCache<String, Bitmap> cache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
}
