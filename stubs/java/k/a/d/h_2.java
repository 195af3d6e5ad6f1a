// Stand-in for OkHttp's RealInterceptorChain (shrunk name k.a.d.h_2), over a real okhttp3 chain.
package k.a.d;

import java.io.IOException;

import k.K;
import k.P;

public final class h_2 {
    public final K f; // the request
    private final okhttp3.Interceptor.Chain chain;

    public h_2(okhttp3.Interceptor.Chain chain) {
        this.chain = chain;
        f = new K(chain.request());
    }

    /** proceed */
    public P a(K request) throws IOException {
        return new P(chain.proceed(request.r));
    }
}
