/*
 * Checks the SDK's global sign-in state. The first test signs in on a local account server and
 * reads the token and account the manager keeps. It then signs out and waits for the logout
 * callback, which arrives later on the main thread, before checking that both are cleared. The
 * second test shows that module init throws IllegalStateException until install has stored the
 * params and theme.
 */
package com.meituan.epassport.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.meituan.epassport.Screens;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.epassport.manage.EpassportManageModule;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.epassport.theme.BizThemeManager;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.thirdparty.EpassportThirdPartyModule;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in account that the SDK keeps for the app's requests, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class EPassportSdkManagerTest {

    @Test
    public void signedInAccountGivesTheTokenUntilTheAccountServerSignsItOut() throws Exception {
        EPassportAccountServer server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        // The server's start result becomes the API URL system property; the finally block stops
        // the server and clears the property so that later tests do not call a stopped server.
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        try {
            HostSignIn.signIn("buyer01", "s3cret!");
            assertFalse(EPassportSdkManager.getToken().isEmpty());
            assertEquals("buyer01", EPassportSdkManager.getAccount().getLogin());

            // An array, so the anonymous callback can set the flag that the await below polls.
            final boolean[] done = new boolean[1];
            EPassportSdkManager.logout(EPassportSdkManager.getContext(), new LogoutCallback() {
                @Override
                public void onSuccess() {
                    done[0] = true;
                }

                @Override
                public void onFailure(String message) {
                }
            });
            // the callback comes once the account server has answered, on the main thread
            assertFalse(done[0]);
            Screens.await(() -> done[0]);
            // Once signed out, the account is null and the token is an empty string rather than
            // null.
            assertNull(EPassportSdkManager.getAccount());
            assertEquals("", EPassportSdkManager.getToken());
        } finally {
            server.stop();
            System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
        }
    }

    @Test
    public void modulesStartOnlyAfterInstall() {
        // Clears any config left by an earlier test, so init sees an SDK that is not installed.
        EnvironmentManager.INSTANCE.setConfig(null);
        try {
            EpassportManageModule.init();
            fail("the account module started before the SDK was installed");
        } catch (IllegalStateException expected) {
        }
        RequiredParam params = (RequiredParam) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RequiredParam.class}, (proxy, method, args) -> null);
        EPassportTheme theme = new EPassportTheme.Builder().build();
        EPassportSdkManager.install(EPassportSdkManager.getContext(), theme, params);

        // Both init calls now return without throwing, and the stored config and theme are the
        // same instances that were passed to install.
        EpassportManageModule.init();
        EpassportThirdPartyModule.init();
        assertSame(params, EnvironmentManager.INSTANCE.getConfig());
        assertSame(theme, BizThemeManager.THEME);
    }
}
