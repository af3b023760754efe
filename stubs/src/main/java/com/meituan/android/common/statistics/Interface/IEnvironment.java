// Stand-in for the analytics SDK's environment (com.meituan.android.common.statistics.Interface, outside code).
package com.meituan.android.common.statistics.Interface;

import com.meituan.android.common.statistics.entity.EventName;

import java.util.Map;

/**
 * What the host tells the analytics SDK about the app, the user and the place.
 */
public abstract class IEnvironment {
    public abstract int getAppId();

    public abstract String getCh();

    public abstract String getUid();

    public abstract String getLocalSource();

    public abstract String getAppName();

    public abstract String getCityId();

    public abstract String getLat();

    public abstract String getLng();

    public abstract String getLocateCityId();

    public abstract String getLocateTime();

    public abstract String getLoginType();

    /** Extra fields for one event; none by default. */
    public Map<String, Object> getEventExtraData(String category, String action, String label, EventName eventName) {
        return null;
    }
}
