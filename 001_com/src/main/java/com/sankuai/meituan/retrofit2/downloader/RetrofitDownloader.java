/*
 * Static entry point that builds the shared DownloadStarter once. init turns a DownloaderConfig
 * into a CallManagerImpl, using the factory name when one is set and the factory object otherwise.
 * It then wraps that in a DownloadManagerImpl, which getDownloader hands out, throwing if init has
 * not yet run.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.content.Context;

public final class RetrofitDownloader {

    private static DownloadStarter downloader;
    // 尚未执行init时为true
    private static volatile boolean initialized = true;

    synchronized public static void init(DownloaderConfig configuration) {
        // Later calls return here, so the first configuration stays in effect.
        if (!initialized) {
            return;
        }
        if (configuration == null) {
            throw new NullPointerException("configuration == null");
        }
        Context appContext = configuration.getContext();
        CallManagerImpl requestConfig = configuration.getCallFactoryName() != null
                ? new CallManagerImpl(configuration.getCallFactoryName(), configuration.getServiceConfig())
                : new CallManagerImpl(configuration.getCallFactory(), configuration.getServiceConfig());
        downloader = new DownloadManagerImpl(appContext, requestConfig, configuration.getNetworkPolicy(), configuration.getLogger(), configuration.getReporter());
        initialized = false;
    }

    public synchronized static DownloadStarter getDownloader() {
        if (downloader == null) {
            throw new NullPointerException("宿主需要调用config()执行装配任务！");
        }
        return downloader;
    }

    public static boolean isInitialized() {
        return !initialized;
    }
}
