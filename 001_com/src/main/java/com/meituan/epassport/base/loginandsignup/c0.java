/*
 * Adapts the view e0 to the LoginView that EPassportLoginPresenter expects, and forwards each d0
 * call to that presenter, which is built with signUp true. Outcomes travel from the presenter
 * through this adapter to e0; several LoginView callbacks are left empty.
 */
package com.meituan.epassport.base.loginandsignup;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.base.login.EPassportLoginPresenter;
import com.meituan.epassport.base.login.LoginView;
import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;

/**
 * The phone-and-code login and sign-up: the account server's phone login and code sending, as the
 * sign-in presenter makes them, reported to the phone login's view; a new phone is signed up.
 */
public class c0 implements d0 {
    /**
     * Owned by this adapter; its onDestroy here is what releases the presenter's requests.
     */
    private final EPassportLoginPresenter presenter;

    public c0(final e0 view) {
        // the page's phone login also signs a new phone up
        presenter = new EPassportLoginPresenter(new LoginView() {
            @Override
            public FragmentActivity getHostActivity() {
                return view.e();
            }

            @Override
            public void showLoading() {
                view.J();
            }

            @Override
            public void hideLoading() {
                view.I();
            }

            @Override
            public void onLoginSuccess(TokenBaseModel token) {
                view.q3(token);
            }

            @Override
            public void onLoginFailed(Throwable e) {
                view.r2(e);
            }

            // Thrown errors still reach the view through onLoginFailed or onSendSmsFailed, so
            // ignoring this loses nothing.
            @Override
            public void onRequestError(Throwable e) {
            }

            @Override
            public void onRequestComplete() {
            }

            // Only the presenter's account-and-password login raises this, and this adapter never
            // calls that login.
            @Override
            public void onNeedBindPhone(AccountInfoNew account, String accountToken) {
            }

            @Override
            public void onNeedChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse response, String mobile,
                                            String thirdAccessToken) {
                // The flag is true exactly when a bindToken came with the login, as from F; a
                // login through u passes null and false. The mobile argument is dropped, since
                // mobileInfo carries it.
                view.h2(mobileInfo, response, thirdAccessToken != null, thirdAccessToken);
            }

            @Override
            public void onSendSmsSuccess() {
                view.g();
            }

            @Override
            public void onSendSmsFailed(Throwable throwable) {
                view.f(throwable);
            }

            @Override
            public void onAccountNotExisted(String originName) {
            }
        }, true);
    }

    @Override
    public void a(int interCode, String mobile) {
        presenter.sendSms(interCode, mobile);
    }

    @Override
    public void c(int interCode, String mobile) {
        presenter.sendVoiceCode(interCode, mobile);
    }

    @Override
    public void u(int interCode, String mobile, String smsCode, String token) {
        // Goes through loginByMobileWithWxBind with a null bindToken.
        presenter.loginByMobile(interCode, mobile, smsCode, token);
    }

    @Override
    public void F(int interCode, String mobile, String smsCode, String token, String bindToken) {
        presenter.loginByMobileWithWxBind(interCode, mobile, smsCode, token, bindToken);
    }

    @Override
    public void onPause() {
        presenter.onPause();
    }

    @Override
    public void onDestroy() {
        // Clears the presenter's pending requests so that none reports to the view afterwards.
        presenter.onDestroy();
    }
}
