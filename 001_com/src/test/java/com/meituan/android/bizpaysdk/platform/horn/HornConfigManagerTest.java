/*
 * Checks the pay SDK's remote switch manager against the JSON it keeps under one preference key.
 * Switches stored there are read in when the manager starts. Each answer the callback receives is
 * stored and applied, while an unreadable or failed answer turns the switch off.
 */
package com.meituan.android.bizpaysdk.platform.horn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meituan.android.bizpaysdk.utils.PreferenceHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HornConfigManagerTest {

    /**
     * The preference key under which the manager keeps the last answer it received.
     */
    private static final String KEY = "horn_biz_pay_sdk_config";

    @Test
    public void theStoredSwitchesAreReplayedAtStart() {
        // Stored before the manager exists, so only the start-up read can bring these switches in.
        PreferenceHelper.getInstance().putString(KEY, "{\"sdk_block_reentry_on\":true,\"normal_error_codes\":[\"1001\"]}");
        HornConfigManager manager = new HornConfigManager();
        manager.initHorn(RuntimeEnvironment.getApplication(), false);
        assertTrue(manager.isBlockReentry());
        assertTrue(manager.isNormalErrorCode("1001"));
        assertFalse(manager.isNormalErrorCode("2002"));
        // A switch missing from the stored JSON reads as off.
        assertFalse(manager.isReportMoreLogcat());
    }

    @Test
    public void newSwitchesAreKeptAndAFailedOrUnreadableAnswerTurnsThemOff() {
        HornConfigManager manager = new HornConfigManager();
        manager.hornCallback.onChanged(true, "{\"sdk_report_more_logcat_on\":true}");
        assertTrue(manager.isReportMoreLogcat());
        assertEquals("{\"sdk_report_more_logcat_on\":true}", PreferenceHelper.getInstance().getString(KEY, ""));

        // Text that isn't JSON is still stored as given, yet the switch goes off.
        manager.hornCallback.onChanged(true, "not json");
        assertFalse(manager.isReportMoreLogcat());
        assertEquals("not json", PreferenceHelper.getInstance().getString(KEY, ""));

        manager.hornCallback.onChanged(true, "{\"sdk_report_more_logcat_on\":true}");
        manager.hornCallback.onChanged(false, null);
        assertFalse(manager.isReportMoreLogcat());
        // A failed answer with null data stores an empty string. The default of "x" makes sure a
        // missing key could not pass this check.
        assertEquals("", PreferenceHelper.getInstance().getString(KEY, "x"));
    }
}
