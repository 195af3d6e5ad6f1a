// Stand-in for Kotlin's Intrinsics (shrunk name j.e.b.h_2): reports a null non-null parameter.
package j.e.b;

public final class h_2 {
    /** throwParameterIsNullException */
    public static void a(String paramName) {
        throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
    }
}
