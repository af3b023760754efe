/*
 * Checks the fallback answers of NativeStub's engine bridge while the native library is absent,
 * both before and after its loaded flag is set.
 */
package com.meituan.android.common.locate.megrez.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NativeStubTest {

    /**
     * The loaded flag is static, so it is reset after the test; otherwise later tests would see
     * the engine as loaded.
     */
    @After
    public void unload() {
        NativeStub.setNativeSoLoadedState(false);
    }

    /** Until its library is loaded the engine bridge answers its fallbacks; a missing library's version reads -1. */
    @Test
    public void bridgeFallsBackWithoutTheEngine() {
        assertFalse(NativeStub.initEngine(0.1, 0.1, new int[0], new double[0]));
        assertEquals(-1, NativeStub.getVersion());
        assertNull(NativeStub.getRotatedSensorDataTest());

        // Setting the flag without a real library still gives -1 and null, so the fallbacks hold
        // either way.
        NativeStub.setNativeSoLoadedState(true);
        assertEquals(-1, NativeStub.getVersion());
        assertNull(NativeStub.getRotatedSensorDataTest());
    }
}
