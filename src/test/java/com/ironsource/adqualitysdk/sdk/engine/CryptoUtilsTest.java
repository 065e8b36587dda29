/*
 * Tests two CryptoUtils helpers. One checks that executeAsync runs an Action off the calling
 * thread; the other checks that mergeUnique joins two lists without repeats and accepts null as
 * the second list.
 */
package com.ironsource.adqualitysdk.sdk.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.Test;

public class CryptoUtilsTest {
    @Test
    public void executeAsyncPerformsTheActionOnAnotherThread() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<Thread> ranOn = new AtomicReference<>();
        CryptoUtils.executeAsync(new Action() {
            @Override
            public void perform() {
                ranOn.set(Thread.currentThread());
                done.countDown();
            }
        });

        // The latch caps the wait at five seconds, so an action that never runs fails the test
        // instead of hanging it.
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), ranOn.get());
    }

    @Test
    public void mergeUniqueMergesWithoutRepeatsAndTakesANullSecondList() {
        // The lists are compared as sets, so only membership is checked, not the order of the
        // merged result.
        assertEquals(new HashSet<>(Arrays.asList("a", "b", "c")),
                new HashSet<>(CryptoUtils.mergeUnique(Arrays.asList("a", "b", "a"), Arrays.asList("b", "c"))));
        assertEquals(Collections.singletonList("a"), CryptoUtils.mergeUnique(Arrays.asList("a", "a"), null));
    }
}
