// Stand-in for Dagger's Lazy (dagger.Lazy), kept as this one interface: the dagger jar is not added,
// since it carries its own dagger.internal.DoubleCheck, which would clash with the app's copy.
package dagger;

public interface Lazy<T> {
    T get();
}
