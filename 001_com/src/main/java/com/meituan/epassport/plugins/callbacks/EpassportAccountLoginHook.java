/*
 * Base login-screen callbacks: every void method is empty and isPasswordVisibleByDefault returns
 * false, so a subclass changes behaviour only through the methods it overrides.
 */
package com.meituan.epassport.plugins.callbacks;

import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.EditText;

public class EpassportAccountLoginHook {
    public EpassportAccountLoginHook() {
    }

    public void onEditTextClick(FragmentActivity activity, EditText editText) {

    }

    /**
     * Takes any number of fields, including none.
     */
    public void onEditTextCreatedHook(FragmentActivity activity, EditText... editTexts) {

    }

    public void onPasswordToggle(FragmentActivity activity) {
    }

    public void decorateLoginButton(Button loginButton) {
    }

    public void onSignUpClick(FragmentActivity activity) {
    }

    public boolean isPasswordVisibleByDefault() {
        return false;
    }
}
