// Stand-in for the performance monitoring SDK's entry (outside code, not served): keeps the app environment
// (city, user, version, device and report token) that its reports carry.
package com.meituan.android.common.metricx;

public final class MetricX {
    private static final MetricX INSTANCE = new MetricX();

    private volatile AppEnvironment appEnvironment;

    /** The app's values, read by the SDK each time a report is made. */
    public interface AppEnvironment {
        long getCityId();

        String getUserId();

        long getVersionCode();

        String getAppVersion();

        String getBuildVersion();

        String getUuid();

        String getChannel();

        String getAppName();

        String getAndroidId();

        String getToken();

        String getApkHash();
    }

    private MetricX() {
    }

    public static MetricX getInstance() {
        return INSTANCE;
    }

    public void setAppEnvironment(AppEnvironment appEnvironment) {
        this.appEnvironment = appEnvironment;
    }

    public AppEnvironment getAppEnvironment() {
        return appEnvironment;
    }
}
