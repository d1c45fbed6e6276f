// Stand-in for Glide's RequestOptions: diskCacheStrategyOf, bitmapTransform.
package com.bumptech.glide.request;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class RequestOptions {
    public BitmapTransformation transformation;

    // The stand-in keeps no disk cache, so the strategy changes nothing.
    public static RequestOptions diskCacheStrategyOf(DiskCacheStrategy strategy) {
        return new RequestOptions();
    }

    public static RequestOptions bitmapTransform(BitmapTransformation transformation) {
        RequestOptions options = new RequestOptions();
        options.transformation = transformation;
        return options;
    }
}
