/*
 * Tests Dagger's DoubleCheck wrapper. The delegate is asked once and its value is reused, and
 * wrapping a DoubleCheck again returns it unchanged. A reentrant call that stores a different
 * object throws, while one that stores the same object is accepted. A delegate that throws is
 * asked again on the next get.
 */
package com.fenvetra.marathivideostatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import static org.junit.Assert.*;

/** DoubleCheck, the caching provider: asks once, wraps once, and catches a circular dependency. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    @Test
    public void asksOnceAndWrapsOnce() {
        AtomicInteger asked = new AtomicInteger();
        // Each ask returns a new array, so assertSame passes only if the first value was kept.
        Provider<Object> p = DoubleCheck.provider(() -> new Object[]{asked.incrementAndGet()});
        Object first = p.get();
        assertSame(first, p.get());
        assertEquals(1, asked.get());
        assertSame(p, DoubleCheck.provider(p));
        assertThrows(NullPointerException.class, () -> DoubleCheck.provider(null));
    }

    @Test
    public void reentrantCallStoringAnotherValueThrows() {
        AtomicReference<Provider<Object>> self = new AtomicReference<>();
        AtomicInteger asked = new AtomicInteger();
        self.set(DoubleCheck.provider(() -> {
            // On the first ask the delegate calls its own provider again; that inner call stores
            // one object, and the outer call then returns a different one.
            if (asked.incrementAndGet() == 1) self.get().get();
            return new Object();
        }));
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> self.get().get());
        assertTrue(e.getMessage().contains("circular dependency"));

        // the same value stored by the reentrant call is accepted
        Object same = new Object();
        asked.set(0);
        self.set(DoubleCheck.provider(() -> {
            // Both the inner and the outer call return the same object, so no conflict is found.
            if (asked.incrementAndGet() == 1) self.get().get();
            return same;
        }));
        assertSame(same, self.get().get());
    }

    @Test
    public void failedDelegateIsAskedAgain() {
        AtomicInteger asked = new AtomicInteger();
        Provider<String> p = DoubleCheck.provider(() -> {
            if (asked.incrementAndGet() == 1) throw new IllegalArgumentException("first");
            return "second";
        });
        // Nothing is stored after the exception, so the next get asks again and later gets reuse
        // "second": two asks in all.
        assertThrows(IllegalArgumentException.class, p::get);
        assertEquals("second", p.get());
        assertEquals("second", p.get());
        assertEquals(2, asked.get());
    }
}
