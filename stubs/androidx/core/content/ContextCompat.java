// Stand-in for AndroidX core's ContextCompat: checks a permission on the platform Context.
package androidx.core.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
