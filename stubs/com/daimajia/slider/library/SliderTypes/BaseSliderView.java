// Stand-in for the slider library's BaseSliderView: one slide, its description, image (URL or
// android.resource URI), scale type and extra bundle; the image is loaded into a platform ImageView
// (a URL by the Glide stand-in).
package com.daimajia.slider.library.SliderTypes;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public abstract class BaseSliderView {
    public enum ScaleType { Fit, FitCenterCrop }

    protected final Context context;
    private String description;
    private String url;
    private ScaleType scaleType = ScaleType.Fit;
    private Bundle bundle;

    protected BaseSliderView(Context context) {
        this.context = context;
    }

    public BaseSliderView description(String description) {
        this.description = description;
        return this;
    }

    public BaseSliderView image(String url) {
        this.url = url;
        return this;
    }

    public BaseSliderView setScaleType(ScaleType type) {
        scaleType = type;
        return this;
    }

    public BaseSliderView bundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /** The view the slider shows for this slide. */
    public abstract View getView();

    protected void bindImage(final ImageView view) {
        view.setContentDescription(description);
        view.setScaleType(scaleType == ScaleType.Fit ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.CENTER_CROP);
        Uri uri = Uri.parse(url);
        if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
            view.setImageResource(Integer.parseInt(uri.getLastPathSegment()));
            return;
        }
        Glide.with(context).load(url).into(view);
    }
}
