package com.sankuai.meituan.kernel.net;

import com.meituan.android.common.locate.MtLocation;

/**
 * What the net singleton reads of the app for its requests, read again on every call: device
 * uuid and id, monitoring app id, user id (-1 none), city id (-1 unknown), location, debug,
 * channel, session, user token, campaign, page, version code and name.
 */
public interface NetEnvironment {
    String getUuid();

    String getDeviceId();

    int getMonitorAppId();

    long getUserId();

    long getCityId();

    MtLocation getLocation();

    boolean isDebug();

    String getChannel();

    String getSessionId();

    String getUserToken();

    String getCampaign();

    String getPageName();

    int getVersionCode();

    String getVersionName();
}
