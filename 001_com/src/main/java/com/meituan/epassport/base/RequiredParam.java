package com.meituan.epassport.base;

/**
 * What the host app hands the sign-in SDK when it installs it: its keys, version, channel and the
 * device's ids, read by the SDK's requests.
 */
public interface RequiredParam {
    String getAppKey();

    String getAppVersion();

    int getBgSource();

    String getBizLine();

    String getChannel();

    boolean getLogDebug();

    int getPartType();

    int getSsoHostAppId();

    String getSsoTitle();

    String getUUID();

    String getAppid();

    String getBizServicePhone();

    String getFp();

    String getInterCodeEnv();

    String getLanguageEnv();

    String getLanguageType();

    boolean getMultilingualEnabled();

    String getOrgId();
}
