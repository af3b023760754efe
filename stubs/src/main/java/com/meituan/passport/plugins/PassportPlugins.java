// Stand-in for the consumer sign-in SDK's plug-in holder (outside code): the host's hooks; none is
// set by the app, so images are not fetched and no statistics value is given.
package com.meituan.passport.plugins;

public final class PassportPlugins {
    private static final PassportPlugins INSTANCE = new PassportPlugins();

    private volatile ImageDownloadHook imageDownloadHook = new ImageDownloadHook();
    private volatile StatisticsHook statisticsHook;

    private PassportPlugins() {
    }

    public static PassportPlugins getInstance() {
        return INSTANCE;
    }

    public ImageDownloadHook getImageDownloadHook() {
        return imageDownloadHook;
    }

    public StatisticsHook getStatisticsHook() {
        return statisticsHook;
    }
}
