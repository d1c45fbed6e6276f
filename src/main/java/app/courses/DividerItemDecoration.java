package app.courses;

import android.content.Context;

/**
 * The list divider under each row. It is the same decoration as the library's divider (c5.c_2),
 * under the name the screens use.
 */
public class DividerItemDecoration extends c5.c_2 {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
