/*
 * Checks that the online config outlives the OnlineConfigManager instance that saved it, and that
 * load() skips a fetch within a day of the last one.
 */
package com.priratia.xgfe.android.kmall.component.onlineconfig;

import static org.junit.Assert.assertEquals;

import com.priratia.xgfe.android.kmall.appinit.AppModule;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** The online config the splash screen loads: kept in memory and in the app's preferences. */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigManagerTest {

    @Test
    public void aSavedConfigIsReadBackAfterARestart() {
        OnlineConfigManager.OnlineConfigData data = AppModule.getGson().fromJson(
                "{\"jniCrashDeviceModel\":[\"M1\"]}", OnlineConfigManager.OnlineConfigData.class);
        new OnlineConfigManager().saveOnlineConfig(data);

        // The config is read through a new instance rather than the one that saved it.
        assertEquals(Collections.singletonList("M1"), new OnlineConfigManager().getOnlineConfigData().getJniCrashDeviceModels());
    }

    @Test
    public void loadFetchesAtMostOnceADay() {
        // 3,600,000 ms is one hour, well inside the one-day window, so load() must not fetch and
        // the stored time stays unchanged.
        long fetchedAnHourAgo = System.currentTimeMillis() - 3_600_000L;
        AppModule.getRxPreferences().getLong("key_online_config_last_fetch_time").set(fetchedAnHourAgo);

        OnlineConfigManager.getInstance().load();

        assertEquals(fetchedAnHourAgo, (long) AppModule.getRxPreferences().getLong("key_online_config_last_fetch_time").get());
    }
}
