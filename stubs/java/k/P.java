// Stand-in for OkHttp's Response and Response.Builder (shrunk names k.P, k.P.a_2) over okhttp3.Response.
package k;

public final class P {
    public final okhttp3.Response r;
    public final int e; // the HTTP code

    public P(okhttp3.Response r) {
        this.r = r;
        e = r.code();
    }

    /** newBuilder */
    public a_2 c() {
        return new a_2(r);
    }

    @Override
    public String toString() {
        return r.toString();
    }

    public static final class a_2 {
        public final HeadersBuilder f;
        private final okhttp3.Response.Builder b;

        a_2(okhttp3.Response r) {
            b = r.newBuilder();
            f = new HeadersBuilder(r.headers().newBuilder());
        }

        /** header: sets the one value */
        public a_2 b(String name, String value) {
            f.b.set(name, value);
            return this;
        }

        /** build */
        public P a() {
            return new P(b.headers(f.b.build()).build());
        }
    }

    /** OkHttp's Headers.Builder as the response builder holds it. */
    public static final class HeadersBuilder {
        final okhttp3.Headers.Builder b;

        HeadersBuilder(okhttp3.Headers.Builder b) {
            this.b = b;
        }

        /** removeAll */
        public HeadersBuilder c(String name) {
            b.removeAll(name);
            return this;
        }
    }
}
