// Stand-in for the bottom bar library's tab: a platform TextView showing the tab's icon above its title.
package com.roughike.bottombar;

import android.content.Context;
import android.widget.TextView;

public class BottomBarTab extends TextView {
    public BottomBarTab(Context context) {
        super(context);
    }
}
