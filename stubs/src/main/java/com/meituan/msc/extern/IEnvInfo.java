// Stand-in for the MSC mini-program SDK's app information (outside code, not served).
package com.meituan.msc.extern;

import android.content.Context;

public interface IEnvInfo {
    Context getApplicationContext();

    String getUUID();

    String getUserID();

    String getBuildNumber();

    String getAppCode();

    String getAppName();

    String getAppID();

    String getAppVersionName();

    /** The app's version, e.g. "4.46.1". */
    default String getAppVersion() {
        return getAppVersionName();
    }

    int getAppVersionCode();

    String getAliasAppName();

    String getChannel();

    int getMobileAppId();

    String getWXAppId();

    String getKNBHostScheme();

    boolean enableInnerMetaInfo();

    boolean enablePresetBasePackage();

    boolean isProdEnv();
}
