/*
 * Checks that the extra log info from CodeLogInitAdapter takes the uuid, version name and network
 * type from the shared registry, and that after init a logged message reaches the CodeLog logcat
 * tag with a prefix of the app id and uuid.
 */
package com.talmetia.android.wrapper.codelog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dianping.codelog.ExtraLogInfo;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.rentenia.android.logger.KLLogger;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CodeLogInitAdapterTest {

    @Test
    public void reportsCarryTheAppAndDeviceFromTheRegistry() throws Exception {
        // The registry is filled before getExtraLogInfo runs; the service app id 110 later becomes
        // the first part of the log prefix.
        Registry.instance.getEntry("service").put("catAppId", 110);
        RegistryEntry device = Registry.instance.getEntry("device");
        device.put("uuid", "uuid-7");
        Registry.instance.getEntry("build").put("versionName", "6.1.0");
        Registry.instance.getEntry("runtime").put("networkType", "WIFI");

        // getOptionalData2 is expected to hold the device, build and runtime values put above.
        ExtraLogInfo extra = CodeLogInitAdapter.getExtraLogInfo();
        JSONObject appInfo = extra.getOptionalData2();
        assertEquals("uuid-7", appInfo.getString("uuid"));
        assertEquals("6.1.0", appInfo.getString("versionName"));
        assertEquals("WIFI", appInfo.getString("networkType"));

        CodeLogInitAdapter.init(RuntimeEnvironment.getApplication(), extra);
        // The {0} placeholder is filled with "A2", so the formatted text reads "order A2 failed".
        KLLogger.getInstance().logToCodelog(null, "pay", CodeLogInitAdapterTest.class, "order {0} failed", "A2");
        boolean found = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CodeLog")) {
            // Any CodeLog entry may match; "[110/uuid-7] " combines the app id and uuid stored
            // above.
            found |= item.msg.startsWith("[110/uuid-7] ") && item.msg.contains("order A2 failed");
        }
        assertTrue(found);
    }
}
