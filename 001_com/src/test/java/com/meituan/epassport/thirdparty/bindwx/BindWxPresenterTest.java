/*
 * Tests BindWxPresenter against a local EPassportAccountServer, using
 * EPassportLoginPresenter.API_URL_PROPERTY and EPassportSdkManager rather than
 * EPassportSDK.install. RecordingView turns each view call into a string in events. bind() feeds
 * the presenter a WeChat code as the broadcast would, and awaitEvent() strips loading markers to
 * return the outcome. tearDown logs the SDK out, so each test starts signed out. One WeChat code
 * binds to buyer01 and is then refused for buyer02.
 */
package com.meituan.epassport.thirdparty.bindwx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.Screens;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.HostSignIn;
import com.meituan.epassport.base.network.errorhandling.EPassportException;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Binding WeChat to the signed-in account. The device has no WeChat, so the test hands the
 * presenter WeChat's code as the broadcast's callback would.
 */
@RunWith(RobolectricTestRunner.class)
public class BindWxPresenterTest {
    private EPassportAccountServer server;
    private FragmentActivity screen;
    /**
     * Shared by the view and the helpers. bind() clears it, and awaitEvent() consumes it.
     */
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        server.addAccount("buyer02", "s3cret!", "Other Shop", "13900000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
        // Clears the sign-in from HostSignIn.signIn, so it does not carry over to the next test.
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
    }

    @Test
    public void aWeChatAccountBindsToOneAccountOnly() {
        // The token this sign-in leaves in EPassportSdkManager is what bind() passes to
        // authorizeDefault.
        HostSignIn.signIn("buyer01", "s3cret!");
        bind(EPassportSdkManager.getToken(), "wx-code-7");
        assertEquals("bound", awaitEvent());

        HostSignIn.signIn("buyer02", "s3cret!");
        bind(EPassportSdkManager.getToken(), "wx-code-7");
        // The same WeChat code under a second account is refused. The test compares the server's
        // exception code as recorded by showBindError.
        assertEquals("error 1204", awaitEvent());
    }

    @Test
    public void withoutWeChatNothingIsAuthorized() {
        BindWxPresenter presenter = new BindWxPresenter(new RecordingView());
        // The constructor reports availability at once. With no WeChat installed, that is the
        // first event.
        assertEquals("wx unavailable", events.remove(0));
        presenter.authorizeDefault("token");
        // Without WeChat, authorizeDefault only shows this toast. No receiver is created, as the
        // null wxReceiver shows.
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast());
        assertNull(presenter.wxReceiver);
        presenter.onDestroy();
    }

    private void bind(String token, String code) {
        BindWxPresenter presenter = new BindWxPresenter(new RecordingView());
        // Clearing after construction drops the availability event, so awaitEvent sees only the
        // bind's events.
        events.clear();
        presenter.authorizeDefault(token);
        // These fields stand in for what WeChat's broadcast would set. onAuthCodeReceived then
        // uses them to send the bind request.
        presenter.wxAuthorized = true;
        presenter.authCode = code;
        presenter.onAuthCodeReceived();
    }

    private String awaitEvent() {
        // Waits for either outcome: "bound", or any entry starting with "error".
        Screens.await(() -> events.contains("bound") || events.stream().anyMatch(e -> e.startsWith("error")));
        // Removes the first "loading" and the first "loaded" so that the outcome ends up at index
        // 0.
        events.remove("loading");
        events.remove("loaded");
        return events.remove(0);
    }

    /**
     * Each call becomes a fixed string. showBindError also casts its argument to
     * EPassportException to append the code.
     */
    private class RecordingView implements BindWxView {
        @Override
        public FragmentActivity getHostActivity() {
            return screen;
        }

        @Override
        public void showLoading() {
            events.add("loading");
        }

        @Override
        public void hideLoading() {
            events.add("loaded");
        }

        @Override
        public void showAuthFailed() {
            events.add("auth failed");
        }

        @Override
        public void showBindError(Throwable e) {
            events.add("error " + ((EPassportException) e).code);
        }

        @Override
        public void showBindSuccess() {
            events.add("bound");
        }

        @Override
        public void setWxAvailable(boolean isAvailable) {
            events.add(isAvailable ? "wx available" : "wx unavailable");
        }
    }
}
