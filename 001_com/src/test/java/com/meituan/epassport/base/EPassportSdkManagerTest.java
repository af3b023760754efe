package com.meituan.epassport.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.google.gson.Gson;
import com.meituan.epassport.base.network.LogoutCallback;
import com.meituan.epassport.base.utils.UserConverter;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.manage.a;
import com.meituan.epassport.theme.BizThemeManager;
import com.meituan.epassport.theme.EPassportTheme;
import com.meituan.epassport.thirdparty.c;

import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The signed-in account that the SDK keeps for the app's requests, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class EPassportSdkManagerTest {

    @Test
    public void signedInAccountGivesTheTokenUntilLogout() {
        TokenBaseModel answer = new Gson().fromJson("{\"accessToken\":{\"accessToken\":\"tk-1\",\"expireIn\":60},"
                + "\"bizAcct\":{\"login\":\"buyer01\",\"name\":\"Corner Shop\"}}", TokenBaseModel.class);
        EPassportSdkManager.saveAccount(UserConverter.toUser(answer));
        assertEquals("tk-1", EPassportSdkManager.getToken());
        assertEquals("buyer01", EPassportSdkManager.getAccount().getLogin());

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
        assertTrue(done[0]);
        assertNull(EPassportSdkManager.getAccount());
        assertEquals("", EPassportSdkManager.getToken());
    }

    @Test
    public void modulesStartOnlyAfterInstall() {
        EnvironmentManager.INSTANCE.setConfig(null);
        try {
            a.d();
            fail("the account module started before the SDK was installed");
        } catch (IllegalStateException expected) {
        }
        RequiredParam params = (RequiredParam) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{RequiredParam.class}, (proxy, method, args) -> null);
        EPassportTheme theme = new EPassportTheme.Builder().build();
        EPassportSdkManager.install(EPassportSdkManager.getContext(), theme, params);

        a.d();
        c.a();
        assertSame(params, EnvironmentManager.INSTANCE.getConfig());
        assertSame(theme, BizThemeManager.THEME);
    }
}
