// Stand-in for AndroidX AppCompatRadioButton: the platform android.widget.RadioButton.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

public class AppCompatRadioButton extends RadioButton {

    /**
     * Only this three-argument constructor exists, while AppCompat also has one- and two-argument
     * ones.
     */
    public AppCompatRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
