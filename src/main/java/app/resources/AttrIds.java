package app.resources;

import com.liu.app.R;

/** Theme attributes MaterialRadioButton resolves. */
public final class AttrIds {

    public static final int radioButtonStyle = android.R.attr.radioButtonStyle;

    public static final int colorControlActivated = android.R.attr.colorControlActivated;

    public static final int colorControlNormal = android.R.attr.colorControlNormal;

    /** An app attribute: declared in res/values/attrs.xml and set in the app theme. */
    public static final int colorOnSurface = R.attr.colorOnSurface;
}
