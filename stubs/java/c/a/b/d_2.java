// Stand-in for Volley's DefaultRetryPolicy (shrunk name c.a.b.d_2): Volley's own.
package c.a.b;

import com.android.volley.DefaultRetryPolicy;

public class d_2 extends DefaultRetryPolicy {
    public d_2(int initialTimeoutMs, int maxNumRetries, float backoffMultiplier) {
        super(initialTimeoutMs, maxNumRetries, backoffMultiplier);
    }
}
