// Stand-in for AndroidX DefaultItemAnimator: the list's item animator (RecyclerView binds rows without animations).
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
