/*
 * Checks that NetworkUsageLimiter refuses usage past its daily limit, and that a new limiter under
 * the same name sees the usage already counted.
 */
package com.dianping.realtimelog.collector;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkUsageLimiterTest {

    @Test
    public void usageOverTheDailyLimitIsRefusedAndOutlivesTheLimiter() {
        // A fresh name per run keeps usage counted by earlier runs out of this test.
        String name = "test-" + System.nanoTime();
        NetworkUsageLimiter limiter = new NetworkUsageLimiter(new CollectorConfig(name), 1);
        limiter.addUsedBytes(1024);
        // Usage is recorded on the worker looper, so the looper is idled before each check.
        shadowOf(limiter.workerHandler.getLooper()).idle();
        // With a limit of 1, 1024 bytes still pass and 1025 exceed, so the limit counts in units
        // of 1024 and only going past it is refused.
        assertFalse(limiter.checkExceeded());
        limiter.addUsedBytes(1);
        shadowOf(limiter.workerHandler.getLooper()).idle();
        assertTrue(limiter.checkExceeded());

        NetworkUsageLimiter restarted = new NetworkUsageLimiter(new CollectorConfig(name), 1);
        assertTrue(restarted.checkExceeded());
        restarted.setLimitBytes(2);
        // The 1025 bytes fit under setLimitBytes(2), so this value uses the same units as the
        // constructor's 1.
        assertFalse(restarted.checkExceeded());
    }
}
