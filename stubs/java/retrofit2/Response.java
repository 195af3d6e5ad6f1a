// Stand-in for Retrofit's Response under its usual name; n.Response and n.J extend it.
package retrofit2;

public class Response<T> {
    public final okhttp3.Response a; // the raw response
    public final T b; // the converted body, null when the call did not succeed

    protected Response(okhttp3.Response a, T b) {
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
