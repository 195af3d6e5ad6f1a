// Stand-in for Gson's Excluder (shrunk name c.g.d.b.r): only its default instance a, which is gson's default.
package c.g.d.b;

public final class r {
    public static final r a = new r();

    private r() {
    }
}
