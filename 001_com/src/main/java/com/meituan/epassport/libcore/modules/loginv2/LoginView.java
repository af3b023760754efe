/*
 * Callbacks for the v2 login screen. Its presenter reports each login answer as one of success,
 * account choice, phone binding or failure.
 */
package com.meituan.epassport.libcore.modules.loginv2;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;

/**
 * What the v2 login screen shows of its presenter's requests.
 */
public interface LoginView {
    FragmentActivity getFragmentActivity();

    void showLoading();

    void hideLoading();

    void showToast(int resId);

    /**
     * Follows both SMS and voice code requests.
     */
    void onSendCodeSuccess();

    void onSendCodeFailure(Throwable error);

    void onVerifySuccess();

    void onVerifyFailure(Throwable error);

    void onLoginSuccess(TokenBaseModel token);

    /**
     * interCode gets the presenter's raw state string, which may be null.
     */
    void onChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse accountLogin, boolean smsLogin, String mobile, String interCode);

    /**
     * accountToken is null when the answer has no access token.
     */
    void onNeedBindPhone(AccountInfoNew accountInfo, String accountToken);

    void onLoginFailure(Throwable error);

    void onAccountNotExist(String message);
}
