// Stand-in for the sign-in SDK's settings of one third-party platform (a sign-in service, not rebuilt).
package com.sankuai.meituan.oauth;

public class OauthConfig {
    private final String appKey;
    private final String redirectUrl;
    private final String scope;

    public OauthConfig(String appKey, String redirectUrl, String scope) {
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getRedirectUrl() {
        return redirectUrl;
    }

    public String getScope() {
        return scope;
    }
}
