// Stand-in for AndroidX LinearLayoutManager: names the vertical list layout that RecyclerView lays out itself.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = 1;

    public LinearLayoutManager(Context context) {
    }
}
