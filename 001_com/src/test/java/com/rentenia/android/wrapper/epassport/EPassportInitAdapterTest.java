/*
 * Robolectric test that the app's launch installs the account SDK's config and theme. It clears
 * the SDK's config, runs KmallApplication.doOnCreate(true), and then expects an EPassportParams
 * config, a new theme and the mobile-account login type. Setup serves an empty remote config and
 * saves the current theme. Teardown forgets the privacy agreement and writes that theme back to
 * both ThemeConfig.theme and BizThemeManager.THEME, so later tests see it again.
 */
package com.rentenia.android.wrapper.epassport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import com.meituan.epassport.base.EnvironmentManager;
import com.meituan.epassport.theme.BizThemeManager;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.theme.ThemeConfig;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.init.epassport.EPassportParams;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's launch sets the account SDK up as its init describes: the restoring of the user waits on
 * epassport.init, which the registry runs with epassport.setup first, though its stage starts neither.
 */
@RunWith(RobolectricTestRunner.class)
public class EPassportInitAdapterTest {

    /**
     * The theme held before the test. It is restored in teardown, and the launch's theme is
     * compared with it to show a different one was installed.
     */
    private EPassportTheme defaultTheme;

    @Before
    public void serveTheAppsRemoteConfig() throws Exception {
        AppHornConfigs.serveEmpty();
        defaultTheme = ThemeConfig.theme;
    }

    @After
    public void forgetTheAgreement() throws Exception {
        PrivacyState.forget();
        ThemeConfig.theme = BizThemeManager.THEME = defaultTheme;
    }

    @Test
    public void theLaunchInstallsTheSdkWithTheAppsParamsAndLoginTypeOnceAgreed() {
        // Clearing the config first makes the instanceof check prove that this launch set it, not
        // an earlier one.
        EnvironmentManager.INSTANCE.setConfig(null);
        KmallApplication app = KmallApplication.getInstance();
        assertEquals(null, EnvironmentManager.INSTANCE.getConfig());

        app.doOnCreate(true);

        assertTrue(EnvironmentManager.INSTANCE.getConfig() instanceof EPassportParams);
        assertNotSame(defaultTheme, ThemeConfig.theme);
        assertEquals(EPassportTheme.LoginType.MOBILE_ACCOUNT, ThemeConfig.getLoginMode());
    }
}
