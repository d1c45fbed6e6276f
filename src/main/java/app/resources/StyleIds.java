package app.resources;

/** Default styles of the widgets, used when the theme does not name one. */
public final class StyleIds {

    public static final int radioButtonDefaultStyle = android.R.style.Widget_CompoundButton_RadioButton;
}
