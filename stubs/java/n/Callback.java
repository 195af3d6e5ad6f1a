// Stand-in for Retrofit's Callback under the name n.Callback: a retrofit2.Callback taking n.Call and n.Response.
package n;

public interface Callback<T> extends retrofit2.Callback<T> {
    void onResponse(Call<T> call, Response<T> response);

    void onFailure(Call<T> call, Throwable t);

    @Override
    default void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> response) {
        onResponse((Call<T>) call, (Response<T>) response);
    }

    @Override
    default void onFailure(retrofit2.Call<T> call, Throwable t) {
        onFailure((Call<T>) call, t);
    }
}
