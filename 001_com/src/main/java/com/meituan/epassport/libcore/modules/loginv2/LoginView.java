package com.meituan.epassport.libcore.modules.loginv2;

import android.support.v4.app.FragmentActivity;
import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.wxapi.WXUserInfo;
import com.meituan.epassport.modules.login.model.User;

/**
 * What the loginv2 screen shows of its presenter's requests.
 */
public interface LoginView {
    FragmentActivity getFragmentActivity();

    void onAccountNotExist(String message);

    boolean onAccountSelected(MobileSwitchResponse data);

    void onChooseAccount(MobileInfoNew mobileInfo, MobileSwitchResponse accountLogin, boolean smsLogin, String mobile, String interCode);

    void onLoginFailure(Throwable error);

    void onLoginSuccess(TokenBaseModel token);

    void onNeedBindPhone(AccountInfoNew accountInfo, String accountToken);

    void onRequestSms(String mobile, String interCode, boolean smsLogin, int type);

    void onSendCode(int type, String title);

    void onSendCodeFailure(Throwable error);

    void onSendCodeSuccess();

    void onSendSecondaryCode(int type, String title);

    void onThirdPartyLogin(int type, String token, String encryptedUsername, String encryptedPassword);

    void onVerifyFailure(Throwable error);

    void onVerifySuccess();

    void onWxCodeReceived(String wxCode);

    void onWxLoginCancel();

    void onWxLoginFailure(Throwable error);

    void onWxLoginStart();

    void onWxLoginSuccess(User user);

    void onWxUserInfo(WXUserInfo userInfo);

    void setOtherLoginVisible(boolean needToBind);

    void showToast(int resId);
}
