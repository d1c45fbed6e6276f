// Stand-in for the bottom bar library's BottomBar: a horizontal platform LinearLayout of BottomBarTab
// views read from the XML given in app:bb_tabXmlResource (<tabs><tab id title icon/></tabs>).
// A tap selects the tab (select listener) or, on the selected tab, calls the reselect listener.
package com.roughike.bottombar;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class BottomBar extends LinearLayout implements View.OnClickListener {
    private OnTabSelectListener selectListener;
    private OnTabReselectListener reselectListener;
    private int current;

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Tabs are read only here, once, from this layout attribute; the library's BottomBar can
        // also load a tab XML later through setItems.
        addTabs(attrs.getAttributeResourceValue("http://schemas.android.com/apk/res-auto", "bb_tabXmlResource", 0));
    }

    private void addTabs(int xml) {
        try (XmlResourceParser p = getResources().getXml(xml)) {
            for (int e = p.next(); e != XmlResourceParser.END_DOCUMENT; e = p.next()) {
                if (e != XmlResourceParser.START_TAG || !"tab".equals(p.getName())) continue;
                BottomBarTab tab = new BottomBarTab(getContext());
                tab.setId(p.getAttributeResourceValue(null, "id", View.NO_ID));
                int title = p.getAttributeResourceValue(null, "title", 0);
                tab.setText(title != 0 ? getResources().getString(title) : p.getAttributeValue(null, "title"));
                tab.setCompoundDrawablesWithIntrinsicBounds(0, p.getAttributeResourceValue(null, "icon", 0), 0, 0);
                tab.setGravity(Gravity.CENTER);
                tab.setOnClickListener(this);
                addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            }
        } catch (Exception e) {
            throw new IllegalStateException("Bad bottom bar tab XML", e);
        }
        select(0);
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < getTabCount(); i++) {
            getTabAtPosition(i).setSelected(i == index);
            getTabAtPosition(i).setAlpha(i == index ? 1f : 0.6f);
        }
    }

    public int getTabCount() {
        return getChildCount();
    }

    public BottomBarTab getTabAtPosition(int index) {
        return (BottomBarTab) getChildAt(index);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        selectListener = listener;
        // Like the library, the listener is told about the tab selected at start.
        listener.onTabSelected(getTabAtPosition(current).getId());
    }

    public void setOnTabReselectListener(OnTabReselectListener listener) {
        reselectListener = listener;
    }

    @Override
    public void onClick(View tab) {
        int index = indexOfChild(tab);
        if (index == current) {
            if (reselectListener != null) reselectListener.onTabReSelected(tab.getId());
            return;
        }
        select(index);
        if (selectListener != null) selectListener.onTabSelected(tab.getId());
    }
}
