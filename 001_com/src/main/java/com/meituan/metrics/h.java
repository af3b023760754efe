package com.meituan.metrics;

import android.os.Build;

import com.meituan.android.common.metricx.MetricX;

/**
 * Holder of the app's metrics callbacks.
 */
public class h {

    /** Gives the current session id. */
    public interface b {
        String a();
    }

    /** Platform and OS name, OS version and the monitoring SDK's version that reports carry. */
    public final String b_3 = "android";
    public final String c = Build.VERSION.RELEASE;
    public final String d = "1.0";

    private final MetricX.AppEnvironment environment;

    h(MetricX.AppEnvironment environment) {
        this.environment = environment;
    }

    /** The APK hash. */
    public String a() {
        return environment.getApkHash();
    }

    /** The build version. */
    public String b() {
        return environment.getBuildVersion();
    }

    /** The app store channel. */
    public String c() {
        return environment.getChannel();
    }

    /** The city id. */
    public long d() {
        return environment.getCityId();
    }

    /** The report token. */
    public String h() {
        return environment.getToken();
    }

    /** The device uuid. */
    public String i() {
        return environment.getUuid();
    }
}
