package com.meituan.epassport.base.login;

import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;

/**
 * Told of a sign-in that finished in a dialog; true when it handled the result.
 */
public interface LoginCallback {
    boolean onLoginSuccess(TokenBaseModel tokenBaseModel);
}
