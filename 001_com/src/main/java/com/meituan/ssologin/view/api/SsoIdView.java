package com.meituan.ssologin.view.api;

import com.meituan.ssologin.entity.AuthFactor;
import com.meituan.ssologin.entity.response.TgcLoginResponse;
import com.meituan.ssologin.retrofit.IBaseView;

import java.util.List;

/**
 * A screen that waits for an ssoid.
 */
public interface SsoIdView extends IBaseView {
    void onSsoIdSuccess(TgcLoginResponse response);

    void onSsoIdFailed(int errorCode, String errorMsg);

    void onLoginAuth(String email, int method, String authType, String bundleMinVersion,
            List<String> authDegradeStrategyRetryChannels, String oauthClientId, String clientSign,
            List<AuthFactor> authFactor);

    /** The server wants the user to authenticate again; a screen that can't waits for its timeout. */
    default void onAuthRequired(String personalEmail, int code, String msg, String account,
            List<String> authTypeList, String phone, String interCode, List<AuthFactor> factorList) {
    }

    /** The server sends the login elsewhere; a screen that can't follow waits for its timeout. */
    default void onRedirect(String url) {
    }
}
