/*
 * Declares the calls that the sign-in pages make on the carrier plug-in: start it, check whether
 * it offers a number, run a one-key login, show the plug-in's confirm page and release it.
 */
package com.meituan.passport.interfaces;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.meituan.passport.LoginActivity;
import com.meituan.passport.login.fragment.presenter.LoginPresenter;
import com.meituan.passport.login.fragment.presenter.LoginPresenterCallback;

/**
 * The carrier one-key login plug-in, registered with the service loader (scene
 * "passport_operator") and implemented by OperatorModuleInterface.
 */
public interface OperatorProvider {
    int getOperatorType();

    boolean isOperatorSupported();

    String getOperatorAppId();

    /**
     * LoginActivity and BindPhoneActivity call this in onCreate with a null callback.
     */
    void initOperator(Context context, OperatorCallback initCallback);

    long getLastOperatorTime();

    LoginPresenter createOperatorPresenter(Fragment fragment, LoginPresenterCallback callback);

    /**
     * RecommendOperatorPresenter passes the masked number from getChinaMobileSecurityPhone, then
     * hands the token it gets to showOperatorPage.
     */
    void startOneKeyLogin(String phone, LoginActivity.OneKeyLoginCallback operatorCallback);

    String getChinaMobileSecurityPhone();

    void showOperatorPage(String loginAuthToken, int operatorType, Fragment presentFragment, LoginPresenter presenter);

    void setOperatorCallback(OperatorListener callback);

    void releaseOperator(OperatorCallback callback);
}
