package com.meituan.ssologin;

import com.meituan.ssologin.entity.response.TgcLoginResponse;

/**
 * What the host app hears of an SSO login: the ssoid, the whole tgc answer, or a failure.
 */
public interface SsoListener {
    void onSuccess(String ssoid, long ssoIdExpireTime, String firstLoginType);

    void onTgcLoginResponse(TgcLoginResponse response);

    void onFailure(int code, String message);
}
