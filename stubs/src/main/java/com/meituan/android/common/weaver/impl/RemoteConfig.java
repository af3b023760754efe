// Stand-in for the page monitor's RemoteConfig (com.meituan.android.common.weaver.impl, outside code): its
// remote config is served to the monitor's engine, which this app hasn't, so no mapping is configured and a
// trigger's sample type and a sample's log type pass unchanged.
package com.meituan.android.common.weaver.impl;

public class RemoteConfig {
    public static RemoteConfig sConfig = new RemoteConfig();

    public int webLogTypes(int triggerMetrics) {
        return triggerMetrics;
    }

    public static int convertSampleToLogType(int sampleType) {
        return sampleType;
    }
}
