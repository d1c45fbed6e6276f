// Stand-in for the observable scroll view library's ObservableScrollViewCallbacks (invented name):
// the type the fragments test their activity against before handing it to ObservableScrollView;
// no activity here is one, so it has no members.
package g2;

public interface b_2 {
}
