/*
 * Pairs the phone login screen with its presenter: LoginPresenter's mobileLogin, retrieveSmsCode
 * and unsubscribe run into this presenter's own methods, so LoginPresenter's onPause also ends in
 * unSubscribe.
 */
package com.meituan.epassport.modules.login;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.contract.LoginPresenter;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.User;

/**
 * The phone login screen and its presenter.
 */
public interface MobileLoginContract {
    interface View extends BaseView {
        void smsAlreadySend();

        void countdown(int count);

        void saveAccountInfo(User user);

        void redirectToChangePwd();

        void loginSuccess(User user);

        void loginFailure(Throwable throwable);
    }

    interface Presenter extends LoginPresenter {
        void doLoginWithMobile(MobileLoginInfo loginInfo);

        void sendRetrieveCode(RetrieveInfo retrieveInfo);

        void unSubscribe();

        @Override
        default void mobileLogin(MobileLoginInfo info) {
            doLoginWithMobile(info);
        }

        /**
         * sendRetrieveCode answers retrieveSmsCode; LoginPresenter's account-login and SMS-check
         * calls stay no-ops for this presenter.
         */
        @Override
        default void retrieveSmsCode(RetrieveInfo info) {
            sendRetrieveCode(info);
        }

        /**
         * LoginContract.Presenter inherits this default and another one from
         * AccountLoginContract.Presenter, so it has to restate unsubscribe itself.
         */
        @Override
        default void unsubscribe() {
            unSubscribe();
        }
    }
}
