package com.meituan.epassport.modules.login.model;

/**
 * A renewed sign-in: the new access and refresh tokens and how many seconds each lasts.
 */
public class RefreshToken {
    private String accessToken;
    private String refreshToken;
    private long expireIn;
    private long refreshIn;

    public String getAccessToken() {
        return accessToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public long getExpireIn() {
        return expireIn;
    }

    public long getRefreshIn() {
        return refreshIn;
    }
}
