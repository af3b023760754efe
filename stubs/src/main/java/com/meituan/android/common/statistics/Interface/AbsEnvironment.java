// Stand-in for the analytics SDK's environment base (outside code, not served): an IEnvironment whose
// optional parts keep their defaults.
package com.meituan.android.common.statistics.Interface;

public abstract class AbsEnvironment extends IEnvironment {
    /** No local source unless the host names one. */
    @Override
    public String getLocalSource() {
        return "";
    }

    /** The located city: the host's city unless it tells a located one apart. */
    @Override
    public String getLocateCityId() {
        return getCityId();
    }

    @Override
    public String getLocateTime() {
        return "";
    }

    @Override
    public String getLoginType() {
        return "";
    }
}
