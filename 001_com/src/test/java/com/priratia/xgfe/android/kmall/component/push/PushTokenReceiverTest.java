package com.priratia.xgfe.android.kmall.component.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.dianping.base.push.pushservice.g;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.server.EPassportAccountServer;
import com.meituan.android.talmetia.Registry;
import com.priratia.xgfe.android.kmall.AppHornConfigs;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.SessionInitializer;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.login.viewmodel.LogoutViewModel;
import com.priratia.xgfe.android.kmall.logout.LogoutHelper;
import com.priratia.xgfe.android.kmall.privacy.PrivacyState;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.talmetia.android.wrapper.push.PushManager;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** The push SDK's token, broadcast to the manifest's receiver and reported for a buyer. */
@RunWith(RobolectricTestRunner.class)
public class PushTokenReceiverTest {
    // the token manager builds the app's API client, which keeps the host it was built with
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private final EPassportAccountServer accounts = new EPassportAccountServer();

    @After
    public void forget() {
        accounts.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
        PrivacyState.forget();
        UserManager.getInstance().clearUserData();
        PushTokenManager.instance = null;
    }

    private static void sdkRegisters(String token, String action) {
        Context app = KmallApplication.getInstance();
        // where the push SDK keeps the token it registered
        app.getSharedPreferences("dppush", Context.MODE_PRIVATE).edit().putString("token", token).commit();
        PushTokenManager.instance = null;
        new PushTokenReceiver().onReceive(app, new Intent(action));
    }

    @Test
    public void theStartedSdksTokenIsReportedForTheBuyerAndUnboundAtSignOut() throws Exception {
        // a new process: no push manager, token manager or session of an earlier test's app
        Field held = Class.forName(PushManager.class.getName() + "$SingletonHolder").getDeclaredField("instance");
        held.setAccessible(true);
        held.set(null, new PushManager());
        PushTokenManager.instance = null;
        SessionInitializer.instance = null;
        // the buyer signed in before, through the account SDK, which keeps the account too
        accounts.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, accounts.start());
        HostSignIn.signIn("buyer01", "s3cret!");
        String buyer = EPassportSdkManager.getToken();
        UserManager.getInstance().loginAsBuyer("10001", buyer);
        AppHornConfigs.serveEmpty();
        KmallApplication app = KmallApplication.getInstance();
        app.doOnCreate(true);
        // the push SDK starts on a worker thread; the push start runs 9 s after the launch
        for (int i = 0; i < 100 && g.f(app).isEmpty(); i++) {
            Thread.sleep(50);
        }
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        LocalBackend.awaitQuiet(backend.server(), true);
        assertEquals(Collections.singletonList(g.f(app)), backend.pushTokens(buyer));
        assertEquals(g.f(app), Registry.instance.getEntry("push").get("pushToken", ""));

        LogoutHelper.logout(new LogoutViewModel());
        // the unbind leaves on an io worker, which may start after a quiet spell on a busy machine
        for (int i = 0; i < 200 && !backend.pushTokens(buyer).isEmpty(); i++) {
            Thread.sleep(50);
        }
        LocalBackend.awaitQuiet(backend.server(), true);
        assertTrue(backend.pushTokens(buyer).isEmpty());
    }

    @Test
    public void withoutABuyerTheTokenIsKeptButNotReportedAndOtherActionsAreIgnored() {
        sdkRegisters("push-2", "com.dianping.dpmtpush.RECEIVE_TOKEN");
        assertNull(PushTokenManager.getInstance().lastReportedToken);
        assertEquals("push-2", Registry.instance.getEntry("push").get("pushToken", ""));

        UserManager.getInstance().loginAsBuyer("42", "token-1");
        sdkRegisters("push-3", "com.dianping.dpmtpush.RECEIVE_STATUS");
        assertNull(PushTokenManager.getInstance().lastReportedToken);
        assertEquals("push-2", Registry.instance.getEntry("push").get("pushToken", ""));
    }
}
