package com.priratia.xgfe.android.kmall.clean.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The storage clean-up runs a kind of cleaning only when its interval since the last stamp has passed. */
@RunWith(RobolectricTestRunner.class)
public class CleanTimeStoreTest {

    @Test
    public void aCleanIsDueOnlyAfterItsIntervalSinceTheLastStamp() {
        assertTrue(CleanTimeStore.isCleanDue("msc_temp", 24));
        long now = System.currentTimeMillis();
        CleanTimeStore.setLastCleanTime("msc_temp", now);
        assertEquals(now, CleanTimeStore.getLastCleanTime("msc_temp"));
        assertFalse(CleanTimeStore.isCleanDue("msc_temp", 24));
        CleanTimeStore.setLastCleanTime("msc_temp", now - 25L * 60 * 60 * 1000);
        assertTrue(CleanTimeStore.isCleanDue("msc_temp", 24));
        // a stamp with no tag is not kept
        CleanTimeStore.setLastCleanTime("", now);
        assertEquals(0, CleanTimeStore.getLastCleanTime(""));
    }
}
