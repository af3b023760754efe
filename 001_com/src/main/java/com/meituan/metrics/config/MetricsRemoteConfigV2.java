package com.meituan.metrics.config;

import java.util.Random;

/**
 * The metrics remote settings: RATE is this process's sampling draw, so a switch whose rate is
 * above it is on here, and bgTimeout is the background-activity threshold in seconds.
 */
public class MetricsRemoteConfigV2 {

    public static final double RATE = new Random().nextDouble();

    public double bgTimeout = 30 * 60;

    public double getBgTimeout() {
        return bgTimeout;
    }
}
