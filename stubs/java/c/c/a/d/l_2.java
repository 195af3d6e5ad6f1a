package c.c.a.d;

/** Stand-in for Glide's Option: a key for a value kept with the request options. */
public final class l_2<T> {
}
