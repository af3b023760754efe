package com.meituan.msi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.View;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.api.fingerprint.DeviceFingerprintDataApi;
import com.meituan.msi.api.fingerprint.FingerprintResponse;
import com.meituan.msi.api.screenorientation.ScreenOrientationApi;
import com.meituan.msi.api.systemui.statusbar.StatusBarApi;
import com.meituan.msi.bean.ApiContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The MSI APIs, registered with the host and called by name with JSON arguments. */
@RunWith(RobolectricTestRunner.class)
public class MsiApiTest {
    private Activity activity;
    private MsiApiDispatcher host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new MsiApiDispatcher(activity);
        host.register(new DeviceFingerprintDataApi());
        host.register(new ScreenOrientationApi());
        host.register(new StatusBarApi());
    }

    private static JsonObject args(String key, String value) {
        JsonObject json = new JsonObject();
        json.addProperty(key, value);
        return json;
    }

    @Test
    public void getDeviceFingerprintDataAnswersWithTheFingerprint() {
        ApiContext result = host.invoke("getDeviceFingerprintData", new JsonObject());
        assertEquals(ApiContext.STATUS_SUCCESS, result.status);
        assertTrue(((FingerprintResponse) result.data).deviceFingerprintData.contains("\"sdk\""));
    }

    @Test
    public void setScreenOrientationTurnsTheActivityAndRejectsUnknownValues() {
        ApiContext ok = host.invoke("setScreenOrientation", args("orientation", "landscape"));
        assertEquals(ApiContext.STATUS_SUCCESS, ok.status);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        ApiContext bad = host.invoke("setScreenOrientation", args("orientation", "Landscape"));
        assertNotEquals(ApiContext.STATUS_SUCCESS, bad.status);
        assertEquals(29999, bad.errorInfo.code);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void setStatusBarStyleSetsIconsAndChecksTheStyle() {
        JsonObject black = args("style", "black");
        black.addProperty("backgroundColor", "#112233");
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("setStatusBarStyle", black).status);
        View decor = activity.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals(0xFF112233, activity.getWindow().getStatusBarColor());

        assertEquals(MsiApiDispatcher.ERROR_PARAM, host.invoke("setStatusBarStyle", args("style", "purple")).status);
        JsonObject wrongColor = args("style", "white");
        wrongColor.addProperty("backgroundColor", "not-a-colour");
        ApiContext failed = host.invoke("setStatusBarStyle", wrongColor);
        assertEquals(20010, failed.errorInfo.code);
    }

    @Test
    public void anUnknownApiOrMissingArgumentIsAnError() {
        assertEquals(MsiApiDispatcher.ERROR_NOT_FOUND, host.invoke("noSuchApi", new JsonObject()).status);
        assertEquals(MsiApiDispatcher.ERROR_PARAM, host.invoke("setScreenOrientation", null).status);
    }
}
