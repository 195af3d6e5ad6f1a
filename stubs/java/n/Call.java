// Stand-in for Retrofit's Call under the name n.Call: a retrofit2.Call, implemented by n.d_2.
package n;

public interface Call<T> extends retrofit2.Call<T> {
    /** enqueue */
    default void a(Callback<T> callback) {
        enqueue(callback);
    }
}
