// Stand-in for Retrofit's Callback under its usual name; n.Callback and n.f_2 extend it. Calls deliver
// through these two methods on the main thread.
package retrofit2;

public interface Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);
}
