// Stand-in for Retrofit's Response under its usual name; n.Response and n.J extend it.
package retrofit2;

import k.P;

public class Response<T> {
    public final P a; // the raw response
    public final T b; // the converted body, null when the call did not succeed

    protected Response(P a, T b) {
        this.a = a;
        this.b = b;
    }

    public T body() {
        return b;
    }

    @Override
    public String toString() {
        return a.toString();
    }
}
