// Stand-in for the sniffer SDK's settings (outside code, not served): what each smell report carries.
package com.meituan.android.common.sniffer;

public abstract class SnifferConfig {
    public abstract String getApkHash();

    public abstract String getCityId();

    public abstract String getUserId();
}
