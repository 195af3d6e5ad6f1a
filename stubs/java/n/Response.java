// Stand-in for Retrofit's Response under the name n.Response (fields a raw, b body); n.J extends it.
package n;

import k.P;

public class Response<T> extends retrofit2.Response<T> {
    protected Response(P a, T b) {
        super(a, b);
    }
}
