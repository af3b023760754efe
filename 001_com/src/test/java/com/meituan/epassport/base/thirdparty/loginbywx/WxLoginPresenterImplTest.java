/*
 * Runs WxLoginPresenterImpl against a local account server. An unbound third-party code first
 * reports need-bind and keeps the code as the bind token. A password login that carries the token
 * then binds it. After signing out, the same code signs straight in and the bind token is cleared.
 * Starting the third-party login with no app installed ends in the failure callback, and
 * awaitEvent takes the recorded outcomes one at a time.
 */
package com.meituan.epassport.base.thirdparty.loginbywx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.Screens;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.LoginView;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** Signing in with WeChat: the WeChat account bound by the next login, and no WeChat on the device. */
@RunWith(RobolectricTestRunner.class)
public class WxLoginPresenterImplTest {
    private EPassportAccountServer server;
    private FragmentActivity screen;
    private final List<String> events = new ArrayList<>();
    private WxLoginPresenterImpl presenter;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        // This is the host activity that the recording view hands to the presenter.
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        presenter = new WxLoginPresenterImpl(new RecordingView(), 0, null);
    }

    @After
    public void tearDown() {
        presenter.onDestroy();
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void aWeChatAccountIsBoundByTheNextLoginThenSignsIn() {
        presenter.loginByCode("WECHAT_MOBILE_APP", "wx-code-1");
        assertEquals("need bind wx-code-1", awaitEvent());
        // The bind token is the code itself, and no SDK token is stored while the code is still
        // unbound.
        assertEquals("wx-code-1", presenter.getBindToken());
        assertEquals("", EPassportSdkManager.getToken());

        // A separate login presenter with the proxy view signs in with the password and passes the
        // bind token along.
        new EPassportLoginPresenter(loginView()).loginByAccountWithWxBind("buyer01", "s3cret!", true, 0,
                presenter.getBindToken());
        assertEquals("password login", awaitEvent());

        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        // Logout clears the account later, so the test waits until it is null before the second
        // third-party login.
        Screens.await(() -> EPassportSdkManager.getAccount() == null);
        presenter.loginByCode("WECHAT_MOBILE_APP", "wx-code-1");
        assertEquals("signed in", awaitEvent());
        assertEquals("buyer01", EPassportSdkManager.getAccount().getLogin());
        // After signing in directly, the presenter no longer holds a bind token.
        assertNull(presenter.getBindToken());
    }

    @Test
    public void withoutWeChatTheLoginFails() {
        presenter.startWxLogin();
        // With no WeChat app on the Robolectric device, the failure is expected to arrive through
        // onWxLoginFail with this message.
        assertEquals("failed: WeChat is not installed", awaitEvent());
    }

    private String awaitEvent() {
        Screens.await(() -> !events.isEmpty());
        // Exactly one event per wait; a second callback fails this check.
        assertEquals(1, events.size());
        return events.remove(0);
    }

    /** The password login's view: only its outcome counts here. */
    private LoginView loginView() {
        // Every other method, getHostActivity included, returns null.
        return (LoginView) Proxy.newProxyInstance(LoginView.class.getClassLoader(), new Class<?>[]{LoginView.class},
                (proxy, method, args) -> {
                    if (method.getName().equals("onLoginSuccess")) {
                        events.add("password login");
                    } else if (method.getName().equals("onLoginFailed")) {
                        events.add("password login failed");
                    }
                    return null;
                });
    }

    private class RecordingView implements WxLoginView {
        @Override
        public FragmentActivity getHostActivity() {
            return screen;
        }

        @Override
        public void onWxCodeSuccess(String code) {
            events.add("code " + code);
        }

        @Override
        public void onWxCodeFail() {
            events.add("no code");
        }

        @Override
        public void onWxLoginSuccess(TokenBaseModel token) {
            // Requires the SDK to have stored the token before this callback runs; otherwise the
            // assertion fails inside the callback.
            assertTrue(token.getAccessToken().getAccessToken().equals(EPassportSdkManager.getToken()));
            events.add("signed in");
        }

        @Override
        public void onWxLoginFail(Throwable e) {
            events.add("failed: " + e.getMessage());
        }

        @Override
        public void onWxLoginNeedBind(String wxCode, boolean isBind) {
            events.add("need bind " + wxCode);
        }

        @Override
        public void onWxBindSuccess() {
        }

        @Override
        public void onWxBindFail(Throwable e) {
        }
    }
}
