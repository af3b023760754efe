/*
 * Tests MsiApiDispatcher with the fingerprint, orientation, status-bar and font APIs registered
 * against a fresh Activity before each test. Every call goes through invoke by name with Gson JSON
 * arguments and returns an ApiContext carrying status, data, errorInfo and errorMsg. The thermal
 * test also registers its own API and reads the last event recorded by the dispatcher's
 * eventDispatcher.
 */
package com.meituan.msi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.PowerManager;
import android.view.View;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.metrics.Metrics;
import com.meituan.msi.MsiEnv;
import com.meituan.msi.api.fingerprint.DeviceFingerprintDataApi;
import com.meituan.msi.api.font.FontApi;
import com.meituan.msi.api.font.FontFaceResponse;
import com.meituan.msi.api.fingerprint.FingerprintResponse;
import com.meituan.msi.api.screenorientation.ScreenOrientationApi;
import com.meituan.msi.api.thermal.ThermalStateApi;
import com.meituan.msi.api.thermal.ThermalStateEventResponse;
import com.meituan.msi.api.systemui.statusbar.StatusBarApi;
import com.meituan.msi.bean.ApiContext;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The MSI APIs, registered with the host and called by name with JSON arguments. */
@RunWith(RobolectricTestRunner.class)
public class MsiApiTest {
    private Activity activity;
    private MsiApiDispatcher host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The dispatcher is bound to this activity, so orientation and status-bar calls act on its
        // window.
        host = new MsiApiDispatcher(activity);
        host.register(new DeviceFingerprintDataApi());
        host.register(new ScreenOrientationApi());
        host.register(new StatusBarApi());
        host.register(new FontApi());
    }

    /**
     * Builds a one-property argument object, which is enough for most calls here.
     */
    private static JsonObject args(String key, String value) {
        JsonObject json = new JsonObject();
        json.addProperty(key, value);
        return json;
    }

    @Test
    public void getDeviceFingerprintDataAnswersWithTheFingerprint() {
        ApiContext result = host.invoke("getDeviceFingerprintData", new JsonObject());
        assertEquals(ApiContext.STATUS_SUCCESS, result.status);
        // The response data is cast to FingerprintResponse, and its text is expected to contain a
        // quoted sdk key.
        assertTrue(((FingerprintResponse) result.data).deviceFingerprintData.contains("\"sdk\""));
    }

    @Test
    public void setScreenOrientationTurnsTheActivityAndRejectsUnknownValues() {
        ApiContext ok = host.invoke("setScreenOrientation", args("orientation", "landscape"));
        assertEquals(ApiContext.STATUS_SUCCESS, ok.status);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());

        // Values are matched case-sensitively, so "Landscape" fails with code 29999. The
        // orientation set by the previous call stays in place.
        ApiContext bad = host.invoke("setScreenOrientation", args("orientation", "Landscape"));
        assertNotEquals(ApiContext.STATUS_SUCCESS, bad.status);
        assertEquals(29999, bad.errorInfo.code);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
    }

    @Test
    public void setStatusBarStyleSetsIconsAndChecksTheStyle() {
        JsonObject black = args("style", "black");
        black.addProperty("backgroundColor", "#112233");
        // The "black" style is expected to set SYSTEM_UI_FLAG_LIGHT_STATUS_BAR, which gives dark
        // icons. The colour "#112233" becomes the opaque 0xFF112233.
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("setStatusBarStyle", black).status);
        View decor = activity.getWindow().getDecorView();
        assertTrue((decor.getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals(0xFF112233, activity.getWindow().getStatusBarColor());

        // An unknown style fails at parameter checking. A valid style with an unparsable colour
        // fails later, with code 20010.
        assertEquals(MsiApiDispatcher.ERROR_PARAM, host.invoke("setStatusBarStyle", args("style", "purple")).status);
        JsonObject wrongColor = args("style", "white");
        wrongColor.addProperty("backgroundColor", "not-a-colour");
        ApiContext failed = host.invoke("setStatusBarStyle", wrongColor);
        assertEquals(20010, failed.errorInfo.code);
    }

    @Test
    public void loadFontFaceLoadsAPageFontAndRejectsMissingOrUnreadableSources() throws Exception {
        File font = new File(activity.getFilesDir(), "msi/fonts/price.ttf");
        font.getParentFile().mkdirs();
        // Writes four bytes so the file exists.
        Files.write(font.toPath(), new byte[]{0, 1, 0, 0});
        JsonObject load = args("family", "Price");
        load.addProperty("source", "msifile://fonts/price.ttf");
        ApiContext loaded = host.invoke("loadFontFace", load);
        assertEquals(ApiContext.STATUS_SUCCESS, loaded.status);
        assertEquals("loaded", ((FontFaceResponse) loaded.data).status);
        // The loaded typeface is cached under the family name.
        assertNotNull(MsiEnv.getFontProvider().getCachedTypeface("Price"));

        load.addProperty("source", "msifile://fonts/absent.ttf");
        // A missing file fails with status 400 and code 20004.
        ApiContext absent = host.invoke("loadFontFace", load);
        assertEquals(400, absent.status);
        assertEquals(20004, absent.errorInfo.code);
        load.addProperty("source", "msifile://fonts/price.dio");
        // An unsupported extension fails with this parse message, not with a status check.
        assertEquals("source解析失败", host.invoke("loadFontFace", load).errorMsg);
        // Without a source the call fails at parameter checking.
        assertEquals(MsiApiDispatcher.ERROR_PARAM, host.invoke("loadFontFace", args("family", "Price")).status);
    }

    @Test
    public void onThermalStateChangeSendsThePageEachNewThermalState() {
        Metrics.getInstance().m(activity.getApplication(), null);
        ThermalStateApi api = new ThermalStateApi();
        host.register(api);
        // This API accepts null arguments.
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("onThermalStateChange", null).status);
        shadowOf(activity.getSystemService(PowerManager.class)).setCurrentThermalStatus(PowerManager.THERMAL_STATUS_SEVERE);
        // Idling the main looper delivers the thermal status change to the API, which records an
        // event on the dispatcher.
        ShadowLooper.idleMainLooper();
        Object[] event = host.eventDispatcher.events.get(host.eventDispatcher.events.size() - 1);
        assertEquals("onThermalStateChangeEvent", event[0]);
        // The severe status arrives in the event as thermal state 2.
        assertEquals(2, ((ThermalStateEventResponse) event[1]).thermalState);
        api.onDestroy();
    }

    @Test
    public void anUnknownApiOrMissingArgumentIsAnError() {
        // An unregistered name gives ERROR_NOT_FOUND. Null arguments to an API that needs them
        // give ERROR_PARAM.
        assertEquals(MsiApiDispatcher.ERROR_NOT_FOUND, host.invoke("noSuchApi", new JsonObject()).status);
        assertEquals(MsiApiDispatcher.ERROR_PARAM, host.invoke("setScreenOrientation", null).status);
    }
}
