/*
 * Pairs the account login screen with its presenter; LoginPresenter's login and unsubscribe call
 * this presenter's own doLoginWithAccount and unSubscribe, so a caller holding only a
 * LoginPresenter reaches them.
 */
package com.meituan.epassport.modules.login;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.contract.LoginPresenter;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;

/**
 * The account login screen and its presenter.
 */
public interface AccountLoginContract {
    interface View extends BaseView {
        void saveAccountInfo(User user);

        void savePwdInfo(AccountLoginInfo loginInfo);

        void redirectToChangePwd();

        void loginSuccess(User user);

        void startSmsVerifyActivity(String login, String password, String maskMobile, String partKey);

        void loginFailure(Throwable throwable);
    }

    interface Presenter extends LoginPresenter {
        void doLoginWithAccount(AccountLoginInfo loginInfo);

        void unSubscribe();

        /**
         * The account form's login goes to doLoginWithAccount; LoginPresenter's other login, with
         * six strings, stays a no-op for this presenter.
         */
        @Override
        default void login(AccountLoginInfo info) {
            doLoginWithAccount(info);
        }

        @Override
        default void unsubscribe() {
            unSubscribe();
        }
    }
}
