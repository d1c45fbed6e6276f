// Stand-in for Material's NavigationView: a scrolling column with the header layout and one clickable row per item of the menu resource.
package com.google.android.material.navigation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.ScrollView;

public class NavigationView extends ScrollView {
    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final LinearLayout column;
    private final Menu menu;
    private OnNavigationItemSelectedListener listener;

    // The layout names the header and the menu with app:headerLayout and app:menu.
    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column);
        PopupMenu popup = new PopupMenu(context, this);
        menu = popup.getMenu();
        // Material adds no header when app:headerLayout is absent, while this stub passes resource
        // id 0 to inflate anyway.
        column.addView(LayoutInflater.from(context).inflate(attrs.getAttributeResourceValue(APP_NS, "headerLayout", 0), column, false));
        popup.getMenuInflater().inflate(attrs.getAttributeResourceValue(APP_NS, "menu", 0), menu);
        for (int i = 0; i < menu.size(); i++) {
            addRow(menu.getItem(i));
        }
        // Rows (after the header) show the items' checked state as it is before each draw.
        getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                for (int i = 1; i < column.getChildCount(); i++) {
                    CheckedTextView row = (CheckedTextView) column.getChildAt(i);
                    row.setChecked(((MenuItem) row.getTag()).isChecked());
                }
                return true;
            }
        });
    }

    private void addRow(final MenuItem item) {
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        CheckedTextView row = new CheckedTextView(context);
        row.setTag(item);
        row.setText(item.getTitle());
        row.setTextAppearance(android.R.style.TextAppearance_Material_Body2);
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setMinHeight((int) (48 * density));
        row.setPadding((int) (16 * density), 0, (int) (16 * density), 0);
        StateListDrawable background = new StateListDrawable();
        background.addState(new int[] {android.R.attr.state_checked}, new ColorDrawable(0x1F000000));
        row.setBackground(background);
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Material skips an unset listener and marks the item checked when the listener
                // returns true. This stub ignores the result and does no null check.
                listener.onNavigationItemSelected(item);
            }
        });
        column.addView(row);
    }

    // The header comes first in the column.
    public View getHeaderView(int index) {
        // Material's index counts headers only, so here an index past the header reaches the menu
        // rows.
        return column.getChildAt(index);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        this.listener = listener;
    }
}
