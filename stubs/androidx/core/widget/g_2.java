// Stand-in for AndroidX CompoundButtonCompat (invented names kept): the platform CompoundButton's button tint.
package androidx.core.widget;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

public class g_2 {

    // getButtonTintList
    public static ColorStateList b(CompoundButton button) {
        return button.getButtonTintList();
    }

    // setButtonTintList
    public static void c(CompoundButton button, ColorStateList tint) {
        button.setButtonTintList(tint);
    }
}
