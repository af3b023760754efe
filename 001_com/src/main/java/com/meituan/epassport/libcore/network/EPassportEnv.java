package com.meituan.epassport.libcore.network;

/**
 * Where the account server is: the scheme and host that EPassportSDK.setEnv and setLaneEnv
 * choose. The system property epassport.api.url, when set, names the server instead.
 */
public enum EPassportEnv {
    INSTANCE;

    public static final String API_URL_PROPERTY = "epassport.api.url";

    private volatile String scheme = "https";
    private volatile String host = "passport.example";

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getBaseUrl() {
        return System.getProperty(API_URL_PROPERTY, scheme + "://" + host + "/");
    }
}
