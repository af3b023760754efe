package com.rentenia.android.logger;

/**
 * Contract for the app id and the tag values that KLLogger.sendMetrics attaches to each metric
 * report, with one method per tag.
 */
public interface RaptorTagsProvider {

    int getCatAppId();

    String appName();

    String getBrand();

    String getNetworkType();

    String cityId();

    String getAppVersion();

    String getOsVersion();

    String getModel();

    String pageUrl();

    String userId();

    String uuid();
}
