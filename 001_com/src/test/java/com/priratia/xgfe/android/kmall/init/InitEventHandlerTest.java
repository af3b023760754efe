package com.priratia.xgfe.android.kmall.init;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.meituan.android.common.horn2.InnerHorn;
import com.meituan.metrics.Metrics;
import com.priratia.xgfe.android.kmall.AppHornConfigs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app's start runs its init tasks through the app's own handler. */
@RunWith(RobolectricTestRunner.class)
public class InitEventHandlerTest {

    @Before
    public void serveTheAppsRemoteConfig() throws Exception {
        AppHornConfigs.serveEmpty();
    }

    @Test
    public void theStartsHooksPreloadTheLiveConfigsAndSwitchLaunchMetricsOff() {
        // the hook after config.init, at attach, preloads the live configs
        assertTrue(InnerHorn.isTypeRegistered("live_sdk_lisence"));
        assertTrue(InnerHorn.isTypeRegistered("live_fft_optimization_switch"));

        // the hook before apm.setUp, at attach, disables metrics: no launch report is made
        Metrics.j().x("home.shown");
        assertNull(Metrics.j().A(null, null));
    }
}
