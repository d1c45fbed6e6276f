// Stand-in for AndroidX ActivityCompat (invented names kept): asks the platform Activity for permissions.
package q;

import android.app.Activity;

public class b_2 {

    // requestPermissions
    public static void n(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
