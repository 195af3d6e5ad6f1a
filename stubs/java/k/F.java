// Stand-in for OkHttp's MediaType (shrunk name k.F) over okhttp3.MediaType.
package k;

public final class F {
    public final okhttp3.MediaType m;

    private F(okhttp3.MediaType m) {
        this.m = m;
    }

    /** parse: null when the text is no media type */
    public static F b(String text) {
        okhttp3.MediaType m = okhttp3.MediaType.parse(text);
        return m == null ? null : new F(m);
    }
}
