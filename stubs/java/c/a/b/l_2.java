// Stand-in for Volley's Request (shrunk name c.a.b.l_2): implemented by requests that are real
// com.android.volley.Request objects (c.a.b.a.j_2).
package c.a.b;

import com.android.volley.Request;
import com.android.volley.RetryPolicy;

public interface l_2<T> {
    Request<?> setRetryPolicy(RetryPolicy retryPolicy);
}
