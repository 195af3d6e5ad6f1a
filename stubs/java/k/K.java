// Stand-in for OkHttp's Request and Request.Builder (shrunk names k.K, k.K.a_2) over okhttp3.Request.
package k;

public final class K {
    public final okhttp3.Request r;

    public K(okhttp3.Request r) {
        this.r = r;
    }

    /** newBuilder */
    public a_2 c() {
        return new a_2(r.newBuilder());
    }

    public static final class a_2 {
        private final okhttp3.Request.Builder b;

        a_2(okhttp3.Request.Builder b) {
            this.b = b;
        }

        /** removeHeader */
        public a_2 a(String name) {
            b.removeHeader(name);
            return this;
        }

        /** cacheControl */
        public a_2 a(g_2 cacheControl) {
            b.cacheControl(cacheControl.c);
            return this;
        }

        /** build */
        public K a() {
            return new K(b.build());
        }
    }
}
