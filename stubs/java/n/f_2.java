// Stand-in for Retrofit's Callback (shrunk name n.f_2): an n.Callback taking n.d_2 and n.J.
package n;

public interface f_2<T> extends Callback<T> {
    void onResponse(d_2<T> call, J<T> response);

    void onFailure(d_2<T> call, Throwable t);

    @Override
    default void onResponse(Call<T> call, Response<T> response) {
        onResponse((d_2<T>) call, (J<T>) response);
    }

    @Override
    default void onFailure(Call<T> call, Throwable t) {
        onFailure((d_2<T>) call, t);
    }
}
