/*
 * Provides a radio button that can tint its button with colors taken from the current theme. The
 * constructor wraps the context in a theme overlay and reads the useMaterialThemeColors attribute.
 * When the view is attached, the theme tint is applied if the flag is set and no tint is already
 * present. setUseMaterialThemeColors turns the tint on or off later. The tint list is built lazily
 * from theme colors and then cached.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import com.google.android.material.internal.ThemeEnforcement;
import com.google.android.material.theme.overlay.MaterialThemeOverlay;

import app.resources.AttrIds;
import app.resources.ResourceIds;
import app.resources.StyleIds;
import colors.ThemeColors;

public class MaterialRadioButton extends AppCompatRadioButton {
  /**
   * ColorStateList uses the first row that matches the view's state, and a negative attribute
   * means that state must be absent. The four rows cover every combination of enabled and checked.
   */
  private static final int[][] checkedStateList = {
    new int[] {android.R.attr.state_enabled, android.R.attr.state_checked},
    new int[] {android.R.attr.state_enabled, -android.R.attr.state_checked},
    new int[] {-android.R.attr.state_enabled, android.R.attr.state_checked},
    new int[] {-android.R.attr.state_enabled, -android.R.attr.state_checked}
  };

  /**
   * The same default style is used both for the theme overlay and for the attribute lookup.
   */
  private static final int defaultStyleRes = StyleIds.radioButtonDefaultStyle;

  private ColorStateList materialThemeTintList;

  private boolean useMaterialThemeColors;

  public MaterialRadioButton(Context context, AttributeSet attrs) {
    this(context, attrs, AttrIds.radioButtonStyle);
  }

  public MaterialRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
    // The context is wrapped before it reaches super, so the overlay theme also affects the
    // attributes the superclass reads; getContext() below returns this wrapped context.
    super(MaterialThemeOverlay.wrap(context, attrs, defStyleAttr, defaultStyleRes), attrs, defStyleAttr);

    // Load the MaterialRadioButton-specific attributes.
    TypedArray attributes =
      ThemeEnforcement.obtainStyledAttributes(
        getContext(),
        attrs,
        ResourceIds.materialRadioButton,
        defStyleAttr,
        defaultStyleRes);

    // The flag defaults to false, and the TypedArray is recycled straight after its only read.
    useMaterialThemeColors = attributes.getBoolean(ResourceIds.materialRadioButtonUseMaterialThemeColors, false);
    attributes.recycle();
  }

  private ColorStateList getMaterialThemeColorsTintList() {
    // The list is built on first use and reused after that, so theme colors are read only once per
    // view.
    if (materialThemeTintList == null) {
      int controlActivatedColor = ThemeColors.getColor(this, AttrIds.colorControlActivated);
      int controlNormalColor = ThemeColors.getColor(this, AttrIds.colorControlNormal);
      int controlOnSurfaceColor = ThemeColors.getColor(this, AttrIds.colorOnSurface);

      int[] colorList = new int[checkedStateList.length];
      // Each entry pairs with the checkedStateList row at the same index: 1f for enabled and
      // checked, 0.54f for enabled and unchecked, and 0.38f for both disabled rows.
      colorList[0] = ThemeColors.layer(controlOnSurfaceColor, controlActivatedColor, 1f);
      colorList[1] = ThemeColors.layer(controlOnSurfaceColor, controlNormalColor, 0.54f);
      colorList[2] = ThemeColors.layer(controlOnSurfaceColor, controlNormalColor, 0.38f);
      colorList[3] = ThemeColors.layer(controlOnSurfaceColor, controlNormalColor, 0.38f);

      materialThemeTintList = new ColorStateList(checkedStateList, colorList);
    }
    return materialThemeTintList;
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // The flag alone does not apply the tint on attach; CompoundButtonCompat.getButtonTintList(this) must also return null.
    if (useMaterialThemeColors && CompoundButtonCompat.getButtonTintList(this) == null) {
      setUseMaterialThemeColors(true);
    }
  }

  public void setUseMaterialThemeColors(boolean useMaterialThemeColors) {
    this.useMaterialThemeColors = useMaterialThemeColors;
    // Passing false sets the tint to null, which removes whatever tint the button had, not only
    // the theme tint.
    CompoundButtonCompat.setButtonTintList(this, useMaterialThemeColors ? getMaterialThemeColorsTintList() : null);
  }
}
