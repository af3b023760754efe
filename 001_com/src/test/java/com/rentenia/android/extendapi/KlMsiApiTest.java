package com.rentenia.android.extendapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.talmetia.Registry;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.extension.kl.request.GetCommonRequestConfigResponse;
import com.meituan.msi.bean.ApiContext;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The kl-scope MSI APIs as the app's service loader hands them to the MSI host. */
@RunWith(RobolectricTestRunner.class)
public class KlMsiApiTest {
    private Activity activity;
    private MsiApiDispatcher host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new MsiApiDispatcher(activity);
        for (String key : new String[]{"sendIntent", "kl.setUserInfo", "getCommonRequestConfig"}) {
            host.register(ServiceLoaderManager.loadAll(IMsiApi.class, key).get(0));
        }
    }

    @Test
    public void sendIntentOpensAnExportedActivityAndRefusesAnUnexportedOne() {
        JsonObject component = new JsonObject();
        component.addProperty("packageName", "com.priratia.xgfe.android.kmall");
        component.addProperty("className", "com.priratia.xgfe.android.kmall.wxapi.WXPayEntryActivity");
        JsonObject param = new JsonObject();
        param.add("component", component);
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("sendIntent", param).status);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("com.priratia.xgfe.android.kmall.wxapi.WXPayEntryActivity", opened.getComponent().getClassName());

        component.addProperty("className", "com.rentenia.android.debug.switchenv.virtual.SwitchVirtualTransferActivity");
        assertEquals(1003, host.invoke("sendIntent", param).status);
    }

    @Test
    public void setUserInfoPutsTheUserIntoTheRegistry() {
        JsonObject user = new JsonObject();
        user.addProperty("userId", 42);
        user.addProperty("userName", "buyer");
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("setUserInfo", user).status);
        assertEquals("42", Registry.instance.getEntry("user").get("userId", ""));
        assertEquals("buyer", Registry.instance.getEntry("user").get("userName", ""));
    }

    @Test
    public void commonRequestConfigAnswersOnlyTheKeysAskedFor() {
        Registry.instance.getEntry("device").put("uuid", "device-7");
        Registry.instance.getEntry("build").put("versionName", "6.1.0");

        JsonObject onlyHeaders = new JsonObject();
        JsonArray keys = new JsonArray();
        keys.add("headers");
        onlyHeaders.add("resultKeys", keys);
        ApiContext headers = host.invoke("getCommonRequestConfig", onlyHeaders);
        GetCommonRequestConfigResponse answer = (GetCommonRequestConfigResponse) headers.data;
        assertEquals("device-7", answer.headers.get("deviceId"));
        assertNull(answer.params);

        GetCommonRequestConfigResponse all = (GetCommonRequestConfigResponse)
                host.invoke("getCommonRequestConfigSync", new JsonObject()).data;
        assertEquals("device-7", all.headers.get("deviceId"));
        assertEquals("6.1.0", all.params.get("appVersion"));
        assertEquals("android", all.params.get("platform"));
        assertTrue(all.params.containsKey("osVersion"));
        assertFalse(all.headers.containsKey("appVersion"));
    }
}
