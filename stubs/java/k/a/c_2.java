// Stand-in for OkHttp's internal Util (shrunk name k.a.c_2): the duration check, handed to okhttp3.
package k.a;

import java.util.concurrent.TimeUnit;

public final class c_2 {
    /** checkDuration: the duration in milliseconds as an int */
    public static int a(String name, long duration, TimeUnit unit) {
        return okhttp3.internal.Util.checkDuration(name, duration, unit);
    }
}
