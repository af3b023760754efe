package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

/**
 * A screen that lists the ways to authenticate a sign-in and hears how each went.
 */
public interface AuthListView extends IBaseView {
    void onAuthUrl(String url);

    void onError(int code, String message);

    void onLoginSuccess(LoginResponse response);

    void onVerifySuccess(LoginResponse response);

    void onTodoCheck(String todoCheckUrl);

    void onPhoneChecked();

    void onPhoneCheckPassed();

    void onPhoneCheckError(String message);

    void onYodaCode(String requestCode, int type);
}
