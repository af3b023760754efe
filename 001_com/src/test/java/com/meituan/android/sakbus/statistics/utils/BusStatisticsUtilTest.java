/*
 * Checks the statistics storage round trip. Steps saved under a session key end up in storage as
 * text that contains their timestamp. Cleaning the key removes it, so a later load returns an
 * empty string. Saving and loading report through callbacks and cleaning reports nothing, so the
 * test waits on latches and polls.
 */
package com.meituan.android.sakbus.statistics.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meituan.android.sakbus.statistics.session.BusProcessStep;
import com.meituan.android.sakbus.statistics.step.LaunchStartStep;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class BusStatisticsUtilTest {

    @Test
    public void savedStepsAreStoredUnderTheirKeyAndCleanedAway() throws Exception {
        // init must come before saveSteps and getStorage; the second argument is left null here.
        BusStatisticsUtil.init(RuntimeEnvironment.getApplication(), null);
        List<BusProcessStep> steps = new ArrayList<>();
        steps.add(new LaunchStartStep(1234L));
        final CountDownLatch saved = new CountDownLatch(1);
        BusStatisticsUtil.saveSteps("session-1", steps, new BusStatisticsUtil.SaveCallback() {
            @Override
            public void onSuccess() {
                saved.countDown();
            }
        });
        // The save completes through its callback, so the latch waits up to five seconds for it
        // before the storage is read.
        assertTrue(saved.await(5, TimeUnit.SECONDS));
        assertTrue(BusStatisticsUtil.getStorage().getAll().get("session-1").contains("1234"));

        BusStatisticsUtil.cleanStatistics("session-1");
        final String[] loaded = new String[1];
        final CountDownLatch read = new CountDownLatch(1);
        // cleanStatistics takes no callback, so the key is polled up to 50 times at 50 ms, about
        // 2.5 seconds in all, before loading.
        for (int i = 0; i < 50 && BusStatisticsUtil.getStorage().getAll().containsKey("session-1"); i++) {
            Thread.sleep(50);
        }
        BusStatisticsUtil.loadStatistics("session-1", new BusStatisticsUtil.ResultCallback() {
            @Override
            public void onResult(String data) {
                loaded[0] = data;
                read.countDown();
            }
        });
        assertTrue(read.await(5, TimeUnit.SECONDS));
        // A cleaned session loads as an empty string, not as null.
        assertEquals("", loaded[0]);
        assertFalse(BusStatisticsUtil.getStorage().getAll().containsKey("session-1"));
    }
}
