// Stand-in for RecyclerView's PagerSnapHelper under the name RecycleSnapHelper: same as b.t.a.A.
package b.t.a;

public class RecycleSnapHelper extends A {
}
