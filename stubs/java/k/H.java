// Stand-in for OkHttp's OkHttpClient and its Builder (shrunk names k.H, k.H.a_2), building an okhttp3.OkHttpClient.
// Every request first passes standin.ServerSetting.rewrite.
package k;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import k.a.d.h_2;
import standin.ServerSetting;

public class H {
    public final Dispatcher d;
    public final okhttp3.OkHttpClient c;

    public H(a_2 builder) {
        okhttp3.OkHttpClient.Builder b = new okhttp3.OkHttpClient.Builder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(ServerSetting.rewrite(chain.request().url().toString())).build()))
                .connectTimeout(builder.y, TimeUnit.MILLISECONDS)
                .readTimeout(builder.z, TimeUnit.MILLISECONDS)
                .writeTimeout(builder.A, TimeUnit.MILLISECONDS)
                .cache(builder.k_3 == null ? null : builder.k_3.a.c);
        for (E e : builder.interceptors) b.addInterceptor(chain -> e.a(new h_2(chain)).r);
        for (E e : builder.d) b.addNetworkInterceptor(chain -> e.a(new h_2(chain)).r);
        c = b.build();
        d = new Dispatcher(c.dispatcher());
    }

    /** OkHttp's Dispatcher as the client holds it. */
    public static final class Dispatcher {
        private final okhttp3.Dispatcher x;

        Dispatcher(okhttp3.Dispatcher x) {
            this.x = x;
        }

        /** cancelAll */
        public void a() {
            x.cancelAll();
        }
    }

    public static final class a_2 {
        final List<E> interceptors = new ArrayList<>();
        public final List<E> d = new ArrayList<>(); // network interceptors
        public e_2 k_3; // cache
        public int y = 10_000; // connect timeout, ms
        public int z = 10_000; // read timeout, ms
        public int A = 10_000; // write timeout, ms

        /** addInterceptor */
        public a_2 a(E interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        /** build */
        public H a() {
            return new H(this);
        }
    }
}
