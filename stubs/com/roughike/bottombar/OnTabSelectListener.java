// Stand-in for the bottom bar library's tab select listener: called with the id of a newly selected tab.
package com.roughike.bottombar;

public interface OnTabSelectListener {
    void onTabSelected(int tabId);
}
