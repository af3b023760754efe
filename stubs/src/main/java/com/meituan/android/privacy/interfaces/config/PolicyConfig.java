// Stand-in for the privacy SDK's per-token policy (outside code, not served): the settings a business
// token is granted for an API. The SDK's remote policy service can't be had; a caller builds one.
package com.meituan.android.privacy.interfaces.config;

public class PolicyConfig {
    private final boolean backgroundEnabled;
    private final long cacheTime;
    private final boolean onlyCache;
    private final boolean firstPassEnabled;

    public PolicyConfig(boolean backgroundEnabled, long cacheTime, boolean onlyCache, boolean firstPassEnabled) {
        this.backgroundEnabled = backgroundEnabled;
        this.cacheTime = cacheTime;
        this.onlyCache = onlyCache;
        this.firstPassEnabled = firstPassEnabled;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public long getCacheTime() {
        return cacheTime;
    }

    public boolean isOnlyCache() {
        return onlyCache;
    }

    public boolean isFirstPassEnabled() {
        return firstPassEnabled;
    }
}
