package c.n.a.c.a;

import java.util.List;
import java.util.Set;

/**
 * Stand-in for Matisse's SelectionSpec, the picker's configuration (one instance, a_2.a). The
 * stand-in picker (MatisseActivity) uses a (the types), d (theme) and e (orientation); it returns
 * one pick, as g = 1 asks. The other fields are kept as set.
 */
public final class h_2 {
    public Set<c.n.a.a_2> a;
    public boolean b, c_4, f, k, q, s, t, w;
    public int d, e, g, h, i, m, n, u;
    public List<Object> j;
    public float o;
    public c.n.a.a.a.a_2 p;

    /** InstanceHolder. */
    public static final class a_2 {
        public static final h_2 a = new h_2();
    }
}
