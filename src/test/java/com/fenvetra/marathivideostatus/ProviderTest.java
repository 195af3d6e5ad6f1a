package com.fenvetra.marathivideostatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import d.a.a_2;

import static org.junit.Assert.*;

/** d.a.a_2, the caching provider: asks once, wraps once, and catches a circular dependency. */
@RunWith(RobolectricTestRunner.class)
public class ProviderTest {

    @Test
    public void asksOnceAndWrapsOnce() {
        AtomicInteger asked = new AtomicInteger();
        i.a.a_2<Object> p = a_2.a(() -> new Object[]{asked.incrementAndGet()});
        Object first = p.get();
        assertSame(first, p.get());
        assertEquals(1, asked.get());
        assertSame(p, a_2.a(p));
        assertThrows(NullPointerException.class, () -> a_2.a(null));
    }

    @Test
    public void reentrantCallStoringAnotherValueThrows() {
        AtomicReference<i.a.a_2<Object>> self = new AtomicReference<>();
        AtomicInteger asked = new AtomicInteger();
        self.set(a_2.a(() -> {
            if (asked.incrementAndGet() == 1) self.get().get();
            return new Object();
        }));
        IllegalStateException e = assertThrows(IllegalStateException.class, () -> self.get().get());
        assertTrue(e.getMessage().contains("circular dependency"));

        // the same value stored by the reentrant call is accepted
        Object same = new Object();
        asked.set(0);
        self.set(a_2.a(() -> {
            if (asked.incrementAndGet() == 1) self.get().get();
            return same;
        }));
        assertSame(same, self.get().get());
    }

    @Test
    public void failedDelegateIsAskedAgain() {
        AtomicInteger asked = new AtomicInteger();
        i.a.a_2<String> p = a_2.a(() -> {
            if (asked.incrementAndGet() == 1) throw new IllegalArgumentException("first");
            return "second";
        });
        assertThrows(IllegalArgumentException.class, p::get);
        assertEquals("second", p.get());
        assertEquals("second", p.get());
        assertEquals(2, asked.get());
    }
}
