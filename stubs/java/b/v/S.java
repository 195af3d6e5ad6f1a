// Stand-in for the shrinker's outlined helpers in b.v.S: d(Context) the one Volley queue (RequestManager),
// a(obj, message) a null check.
package b.v;

import android.content.Context;

import com.fenvetra.marathivideostatus.utils.RequestManager;

import java.util.Objects;

public final class S {
    public static RequestManager d(Context context) {
        return RequestManager.getInstance(context);
    }

    public static <T> T a(T obj, String message) {
        return Objects.requireNonNull(obj, message);
    }
}
