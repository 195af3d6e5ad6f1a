// Stand-in for Volley's StringRequest (shrunk name c.a.b.a.j_2): Volley's own, as a c.a.b.l_2.
package c.a.b.a;

import com.android.volley.toolbox.StringRequest;

import c.a.b.l_2;
import c.a.b.n_2;

public class j_2 extends StringRequest implements l_2<String> {
    public j_2(int method, String url, n_2.b_2<String> listener, n_2.a_2 errorListener) {
        super(method, url, listener, errorListener);
    }
}
