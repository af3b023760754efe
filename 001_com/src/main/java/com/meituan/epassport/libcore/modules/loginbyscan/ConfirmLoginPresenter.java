package com.meituan.epassport.libcore.modules.loginbyscan;

/**
 * The confirmation page's request: let the computer that showed the code sign in.
 */
public interface ConfirmLoginPresenter {
    void confirmLogin(String token, int type, String uniqueId, String uuid);

    void stop();

    void destroy();
}
