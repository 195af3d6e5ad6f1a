// Stand-in for Volley's Response (shrunk name c.a.b.n_2): its Listener (b_2) and ErrorListener (a_2), Volley's own.
package c.a.b;

import com.android.volley.Response;

public final class n_2 {

    public interface b_2<T> extends Response.Listener<T> {
    }

    public interface a_2 extends Response.ErrorListener {
    }
}
