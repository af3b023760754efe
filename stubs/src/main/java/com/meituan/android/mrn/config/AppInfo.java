// Stand-in for the MRN SDK's app description (not in the first commit): what the host app tells React
// Native pages about itself; the host app implements it and hands it to AppConfigHolder.
package com.meituan.android.mrn.config;

public abstract class AppInfo {
    public abstract int getAppId();

    public abstract String getAppName();

    public abstract String getBuildNumber();

    public abstract String getChannel();

    public abstract String getDeviceId();

    public abstract String getKnbWebUrl();

    public abstract String getMrnVersion();

    public abstract String getNetworkStatus();

    public abstract String getPerfAppName();

    public abstract String getPerfAppToken();

    public abstract String getPerfDebugAppName();

    public abstract String getPerfDebugAppToken();

    public abstract String getPrefix();

    public abstract String getUUID();

    public abstract int getVersionCode();

    public abstract String getVersionName();

    public abstract boolean isInternalApp();

    public abstract boolean isUseTag();
}
