// Stand-in for the observable scroll view library's ObservableScrollViewCallbacks under a readable
// invented name: the same callbacks as g2.b_2.
package widgets;

public interface ScrollCallbacks extends g2.b_2 {
}
