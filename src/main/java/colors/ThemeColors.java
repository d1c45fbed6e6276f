package colors;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

/** Theme colour lookups and colour blending for the widgets. */
public final class ThemeColors {

    /**
     * The colour the view's theme gives the attribute, following a reference to a colour resource.
     * An attribute the theme does not set gives 0 (transparent).
     */
    public static int getColor(View view, int attr) {
        Context context = view.getContext();
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId != 0 ? context.getColor(value.resourceId) : value.data;
    }

    /**
     * Draws overlayColor, its alpha scaled by overlayAlpha, over backgroundColor and returns the
     * result (source-over compositing).
     */
    public static int layer(int backgroundColor, int overlayColor, float overlayAlpha) {
        int fa = Math.round(Color.alpha(overlayColor) * overlayAlpha);
        int ba = Color.alpha(backgroundColor);
        int a = 0xFF - ((0xFF - ba) * (0xFF - fa) / 0xFF);
        return Color.argb(a,
                blend(Color.red(overlayColor), fa, Color.red(backgroundColor), ba, a),
                blend(Color.green(overlayColor), fa, Color.green(backgroundColor), ba, a),
                blend(Color.blue(overlayColor), fa, Color.blue(backgroundColor), ba, a));
    }

    private static int blend(int fc, int fa, int bc, int ba, int a) {
        if (a == 0) {
            return 0;
        }
        return ((0xFF * fc * fa) + (bc * ba * (0xFF - fa))) / (a * 0xFF);
    }
}
