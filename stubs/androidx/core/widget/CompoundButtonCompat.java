// Stand-in for AndroidX CompoundButtonCompat: the platform CompoundButton's button tint.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public class CompoundButtonCompat {

    public static ColorStateList getButtonTintList(CompoundButton button) {
        return button.getButtonTintList();
    }

    public static void setButtonTintList(CompoundButton button, ColorStateList tint) {
        button.setButtonTintList(tint);
    }
}
