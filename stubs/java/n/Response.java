// Stand-in for Retrofit's Response under the name n.Response (fields a raw, b body); n.J extends it.
package n;

public class Response<T> extends retrofit2.Response<T> {
    protected Response(okhttp3.Response a, T b) {
        super(a, b);
    }
}
