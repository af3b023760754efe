/*
 * Callbacks RegisterPresenter drives: code sent or failed, registration with the new User or its
 * error, and showLoading and hideLoading around each request.
 */
package com.meituan.epassport.libcore.modules.register;

import android.support.v4.app.FragmentActivity;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;

/**
 * What the register screen shows of its presenter's requests.
 */
public interface RegisterView {
    FragmentActivity getFragmentActivity();

    void onRegisterError(Throwable error);

    void onRegisterSuccess(User user);

    void onSmsCodeError(Throwable error);

    void onSmsCodeSent();

    void showLoading();

    void hideLoading();
}
