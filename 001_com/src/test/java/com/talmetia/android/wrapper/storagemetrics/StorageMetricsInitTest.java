/*
 * Checks that StorageInit.setUp sets a default storage strategy name and that
 * StorageMetricsInit.init replaces it only when given a non-empty tag.
 */
package com.talmetia.android.wrapper.storagemetrics;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.meituan.android.cipstorage.CipsEnvironment;
import com.talmetia.android.wrapper.storage.StorageInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageMetricsInitTest {

    @Test
    public void storageStrategyIsTheDefaultUntilTheAppNamesItsTag() {
        Context context = RuntimeEnvironment.getApplication();
        // Cleared first, so the value checked after setUp can only come from setUp.
        CipsEnvironment.setStrategyName(null);
        StorageInit.setUp(context);
        assertEquals("cips_strategy_mt", CipsEnvironment.getStrategyName());

        // an empty tag keeps the strategy; a given one replaces it
        StorageMetricsInit.init(context, null, "");
        assertEquals("cips_strategy_mt", CipsEnvironment.getStrategyName());
        // The non-empty tag becomes the strategy name; the first argument is not checked.
        StorageMetricsInit.init(context, "files-token", "kmall_cips");
        assertEquals("kmall_cips", CipsEnvironment.getStrategyName());
    }
}
