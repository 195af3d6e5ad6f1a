package dagger.internal;

import dagger.Lazy;
import javax.inject.Provider;

/**
 * A provider that caches the instance returned by the wrapped provider, so that it is created
 * only once.
 */
public final class DoubleCheck<T> implements Provider<T>, Lazy<T> {
    /**
     * A special {@link #instance} value, used to indicate that the wrapped provider {@link #provider} has not
     * been asked for the instance yet.
     */
    public static final Object UNINITIALIZED = new Object();

    /**
     * When {@link #instance} is assigned {@link #UNINITIALIZED}, {@link #get} will call {@link #provider} using the
     * double-check idiom. Otherwise it is the cached value and will be returned as is.
     */
    public volatile Object instance = UNINITIALIZED;

    /**
     * Set on construction and released once the instance is cached.
     *
     * <p>Eagerly releasing the wrapped provider ensures that it is not held in memory once the
     * instance is memoized.
     */
    public volatile Provider<T> provider;

    /**
     * The delegate is called on the first get(). If it throws, nothing is cached and the next
     * get() calls it again.
     */
    public DoubleCheck(Provider<T> delegate) {
        this.provider = delegate;
    }

    /**
     * Returns {@code expected} if {@code instance} is still {@linkplain #UNINITIALIZED uninitialized} or the
     * same value; throws if a different value was already stored by a reentrant call.
     */
    public static Object reentrantCheck(Object instance, Object expected) {
        // Compared by identity, so a reentrant call that stored the very same object is accepted.
        if (instance == UNINITIALIZED || instance == expected) {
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
        Object result = instance;
        // The fast path reads the volatile once without locking. The second read under the lock
        // catches a value stored by another thread in between.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                result = instance;
                if (result == UNINITIALIZED) {
                    // provider.get() runs first, so a value stored by a reentrant call is seen here.
                    result = provider.get();
                    instance = result = reentrantCheck(instance, result);

                    // Null out reference to delegate since we will no longer use it.
                    provider = null;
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
    public static <P extends Provider<T>, T> Provider<T> provider(P delegate) {
        // A null delegate is rejected here rather than on the first get().
        if (delegate == null) {
            throw new NullPointerException();
        }
        // Wrapping a DoubleCheck again would only add a second lock and cache.
        return delegate instanceof DoubleCheck
                ? delegate
                : new DoubleCheck<T>(delegate);
    }
}
