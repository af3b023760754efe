package com.meituan.ssologin;

/**
 * The host app's SSO settings; none until the host sets them.
 */
public class SsoConfigManager {
    private static final SsoConfigManager INSTANCE = new SsoConfigManager();
    private SsoConfig config;

    public static SsoConfigManager getInstance() {
        return INSTANCE;
    }

    public SsoConfig getConfig() {
        return config;
    }

    public void setConfig(SsoConfig config) {
        this.config = config;
    }

    public static class SsoConfig {
        private final String clientId;
        private final int themeId;
        private final boolean rememberEnabled;

        public SsoConfig(String clientId, int themeId, boolean rememberEnabled) {
            this.clientId = clientId;
            this.themeId = themeId;
            this.rememberEnabled = rememberEnabled;
        }

        public String getClientId() {
            return clientId;
        }

        /** -1 keeps the screens' own theme. */
        public int getThemeId() {
            return themeId;
        }

        /** Whether the server is asked to remember the sign-in. */
        public boolean isRememberEnabled() {
            return rememberEnabled;
        }
    }
}
