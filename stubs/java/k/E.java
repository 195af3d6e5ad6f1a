// Stand-in for OkHttp's Interceptor (shrunk name k.E); H runs each one inside a real okhttp3 interceptor chain.
package k;

import java.io.IOException;

import k.a.d.h_2;

public interface E {
    P a(h_2 chain) throws IOException;
}
