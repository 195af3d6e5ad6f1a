// Stand-in for Retrofit's Response (shrunk name n.J): a raw okhttp3 response, b body.
package n;

public class J<T> extends Response<T> {
    J(okhttp3.Response a, T b) {
        super(a, b);
    }
}
