// Stand-in for Retrofit and Retrofit.Builder (shrunk names n.L, n.L.a_2): makes a service interface with
// java.lang.reflect.Proxy from the n.b annotations; each call is an n.d_2 over the okhttp3 client,
// its URL passed through standin.ServerSetting.rewrite.
package n;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import n.b.i_2;
import n.b.l_2;
import n.b.n_2;
import n.b.q;
import okhttp3.Headers;
import okhttp3.HttpUrl;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import standin.ServerSetting;

public final class L {
    private final HttpUrl base;
    private final OkHttpClient client;
    private final List<n.a.a.a_2> factories;

    L(HttpUrl base, OkHttpClient client, List<n.a.a.a_2> factories) {
        this.base = base;
        this.client = client;
        this.factories = factories;
    }

    public <T> T a(Class<T> service) {
        return create(service);
    }

    public <T> T create(Class<T> service) {
        return service.cast(Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, (proxy, m, args) -> {
            if (m.getDeclaringClass() == Object.class) return m.invoke(this, args);
            return new d_2<>(client.newCall(request(m, args)),
                    ((ParameterizedType) m.getGenericReturnType()).getActualTypeArguments()[0], factories.get(0));
        }));
    }

    private Request request(Method m, Object[] args) {
        String method = "GET", path = null;
        boolean multipart = false;
        for (Annotation a : m.getAnnotations()) {
            if (a instanceof n.b.d_2) path = ((n.b.d_2) a).value();
            else if (a instanceof l_2) { method = "POST"; path = ((l_2) a).value(); }
            else if (a instanceof i_2) multipart = true;
        }
        HttpUrl.Builder url = base.resolve(path).newBuilder();
        MultipartBody.Builder parts = multipart ? new MultipartBody.Builder().setType(MultipartBody.FORM) : null;
        Annotation[][] annotations = m.getParameterAnnotations();
        for (int i = 0; i < annotations.length; i++) {
            if (args[i] == null) continue;
            for (Annotation a : annotations[i]) {
                if (a instanceof q) {
                    url.addQueryParameter(((q) a).value(), String.valueOf(args[i]));
                } else if (a instanceof n_2 && args[i] instanceof MultipartBody.Part) {
                    parts.addPart((MultipartBody.Part) args[i]);
                } else if (a instanceof n_2) {
                    parts.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + ((n_2) a).value() + "\"",
                            "Content-Transfer-Encoding", "binary"), (RequestBody) args[i]);
                }
            }
        }
        return new Request.Builder().url(ServerSetting.rewrite(url.build().toString())).method(method, parts == null ? null : parts.build()).build();
    }

    public static final class a_2 {
        public final List<n.a.a.a_2> d = new ArrayList<>(); // converter factories
        private HttpUrl base;
        private OkHttpClient client;

        /** baseUrl */
        public a_2 a(String baseUrl) {
            base = HttpUrl.get(baseUrl);
            return this;
        }

        /** client */
        public a_2 a(OkHttpClient client) {
            this.client = client;
            return this;
        }

        /** addConverterFactory */
        public a_2 a(n.a.a.a_2 factory) {
            d.add(factory);
            return this;
        }

        /** build */
        public L a() {
            return new L(base, client, new ArrayList<>(d));
        }
    }
}
