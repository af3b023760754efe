package com.meituan.epassport.base.thirdparty.loginbywx;

import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;

/**
 * The sign-in screen as the WeChat login drives it.
 */
public interface WxLoginView {
    FragmentActivity getHostActivity();

    void onWxCodeSuccess(String code);

    void onWxCodeFail();

    void onWxLoginSuccess(TokenBaseModel token);

    void onWxLoginFail(Throwable e);

    /** No account holds the WeChat account yet: the screen's next login binds it. */
    void onWxLoginNeedBind(String wxCode, boolean isBind);

    void onWxBindSuccess();

    void onWxBindFail(Throwable e);
}
