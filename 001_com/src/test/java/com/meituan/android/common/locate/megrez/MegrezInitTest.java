/*
 * Runs MegrezInit's SDK start with both module switches on, then checks the log cache and the
 * engine's refusal. The switches are written to ConfigCenter's shared preferences before
 * onSdkStart runs.
 */
package com.meituan.android.common.locate.megrez;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.location.Location;

import com.meituan.android.common.locate.provider.ContextProvider;
import com.meituan.android.common.locate.reporter.ConfigCenter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MegrezInitTest {

    /**
     * With the module switched on, the SDK start is logged under the process id; without the
     * engine's native library the engine stays off and tracking is refused.
     */
    @Test
    public void sdkStartIsLoggedAndTrackingIsRefusedWithoutTheEngineLibrary() {
        Application context = RuntimeEnvironment.getApplication();
        ContextProvider.init(context);
        // commit() writes synchronously, so both flags are stored before onSdkStart is called.
        ConfigCenter.getConfigSharePreference(context).edit()
                .putBoolean("loaded_megrez", true).putBoolean("enable_subprocess_megrez", true).commit();

        MegrezInit.onSdkStart(context, 42);

        // getLast reads the newest entry, which must be the one onSdkStart just logged with event
        // "sdkStart" and pid 42.
        MegrezLogManager.MegrezLogModel last = MegrezLogManager.getLogCache().getQueue().getLast();
        assertEquals("sdkStart", last.event);
        assertEquals(42, last.pid);
        assertFalse(MegrezInit.isReady());
        Location start = new Location("inert");
        start.setLatitude(31.2);
        start.setLongitude(121.5);
        // With the engine not ready, start returns false and no current location is left behind.
        assertFalse(MegrezManager.start(start, 0, 1));
        assertNull(MegrezManager.getCurrentLocation());
    }
}
