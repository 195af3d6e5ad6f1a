package d.a;

/**
 * A provider that caches the instance returned by the wrapped provider, so that it is created
 * only once.
 */
public final class a_2<T> implements i.a.a_2<T>, d.a_2<T> {
    /**
     * A special {@link #c} value, used to indicate that the wrapped provider {@link #b} has not
     * been asked for the instance yet.
     */
    public static final Object a = new Object();

    /**
     * When {@link #c} is assigned {@link #a}, {@link #get} will call {@link #b} using the
     * double-check idiom. Otherwise it is the cached value and will be returned as is.
     */
    public volatile Object c = a;

    /**
     * Set on construction and released once the instance is cached.
     *
     * <p>Eagerly releasing the wrapped provider ensures that it is not held in memory once the
     * instance is memoized.
     */
    public volatile i.a.a_2<T> b;

    /**
     * The delegate is called on the first get(). If it throws, nothing is cached and the next
     * get() calls it again.
     */
    public a_2(i.a.a_2<T> delegate) {
        this.b = delegate;
    }

    /**
     * Returns {@code expected} if {@code instance} is still {@linkplain #a uninitialized} or the
     * same value; throws if a different value was already stored by a reentrant call.
     */
    public static Object a(Object instance, Object expected) {
        // Compared by identity, so a reentrant call that stored the very same object is accepted.
        if (instance == a || instance == expected) {
            return expected;
        }

        throw new IllegalStateException(
                "Scoped provider was invoked recursively returning "
                        + "different results: "
                        + instance
                        + " & "
                        + expected
                        + ". "
                        + "This is likely due to a circular dependency.");
    }

    @Override
    public T get() {
        Object result = c;
        // The fast path reads the volatile once without locking. The second read under the lock
        // catches a value stored by another thread in between.
        if (result == a) {
            synchronized (this) {
                result = c;
                if (result == a) {
                    // b.get() runs first, so a value stored by a reentrant call is seen here.
                    result = b.get();
                    c = result = a(c, result);

                    // Null out reference to delegate since we will no longer use it.
                    b = null;
                }
            }
        }
        // Unchecked cast; result is never the sentinel at this point.
        return (T) result;
    }

    /**
     * Memoizes a caching provider wrapped around the passed provider.
     *
     * <p>Uses the passed provider directly if it is already a caching provider.
     */
    public static <P extends i.a.a_2<T>, T> i.a.a_2<T> a(P delegate) {
        // A null delegate is rejected here rather than on the first get().
        if (delegate == null) {
            throw new NullPointerException();
        }
        // Wrapping an a_2 again would only add a second lock and cache.
        return delegate instanceof a_2
                ? delegate
                : new a_2<T>(delegate);
    }
}
