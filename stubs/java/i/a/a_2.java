package i.a;

/** Stand-in for javax.inject's Provider (shrunk name). */
public interface a_2<T> {
    T get();
}
