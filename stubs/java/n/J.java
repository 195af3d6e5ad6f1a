// Stand-in for Retrofit's Response (shrunk name n.J): a raw response (its e is the HTTP code), b body.
package n;

import k.P;

public class J<T> extends Response<T> {
    J(P a, T b) {
        super(a, b);
    }
}
