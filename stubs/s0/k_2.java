// Stand-in for Volley's Volley helper (invented names kept): a = newRequestQueue.
package s0;

import android.content.Context;

public class k_2 {
    public static r0.n_2 a(Context context) {
        return new r0.n_2();
    }
}
