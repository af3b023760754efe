/*
 * Checks the environment the web pages use. It starts as develop, which takes the host of the
 * app's environment setting. After setEnvInfo switches it to release, it reports the release host
 * and online login. The after-hook sets develop back, since the setting is static.
 */
package com.priratia.xgfe.android.kmall.component.env;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class KmEnvConfigTest {

    @After
    public void restore() {
        KmEnvConfig.setEnvInfo(KmEnvConfig.DEFAULT_DEVELOP_ENV);
    }

    @Test
    public void theWebPagesStartOnTheDevelopEnvironmentAndFollowTheSwitch() {
        // develop takes the hosts of the app's environment setting
        assertEquals(KMallEnv.getInstance().getCurrentWXHost(), KmEnvConfig.env().wxMallHost());
        assertFalse(KmEnv.getInstance().isRelease(KmEnvConfig.env()));

        // Index 1 of the env list is the release entry, as the next assertion confirms.
        EnvInfo release = KmEnv.getInstance().getEnvInfos().get(1);
        assertTrue(KmEnv.getInstance().isRelease(release));
        KmEnvConfig.setEnvInfo(release);
        assertEquals(KMallEnv.WX_MALL_RELEASE_ENV_HOST + "m/message", KmEnvConfig.env().wxMallHost() + "m/message");
        assertTrue(KmEnvConfig.env().loginOnline());
        assertFalse(KmEnv.getInstance().isRelease(null));
    }
}
