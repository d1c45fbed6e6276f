package app.courses;

import android.content.Context;

/**
 * On-disk image cache of ImageLoader. ImageLoader only makes one, and nothing makes an
 * ImageLoader, so it keeps no files.
 */
public class FileCache {

    public FileCache(Context context) {
    }
}
