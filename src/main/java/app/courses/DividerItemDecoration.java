package app.courses;

import android.content.Context;

/**
 * The list divider under each row. It is the same decoration as the library's DividerItemDecoration,
 * under the name the screens use.
 */
public class DividerItemDecoration extends androidx.recyclerview.widget.DividerItemDecoration {

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }
}
