// Stand-in for the observable scroll view library's ObservableScrollViewCallbacks (invented name):
// told the scroll position each time the view scrolls.
package g2;

public interface b_2 {
    void onScrollChanged(int scrollY, boolean firstScroll, boolean dragging);
}
