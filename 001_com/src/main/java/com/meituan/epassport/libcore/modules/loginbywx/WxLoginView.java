package com.meituan.epassport.libcore.modules.loginbywx;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.libcore.wxapi.WXUserInfo;
import com.meituan.epassport.modules.login.model.User;

/**
 * What a login screen shows of a WeChat login.
 */
public interface WxLoginView {
    FragmentActivity getFragmentActivity();

    void onWxLoginStart();

    void onWxCodeReceived(String wxCode);

    void onWxUserInfo(WXUserInfo userInfo);

    void onWxLoginSuccess(User user);

    void onWxLoginFailure(Throwable error);

    void onWxLoginCancel();

    /** needToBind: the WeChat account has no account yet, so the other logins bind it. */
    void setOtherLoginVisible(boolean needToBind);
}
