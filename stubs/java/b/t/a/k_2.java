// Stand-in for RecyclerView's item animator (shrunk name b.t.a.k_2, the default animator): the type
// RecyclerView.setItemAnimator takes. Item changes show at once, without animation.
package b.t.a;

public class k_2 {
}
