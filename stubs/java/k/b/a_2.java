// Stand-in for OkHttp's HttpLoggingInterceptor (shrunk name k.b.a_2, level enum a_3), logging through
// okhttp3's platform logger.
package k.b;

import java.io.IOException;

import k.E;
import k.P;
import k.a.d.h_2;
import okhttp3.internal.platform.Platform;
import okio.Buffer;

public final class a_2 implements E {

    public enum a_3 { NONE, BODY }

    public volatile a_3 b = a_3.NONE; // level

    @Override
    public P a(h_2 chain) throws IOException {
        if (b == a_3.NONE) return chain.a(chain.f);
        okhttp3.Request q = chain.f.r;
        log("--> " + q.method() + " " + q.url());
        log(q.headers().toString());
        if (q.body() != null) {
            Buffer buffer = new Buffer();
            q.body().writeTo(buffer);
            log(buffer.readUtf8());
        }
        log("--> END " + q.method());
        long start = System.nanoTime();
        P p = chain.a(chain.f);
        log("<-- " + p.e + " " + p.r.message() + " " + p.r.request().url() + " ("
                + (System.nanoTime() - start) / 1_000_000 + "ms)");
        log(p.r.headers().toString());
        log(p.r.peekBody(Long.MAX_VALUE).string());
        log("<-- END HTTP");
        return p;
    }

    private static void log(String message) {
        Platform.get().log(Platform.INFO, message, null);
    }
}
