/*
 * Pairs the SMS check screen with its presenter; LoginPresenter's sendCaptcha and six-string login
 * are mapped onto sendSmsPassword and verifyAndLogin.
 */
package com.meituan.epassport.modules.login;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.contract.LoginPresenter;
import com.meituan.epassport.modules.login.model.User;

/**
 * The SMS check screen (a login that the server wants confirmed by a code) and its presenter.
 */
public interface SmsVerifyContract {
    interface View extends BaseView {
        void smsAlreadySend();

        void countdown(int count);

        void loginSuccess(User user);

        void loginFailed(Throwable throwable);
    }

    interface Presenter extends LoginPresenter {
        void sendSmsPassword(String account, String partKey);

        void verifyAndLogin(String account, String password, String smsCode, String partKey);

        void unSubscribe();

        /**
         * partType and source are dropped here; only the account and partKey reach
         * sendSmsPassword.
         */
        @Override
        default void sendCaptcha(String login, String partKey, String partType, String source) {
            sendSmsPassword(login, partKey);
        }

        /**
         * partType and source go no further here either; the password, code and partKey are passed
         * on in the order verifyAndLogin takes them.
         */
        @Override
        default void login(String login, String password, String smsCode, String partKey, String partType, String source) {
            verifyAndLogin(login, password, smsCode, partKey);
        }

        @Override
        default void unsubscribe() {
            unSubscribe();
        }
    }
}
