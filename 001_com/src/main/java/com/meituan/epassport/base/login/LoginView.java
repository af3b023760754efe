/*
 * Callbacks through which EPassportLoginPresenter reports loading, outcomes and follow-up steps
 * back to the screen.
 */
package com.meituan.epassport.base.login;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;

/**
 * The sign-in screen as the login presenter drives it.
 */
public interface LoginView {
    FragmentActivity getHostActivity();

    void showLoading();

    void hideLoading();

    void onLoginSuccess(TokenBaseModel token);

    void onLoginFailed(Throwable e);

    /**
     * Only thrown errors arrive here, just before onLoginFailed or onSendSmsFailed.
     */
    void onRequestError(Throwable e);

    /**
     * Called only after an answer arrived, whether it was accepted or refused.
     */
    void onRequestComplete();

    void onNeedBindPhone(AccountInfoNew account, String accountToken);

    /**
     * thirdAccessToken receives the login's bindToken, null when none was given.
     */
    void onNeedChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse mobileSwitchResponse, String mobile, String thirdAccessToken);

    void onSendSmsSuccess();

    void onSendSmsFailed(Throwable throwable);

    void onAccountNotExisted(String originName);
}
