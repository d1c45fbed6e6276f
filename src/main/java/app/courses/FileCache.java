package app.courses;

import android.content.Context;

import java.io.File;

/**
 * On-disk image cache of ImageLoader: a folder in the app's cache directory, made when missing.
 */
public class FileCache {
    private final File cacheDir;

    public FileCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "images");
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
    }
}
