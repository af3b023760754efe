package com.rentenia.android.wrapper.epassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.android.talmetia.Registry;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.EnvironmentManager;
import com.meituan.epassport.base.RequiredParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EPassportInitAdapterTest {

    @Test
    public void setUpInstallsTheSdkWithParamsReadFromTheRegistry() {
        Registry.instance.getEntry("epassport").put("envType", 2);
        Registry.instance.getEntry("epassport").put("epassportAppKey", "key-9");
        EPassportInitAdapter.setUp(RuntimeEnvironment.getApplication(), null, null);

        assertEquals(2, EPassportSdkManager.getEnv());
        RequiredParam params = EnvironmentManager.INSTANCE.getConfig();
        assertTrue(params instanceof DefaultRequiredParams);
        // read when asked, not when installed
        Registry.instance.getEntry("device").put("uuid", "uuid-3");
        assertEquals("key-9", params.getAppKey());
        assertEquals("uuid-3", params.getUUID());
    }
}
