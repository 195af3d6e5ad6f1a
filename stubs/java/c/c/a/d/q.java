package c.c.a.d;

/** Stand-in for Glide's Transformation: makes the resource to show in a target of the given size. */
public interface q<T> {
    T a(T resource, int outWidth, int outHeight);
}
