package com.meituan.android.cipstorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class MapCleanTaskTest {

    @After
    public void clear() {
        MapCleanTask.mapCleaner = null;
    }

    /** The one-touch map clean runs the map's cleaner only while the storage policy switches it on: unserved, it stays off. */
    @Test
    public void oneTouchCleanNeedsItsSwitch() {
        new CipsEnvironment().init(RuntimeEnvironment.getApplication());
        AtomicBoolean cleaned = new AtomicBoolean();
        MapCleanTask.mapCleaner = () -> {
            cleaned.set(true);
            return 10L;
        };

        assertEquals(0L, MapCleanTask.oneTouchClean());
        assertFalse(cleaned.get());
    }
}
