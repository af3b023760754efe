/*
 * Builds an anonymous AbsDeviceInfo over the Robolectric application and sets a locally simulated
 * id afterwards. It then checks that the nested JSON from getDeviceInfo holds that id under both
 * idInfo and secondaryDeviceInfo. The same JSON also holds the package name and Build.MODEL.
 */
package com.meituan.android.common.unionid.oneid.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Build;

import com.meituan.android.common.unionid.oneid.cache.OneIdSharePref;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AbsDeviceInfoTest {

    /** Ids made after the facts were first read (the local id, the simulated id) join them when they are asked for. */
    @Test
    public void theDeviceInfoTakesTheLocalIdMadeAfterItWasBuilt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // An empty anonymous subclass is enough to instantiate the abstract base.
        AbsDeviceInfo info = new AbsDeviceInfo(app) {
        };
        // Before the id is set, the string form has no localId, so the later value cannot have
        // come from construction.
        assertFalse(info.toString(), info.toString().contains("localId"));
        OneIdSharePref.getInstance(app).setLocalSimulatedOneid("L-7");

        JSONObject json = info.getDeviceInfo();

        assertEquals(app.getPackageName(), json.getJSONObject("appInfo").getString("app"));
        assertEquals("L-7", json.getJSONObject("idInfo").getString("localId"));
        assertEquals("L-7", json.getJSONObject("deviceInfo").getJSONObject("secondaryDeviceInfo").getString("simulateId"));
        assertEquals(Build.MODEL, json.getJSONObject("deviceInfo").getJSONObject("brandInfo").getString("deviceModel"));
    }
}
