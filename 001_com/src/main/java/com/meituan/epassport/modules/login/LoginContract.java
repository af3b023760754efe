package com.meituan.epassport.modules.login;

import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;

/**
 * A login screen with both the account and the phone way, and its presenter.
 */
public interface LoginContract {
    interface View extends AccountLoginContract.View, MobileLoginContract.View {
        void saveAccountToHistory(String login);
    }

    interface Presenter extends AccountLoginContract.Presenter, MobileLoginContract.Presenter {
        @Override
        default void unsubscribe() {
            unSubscribe();
        }
    }
}
