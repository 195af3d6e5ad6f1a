package c.g.b.c.a;

import android.os.Bundle;

/** Stand-in for the ads SDK's AdRequest (shrunk name): a holds the request's parameters (none are set). */
public class d_2 {
    public final Bundle a = new Bundle();

    /** AdRequest.Builder: a() builds. */
    public static class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
