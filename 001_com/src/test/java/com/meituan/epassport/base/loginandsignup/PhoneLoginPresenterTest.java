/*
 * Runs c0 with a recording e0 view against a local account server, then checks the outcome through
 * the SDK's stored account and a direct third-party login call. Each e0 callback adds one word to
 * events. awaitEvents joins a batch of them with commas, so the expected order of calls is
 * compared as text.
 */
package com.meituan.epassport.base.loginandsignup;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.Screens;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The sign-in screen's phone login (c0): the code sent to the phone, then the login that binds WeChat. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginPresenterTest {
    private EPassportAccountServer server;
    private final List<String> events = new ArrayList<>();
    private c0 presenter;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        // Signs out before the presenter is made, so the account checked later can only come from
        // this test.
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        presenter = new c0(new RecordingView());
    }

    @After
    public void tearDown() {
        presenter.onDestroy();
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void theCodeSentToThePhoneSignsInAndBindsWeChat() {
        presenter.a(86, "13800000000");
        // The test expects exactly "loading", "done" and "sms sent", in that order, after a(86,
        // phone).
        assertEquals("loading, done, sms sent", awaitEvents(3));

        // F is given the code the server issued to the phone and the third-party code "wx-code-3".
        presenter.F(86, "13800000000", server.lastCode("13800000000"), null, "wx-code-3");
        assertEquals("loading, done, signed in", awaitEvents(3));
        assertEquals("buyer01", EPassportSdkManager.getAccount().getLogin());

        // Signs out first, so the login below stands alone: the third-party code by itself now
        // reaches buyer01's business account, which shows F's login bound it.
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
        TokenBaseModel weChat = EPassportLoginPresenter.api().thirdLogin(Collections.singletonMap("code", "wx-code-3"))
                .compose(EPassportLoginPresenter.<TokenBaseModel>unwrap()).toBlocking().single();
        assertEquals("buyer01", weChat.getBizAcct().getLogin());
    }

    private String awaitEvents(int count) {
        // Waits for at least count events; any more that arrive during the same wait end up in the
        // joined text and fail the comparison.
        Screens.await(() -> events.size() >= count);
        String text = String.join(", ", events);
        // Cleared so that the next batch starts from an empty list.
        events.clear();
        return text;
    }

    private class RecordingView implements e0 {
        @Override
        public FragmentActivity e() {
            return null;
        }

        @Override
        public void I() {
            events.add("done");
        }

        @Override
        public void J() {
            events.add("loading");
        }

        @Override
        public void g() {
            events.add("sms sent");
        }

        @Override
        public void f(Throwable e) {
            events.add("sms failed");
        }

        @Override
        public void q3(TokenBaseModel token) {
            events.add("signed in");
        }

        @Override
        public void r2(Throwable e) {
            events.add("failed");
        }

        @Override
        public void h2(MobileInfoNew mobileInfo, MobileSwitchResponse response, boolean isBoundThirdAccount, String bindToken) {
            events.add("choose account");
        }
    }
}
