// Stand-in for Retrofit's Call (shrunk name n.d_2; n.Call and retrofit2.Call are its supertypes) over an
// okhttp3.Call. Callbacks run on the main looper.
package n;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.reflect.Type;

import n.a.a.a_2;

public final class d_2<T> implements Call<T> {
    private final okhttp3.Call call;
    private final Type type;
    private final a_2 converter;

    d_2(okhttp3.Call call, Type type, a_2 converter) {
        this.call = call;
        this.type = type;
        this.converter = converter;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void enqueue(retrofit2.Callback<T> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call c, IOException e) {
                main.post(() -> callback.onFailure(d_2.this, e));
            }

            @Override
            public void onResponse(okhttp3.Call c, okhttp3.Response r) {
                J<T> response;
                try (okhttp3.ResponseBody body = r.body()) {
                    response = new J<>(r, r.isSuccessful() ? (T) converter.convert(type, body) : null);
                } catch (Exception e) {
                    main.post(() -> callback.onFailure(d_2.this, e));
                    return;
                }
                main.post(() -> callback.onResponse(d_2.this, response));
            }
        });
    }
}
