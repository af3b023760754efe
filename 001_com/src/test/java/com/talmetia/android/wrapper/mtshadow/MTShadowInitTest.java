/*
 * Checks that MTShadowInit.init stores the app id 12 on MTShadowManager and starts a service whose
 * intent carries the same id under "raptor_appId".
 */
package com.talmetia.android.wrapper.mtshadow;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.meituan.mtshadow.MTShadowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MTShadowInitTest {

    @Test
    public void initSetsUpRaptorBeforeStartingTheRemoteService() {
        Application app = RuntimeEnvironment.getApplication();

        MTShadowInit.init(app, 12, true, "biz");

        assertEquals(12, MTShadowManager.sAppId);
        // Robolectric records started services instead of running them, so the intent can be read
        // back.
        Intent started = shadowOf(app).getNextStartedService();
        // the service gets the app id that initRaptor stored first
        assertEquals(12, started.getIntExtra("raptor_appId", 0));
    }
}
