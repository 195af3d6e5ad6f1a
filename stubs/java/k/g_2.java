// Stand-in for OkHttp's CacheControl and its Builder (shrunk names k.g_2, k.g_2.a_2) over okhttp3.CacheControl.
package k;

import java.util.concurrent.TimeUnit;

public final class g_2 {
    final okhttp3.CacheControl c;

    g_2(okhttp3.CacheControl c) {
        this.c = c;
    }

    /** The shrunk build's full constructor; the last argument is its unused trailing marker. */
    public g_2(boolean noCache, boolean noStore, int maxAgeSeconds, int sMaxAgeSeconds, boolean isPrivate,
               boolean isPublic, boolean mustRevalidate, int maxStaleSeconds, int minFreshSeconds,
               boolean onlyIfCached, boolean noTransform, boolean immutable, String headerValue, Object marker) {
        StringBuilder s = new StringBuilder();
        if (noCache) s.append(", no-cache");
        if (noStore) s.append(", no-store");
        if (maxAgeSeconds != -1) s.append(", max-age=").append(maxAgeSeconds);
        if (sMaxAgeSeconds != -1) s.append(", s-maxage=").append(sMaxAgeSeconds);
        if (isPrivate) s.append(", private");
        if (isPublic) s.append(", public");
        if (mustRevalidate) s.append(", must-revalidate");
        if (maxStaleSeconds != -1) s.append(", max-stale=").append(maxStaleSeconds);
        if (minFreshSeconds != -1) s.append(", min-fresh=").append(minFreshSeconds);
        if (onlyIfCached) s.append(", only-if-cached");
        if (noTransform) s.append(", no-transform");
        if (immutable) s.append(", immutable");
        String value = headerValue != null ? headerValue : s.length() == 0 ? "" : s.substring(2);
        c = okhttp3.CacheControl.parse(okhttp3.Headers.of("Cache-Control", value));
    }

    @Override
    public String toString() {
        return c.toString();
    }

    public static final class a_2 {
        private final okhttp3.CacheControl.Builder b = new okhttp3.CacheControl.Builder();

        /** maxStale */
        public a_2 a(int maxStale, TimeUnit unit) {
            b.maxStale(maxStale, unit);
            return this;
        }

        /** build */
        public g_2 a() {
            return new g_2(b.build());
        }
    }
}
