// Stand-in for Retrofit's Call under its usual name; n.Call extends it and n.d_2 implements both.
package retrofit2;

public interface Call<T> {
    void enqueue(Callback<T> callback);
}
