package com.meituan.epassport.libcore.modules.signup;

import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;

/**
 * What the screen that hosts the sign-up form takes over from it: the login link, the back key,
 * a refused sign-up. By default the form handles all of them itself.
 */
public class SignUpFlowCallback {
    public boolean redirectToLogin() {
        return false;
    }

    public boolean allowBack() {
        return false;
    }

    public boolean handleSignUpError(Throwable error) {
        return false;
    }

    public boolean shouldInterceptAgreement() {
        return false;
    }

    public boolean shouldInterceptLogin() {
        return redirectToLogin();
    }

    public boolean shouldInterceptSuccess(TokenBaseModel token) {
        return false;
    }

    public boolean shouldInterceptFailure(Throwable error) {
        return handleSignUpError(error);
    }

    public boolean shouldInterceptError(Throwable error) {
        return handleSignUpError(error);
    }
}
