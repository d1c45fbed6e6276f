// Stand-in for Glide's RequestOptions (invented names kept): h = diskCacheStrategyOf,
// c = bitmapTransform.
package s1;

public class e_2 {
    public BitmapTransformation transformation;

    // The stand-in keeps no disk cache, so the strategy changes nothing.
    public static e_2 h(b1.i_2 strategy) {
        return new e_2();
    }

    public static e_2 c(BitmapTransformation transformation) {
        e_2 options = new e_2();
        options.transformation = transformation;
        return options;
    }
}
