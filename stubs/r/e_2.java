// Stand-in for AndroidX ContextCompat (invented names kept): checks a permission on the platform Context.
package r;

import android.content.Context;

public class e_2 {

    // checkSelfPermission
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
