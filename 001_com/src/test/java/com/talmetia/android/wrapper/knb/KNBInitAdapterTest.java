/*
 * Checks that the web environment from KNBInitAdapter reads the registry each time a getter is
 * called, so city and token values put after the environment was created still show up.
 */
package com.talmetia.android.wrapper.knb;

import static org.junit.Assert.assertEquals;

import com.meituan.android.talmetia.Registry;
import com.sankuai.meituan.android.knb.KNBWebManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class KNBInitAdapterTest {

    @Test
    public void webEnvironmentReadsTheRegistryWhenAsked() {
        // Obtained before any registry value is set, so every later assertion depends on reading
        // at call time.
        KNBWebManager.IEnvironment environment = KNBInitAdapter.getIEnvironment(RuntimeEnvironment.getApplication());
        Registry.instance.getEntry("city").put("cityId", -1L);
        // -1 is no city: empty, not "-1"
        assertEquals("", environment.getCityId());
        Registry.instance.getEntry("city").put("cityId", 10L);
        Registry.instance.getEntry("user").put("token", "t-5");
        // The long 10 is returned as its decimal text.
        assertEquals("10", environment.getCityId());
        assertEquals("t-5", environment.getUserToken());
        // no location yet: empty coordinates
        assertEquals("", environment.getLat());
    }
}
