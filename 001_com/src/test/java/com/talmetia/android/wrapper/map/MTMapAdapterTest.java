/*
 * Checks that MTMapAdapter.init gives MapsInitializer the cat app id 42 and the map type 3; the
 * two null arguments are not checked.
 */
package com.talmetia.android.wrapper.map;

import static org.junit.Assert.assertEquals;

import com.sankuai.meituan.mapsdk.maps.MapsInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MTMapAdapterTest {

    @Test
    public void mapInitStartsTheMapSdkWithTheCatAppId() {
        MTMapAdapter.init(RuntimeEnvironment.getApplication(), 42, null, null);
        assertEquals(3, MapsInitializer.getMapType());
        assertEquals(42, MapsInitializer.getCatAppId());
    }
}
