// Stand-in for RecyclerView's item animator under the name ItemAnimatorImpl: same as b.t.a.k_2.
package b.t.a;

public class ItemAnimatorImpl extends k_2 {
}
