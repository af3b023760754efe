package com.meituan.epassport.network;

/**
 * The account server's host per environment (EPassportSDK.setEnv): development, beta, staging,
 * test and, at index 4, release.
 */
public final class HostConfig {
    public static final String[] HOSTS = {
            "api.passport-dev.example",
            "passport-beta.example",
            "passport-st.example",
            "passport-test.example",
            "passport.example"
    };

    private HostConfig() {
    }
}
