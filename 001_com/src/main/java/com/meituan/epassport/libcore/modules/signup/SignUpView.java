/*
 * Callbacks SignUpPresenter drives: code sent, sign-up token or failure, and onRegisterError for a
 * failed code request, with loading shown around each; onTextChange takes an Editable.
 */
package com.meituan.epassport.libcore.modules.signup;

import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.text.TextPaint;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;

/**
 * What the signup screen shows of its presenter's requests.
 */
public interface SignUpView {
    FragmentActivity getFragmentActivity();

    void onRegisterError(Throwable e);

    void onSendCaptchaSuccess();

    void onSignUpFailure(Throwable throwable);

    void onSignUpSuccess(TokenBaseModel tokenModel);

    void onTextChange(Editable editable);

    void showLoading();

    void hideLoading();
}
