package com.callemex.android.extendedapi;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.provider.Settings;

import com.callemex.android.extendedapi.getVolume.GetVolumeResponse;
import com.google.gson.JsonObject;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiContext;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The retail MSI APIs as the app's service loader hands them to the MSI host. */
@RunWith(RobolectricTestRunner.class)
public class ExtendedApiTest {
    private Activity activity;
    private MsiApiDispatcher host;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        host = new MsiApiDispatcher(activity);
        List<IMsiApi> apis = ServiceLoaderManager.loadAll(IMsiApi.class, "retail_getVolume");
        Object api = apis.get(0);
        host.register(api);
        List<IMsiApi> scopeIntent = ServiceLoaderManager.loadAll(IMsiApi.class, "retail_scopeIntent");
        Object scopeApi = scopeIntent.get(0);
        host.register(scopeApi);
    }

    private static JsonObject type(String type) {
        JsonObject json = new JsonObject();
        json.addProperty("type", type);
        return json;
    }

    @Test
    public void getVolumeAnswersTheStreamVolumeAsAShareOfItsMaximum() {
        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, max / 2, 0);

        ApiContext result = host.invoke("getVolume", type("music"));
        assertEquals(ApiContext.STATUS_SUCCESS, result.status);
        double expected = Math.round(10.0 * (max / 2) / max) / 10.0;
        assertEquals(expected, ((GetVolumeResponse) result.data).volume, 0.0001);
    }

    @Test
    public void getVolumeRejectsAnUnknownStreamType() {
        ApiContext result = host.invoke("getVolume", type("speaker"));
        assertEquals(ExtendedApiStatus.CONTEXT_IS_NULL.code, result.status);
    }

    @Test
    public void sendScopeIntentOpensTheSettingsPageOfTheScope() {
        JsonObject wifi = new JsonObject();
        wifi.addProperty("scope", "scope.wifi");
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("sendScopeIntent", wifi).status);
        Intent opened = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, opened.getAction());

        // without a scope the app's own details page opens
        assertEquals(ApiContext.STATUS_SUCCESS, host.invoke("sendScopeIntent", new JsonObject()).status);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Shadows.shadowOf(activity).getNextStartedActivity().getAction());

        JsonObject unknown = new JsonObject();
        unknown.addProperty("scope", "scope.camera");
        assertEquals(ExtendedApiStatus.PARAM_VALUE_IS_INVALID.code, host.invoke("sendScopeIntent", unknown).status);
    }
}
