/*
 * Marks the start of configuration as order 2, second after the launch start step, and holds the
 * eight launch parameters passed to its constructor as public fields.
 */
package com.meituan.android.sakbus.statistics.step;

import com.meituan.android.sakbus.statistics.session.BusProcessStep;

/**
 * 配置开始事件
 */
public class LaunchConfigStartStep extends BusProcessStep {
    public String appKey;
    public String channel;
    public String version;
    public String deviceId;
    public String environment;
    public String region;
    public String buildId;
    public String extraInfo;

    public LaunchConfigStartStep(String appKey,
                                 String channel,
                                 String version,
                                 String deviceId,
                                 String environment,
                                 String region,
                                 String buildId,
                                 String extraInfo) {
        // The values are stored as given, with no null checks, and are not part of the output of
        // getDescription.
        super("LaunchConfigStartStep", 2);
        this.appKey = appKey;
        this.channel = channel;
        this.version = version;
        this.deviceId = deviceId;
        this.environment = environment;
        this.region = region;
        this.buildId = buildId;
        this.extraInfo = extraInfo;
    }
}
