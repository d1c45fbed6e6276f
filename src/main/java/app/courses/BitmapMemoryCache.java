package app.courses;

/**
 * In-memory bitmap cache of ImageLoader. ImageLoader only makes one, and nothing makes an
 * ImageLoader, so it holds nothing.
 */
public class BitmapMemoryCache {
}
