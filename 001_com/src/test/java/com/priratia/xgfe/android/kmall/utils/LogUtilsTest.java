/*
 * Checks that the four logging helpers AppLogger, LogHelper, LogUtil and LogUtils all write to
 * logcat under the tag "KMall", at warn, error, verbose and info. Placeholders like {0} are filled
 * from the arguments. ShadowLog keeps entries in call order, so indexes 0 to 3 match the four
 * calls.
 */
package com.priratia.xgfe.android.kmall.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

/** The pages' log calls reach logcat under "KMall" at the level their names give. */
@RunWith(RobolectricTestRunner.class)
public class LogUtilsTest {

    @Test
    public void eachNameWritesAtItsLevel() {
        // Clears earlier entries, which would otherwise shift the indexes read below.
        ShadowLog.clear();
        // "cart {0} warn" with 3 should log "cart 3 warn".
        AppLogger.warn("cart {0} warn", 3);
        LogHelper.error(new IllegalStateException("boom"), "pay failed");
        LogUtil.trace("flow mark");
        LogUtils.info("page {0}", "home");

        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("KMall");
        assertEquals(Log.WARN, logs.get(0).type);
        assertTrue(logs.get(0).msg.contains("cart 3 warn"));
        assertEquals(Log.ERROR, logs.get(1).type);
        assertTrue(logs.get(1).msg.contains("pay failed"));
        assertEquals(Log.VERBOSE, logs.get(2).type);
        assertEquals(Log.INFO, logs.get(3).type);
        assertTrue(logs.get(3).msg.contains("page home"));
    }
}
