/*
 * Sets the secure android_id setting through Robolectric, then checks the map that
 * DefaultEnvironment collects. The test expects the id to come back as set, the type to be
 * "Android", and each listed identifier key to be present.
 */
package com.meituan.android.common.unionid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DefaultEnvironmentTest {

    @Test
    public void deviceIdentifiersAreCollectedWithEmptyFallbacks() {
        Context context = RuntimeEnvironment.getApplication();
        // Setting the id first gives a known value to compare against.
        Settings.Secure.putString(context.getContentResolver(), "android_id", "a1b2c3");
        Map<String, String> env = new DefaultEnvironment(context).getDefaultEnvironment();
        assertEquals("a1b2c3", env.get("android_id"));
        assertEquals("Android", env.get("type"));
        // identifiers the device does not give out are "" rather than missing
        for (String key : new String[]{"imei", "wlan_mac", "bluetooth_mac", "pseudo_uniqueid"}) {
            // Only presence is checked, since the value may be empty here.
            assertTrue(key, env.containsKey(key));
        }
    }
}
