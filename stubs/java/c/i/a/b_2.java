package c.i.a;

/** Stand-in for Logger: the static printer a, whose a(message) logs at debug level via android.util.Log. */
public final class b_2 {
    public static final b_2 a = new b_2();

    public void a(String message) {
        android.util.Log.d("PRETTY_LOGGER", message);
    }
}
