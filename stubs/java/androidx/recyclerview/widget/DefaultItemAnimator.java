// Stand-in for AndroidX's DefaultItemAnimator: the list's item animator; here item changes show at
// once, without animation.
package androidx.recyclerview.widget;

public class DefaultItemAnimator extends RecyclerView.ItemAnimator {
}
