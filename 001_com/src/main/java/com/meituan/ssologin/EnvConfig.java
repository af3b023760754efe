package com.meituan.ssologin;

/**
 * Where the account servers are. The system properties ssologin.sso.url and ssologin.iam.url
 * point them elsewhere (a test server on this machine).
 */
public class EnvConfig {
    private static final EnvConfig INSTANCE = new EnvConfig();

    public static EnvConfig getInstance() {
        return INSTANCE;
    }

    public String getSsoBaseUrl() {
        return System.getProperty("ssologin.sso.url", "https://sso.login-portal.example/");
    }

    public String getIamBaseUrl() {
        return System.getProperty("ssologin.iam.url", "https://iam.login-portal.example/");
    }
}
