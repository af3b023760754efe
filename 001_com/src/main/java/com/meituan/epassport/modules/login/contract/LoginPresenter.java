package com.meituan.epassport.modules.login.contract;

import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;

/**
 * What the login screens ask of their presenter. Each presenter answers the requests of its own
 * screen (see the login contracts); the others do nothing.
 */
public interface LoginPresenter {
    default void login(AccountLoginInfo info) {
    }

    default void login(String login, String password, String smsCode, String partKey, String partType, String source) {
    }

    default void mobileLogin(MobileLoginInfo info) {
    }

    default void retrieveSmsCode(RetrieveInfo info) {
    }

    default void sendCaptcha(String login, String partKey, String partType, String source) {
    }

    default void onPause() {
        unsubscribe();
    }

    default void unsubscribe() {
    }
}
