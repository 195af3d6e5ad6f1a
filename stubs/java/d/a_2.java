package d;

/** Stand-in for Dagger's Lazy (shrunk name). */
public interface a_2<T> {
    T get();
}
