/*
 * Runs the login presenter against a local account server whose URL comes from a system property.
 * It covers password login, its refusals with the server's codes, and login by SMS code. The
 * recording view adds each outcome callback to results, and awaitResult runs the main looper until
 * exactly one arrives, so each call is checked on its own. The SDK's stored account and token are
 * global, so setUp signs out first.
 */
package com.meituan.epassport.base.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.network.errorhandling.EPassportException;
import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.server.EPassportAccountServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** Signing in by password and by SMS code against the account server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class EPassportLoginPresenterTest {
    private EPassportAccountServer server;
    /**
     * Only outcome callbacks add to this list; the recording view ignores loading, request-error
     * and completion calls.
     */
    private final List<Object> results = new ArrayList<>();
    private EPassportLoginPresenter presenter;

    @Before
    public void setUp() throws Exception {
        server = new EPassportAccountServer();
        server.addAccount("buyer01", "s3cret!", "Corner Shop", "13800000000");
        System.setProperty(EPassportLoginPresenter.API_URL_PROPERTY, server.start());
        presenter = new EPassportLoginPresenter(new RecordingView());
        // The callback is null because only the cleared account matters: each test starts signed
        // out, whatever an earlier test left behind.
        EPassportSdkManager.logout(EPassportSdkManager.getContext(), null);
    }

    @After
    public void tearDown() {
        presenter.onDestroy();
        server.stop();
        System.clearProperty(EPassportLoginPresenter.API_URL_PROPERTY);
    }

    @Test
    public void passwordLoginSignsInAndKeepsTheToken() {
        presenter.loginByAccount("buyer01", "s3cret!", true, 0);

        TokenBaseModel token = (TokenBaseModel) awaitResult();
        // The token the view receives is the one the SDK keeps, and the stored account holds the
        // server's login and shop name.
        assertEquals(token.getAccessToken().getAccessToken(), EPassportSdkManager.getToken());
        assertEquals("buyer01", EPassportSdkManager.getAccount().getLogin());
        assertEquals("Corner Shop", EPassportSdkManager.getAccount().getName());
    }

    @Test
    public void refusedLoginsReachTheViewWithTheServersCode() {
        presenter.loginByAccount("buyer01", "wrong", true, 0);
        EPassportException wrongPassword = (EPassportException) awaitResult();
        assertEquals(EPassportAccountServer.CODE_WRONG_PASSWORD, wrongPassword.getErrorCode());
        assertEquals("账号或密码错误", wrongPassword.getErrorMsg());

        // Each refusal keeps the server's own code: wrong password, unknown account, and then an
        // empty password as a bad request.
        presenter.loginByAccount("nobody", "s3cret!", true, 0);
        assertEquals(EPassportAccountServer.CODE_UNKNOWN_ACCOUNT, ((EPassportException) awaitResult()).getErrorCode());

        presenter.loginByAccount("buyer01", "", true, 0);
        assertEquals(EPassportAccountServer.CODE_BAD_REQUEST, ((EPassportException) awaitResult()).getErrorCode());
        // None of the three refusals left a token behind.
        assertEquals("", EPassportSdkManager.getToken());
    }

    @Test
    public void smsLoginNeedsTheCodeSentToThePhone() {
        // The server keeps the code it sends, and lastCode reads it back further down for the
        // correct login.
        presenter.sendSms(86, "13800000000");
        assertEquals("sms sent", awaitResult());

        presenter.loginByMobile(86, "13800000000", "not-the-code", null);
        assertEquals(EPassportAccountServer.CODE_WRONG_SMS_CODE, ((EPassportException) awaitResult()).getErrorCode());

        presenter.loginByMobile(86, "13800000000", server.lastCode("13800000000"), null);
        // The correct code answers with a MobileSwitchResponse rather than a token, yet the
        // account is stored as signed in.
        assertTrue(awaitResult() instanceof MobileSwitchResponse);
        assertEquals("buyer01", EPassportSdkManager.getAccount().getLogin());
    }

    private Object awaitResult() {
        // Waits at most 10 s; between idles, yield gives other threads a chance to run.
        long deadline = System.currentTimeMillis() + 10000;
        while (results.isEmpty() && System.currentTimeMillis() < deadline) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        // Exactly one result must arrive: a missing or an extra callback fails here, and remove(0)
        // leaves the list empty for the next wait.
        assertEquals(1, results.size());
        return results.remove(0);
    }

    private class RecordingView implements LoginView {
        @Override
        public FragmentActivity getHostActivity() {
            // No host activity is given to the presenter.
            return null;
        }

        @Override
        public void showLoading() {
        }

        @Override
        public void hideLoading() {
        }

        @Override
        public void onLoginSuccess(TokenBaseModel token) {
            results.add(token);
        }

        @Override
        public void onLoginFailed(Throwable e) {
            results.add(e);
        }

        @Override
        public void onRequestError(Throwable e) {
        }

        @Override
        public void onRequestComplete() {
        }

        @Override
        public void onNeedBindPhone(AccountInfoNew account, String accountToken) {
            results.add(account);
        }

        @Override
        public void onNeedChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse response, String mobile, String thirdAccessToken) {
            results.add(mobileInfo);
        }

        @Override
        public void onSendSmsSuccess() {
            results.add("sms sent");
        }

        @Override
        public void onSendSmsFailed(Throwable throwable) {
            results.add(throwable);
        }

        @Override
        public void onAccountNotExisted(String originName) {
        }
    }
}
