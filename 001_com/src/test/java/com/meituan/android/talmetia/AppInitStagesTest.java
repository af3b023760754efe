package com.meituan.android.talmetia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;
import com.rentenia.android.logger.KLLoggerInit;
import com.talmetia.android.wrapper.net.NetworkChangeReceiver;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;

/** The app's start runs the registry's init tasks: the attach stage at once, the create stage once agreed. */
@RunWith(RobolectricTestRunner.class)
public class AppInitStagesTest {

    @Before
    public void serveTheAppsRemoteConfig() throws Exception {
        AppHornConfigs.serveEmpty();
    }

    @After
    public void forgetTheAgreement() throws Exception {
        PrivacyState.forget();
    }

    @Test
    public void theStartRunsTheAttachTasksAndOnceAgreedTheCreateTasksWithTheAppsFacts() {
        Registry registry = Registry.instance;
        KmallApplication app = KmallApplication.getInstance();
        // attach: device.init kept the device id; the build and service facts are there for the tasks
        assertFalse(registry.getEntry("device").get("uuid", "").isEmpty());
        assertEquals(110, (int) registry.getEntry("service").get("catAppId", 0));
        assertNull("channel.init waits for the agreement", registry.getEntry("build").get("channel", null));

        app.doOnCreate(true);

        assertNotNull(registry.getEntry("build").get("channel", null));
        assertSame("kllogger.init ran after logan.init and codelog.init", app, KLLoggerInit.appContext);
        // netsingleton.init, too early at attach (no Application yet), ran with the create stage
        boolean watchesTheNetwork = false;
        for (ShadowApplication.Wrapper receiver : shadowOf(app).getRegisteredReceivers()) {
            watchesTheNetwork |= receiver.broadcastReceiver instanceof NetworkChangeReceiver;
        }
        assertTrue(watchesTheNetwork);
    }
}
