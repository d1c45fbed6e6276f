// Stand-in for the observable scroll view library's ObservableScrollViewCallbacks: the type the
// fragments test their activity against before handing it to ObservableScrollView; no activity
// here is one, so it has no members.
package com.github.ksoichiro.android.observablescrollview;

public interface ObservableScrollViewCallbacks {
}
