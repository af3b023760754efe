/*
 * Exercises the cold and hot launch paths that load the quick-report config. The manager's last
 * update time shows whether an update ran, and its static isLoadingConfig flag shows whether a
 * load is still running. awaitLoaded polls that flag up to 500 times at 10 ms, about five seconds,
 * and fails if it is still set.
 */
package com.meituan.android.common.statistics.quickreport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class QuickReportLaunchTest {

    private static void awaitLoaded() throws InterruptedException {
        for (int i = 0; i < 500 && QuickReportConfigManager.isLoadingConfig; i++) {
            Thread.sleep(10);
        }
        assertFalse(QuickReportConfigManager.isLoadingConfig);
    }

    /** A cold start loads the quick-report config and asks for its update, then lets the next load run. */
    @Test
    public void coldLaunchUpdatesTheConfig() throws Exception {
        long before = QuickReportConfigManager.getInstance().getLastUpdateTime();
        // The 5 ms pause keeps a fresh update time from equalling the one just read.
        Thread.sleep(5);

        ColdLaunch.getInstance().loadConfig(RuntimeEnvironment.getApplication(), null);

        awaitLoaded();
        assertNotEquals(before, QuickReportConfigManager.getInstance().getLastUpdateTime());
    }

    /** A hot start updates only without a stored "quick" file (or when due); a load asked during another is dropped. */
    @Test
    public void hotLaunchUpdatesOnlyWithoutStoredConfig() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File quick = new File(context.getFilesDir(), "quick");
        // Removing the stored quick file makes the first hot launch see no stored config, so it
        // updates.
        quick.delete();
        QuickReportConfigManager manager = QuickReportConfigManager.getInstance();

        HotLaunch.getInstance().loadConfig(context, null);
        awaitLoaded();
        long updated = manager.getLastUpdateTime();

        // Now the file exists, so the second hot launch must leave the update time unchanged; the
        // sleep again separates the clock readings.
        assertTrue(quick.createNewFile());
        Thread.sleep(5);
        HotLaunch.getInstance().loadConfig(context, null);
        awaitLoaded();
        assertEquals(updated, manager.getLastUpdateTime());

        // Forcing the flag on imitates a load in progress. The launch is then dropped even without
        // the file, so neither the flag nor the time changes, and the test clears the flag itself.
        QuickReportConfigManager.isLoadingConfig = true;
        quick.delete();
        HotLaunch.getInstance().loadConfig(context, null);
        Thread.sleep(50);
        assertTrue(QuickReportConfigManager.isLoadingConfig);
        assertEquals(updated, manager.getLastUpdateTime());
        QuickReportConfigManager.isLoadingConfig = false;
    }
}
