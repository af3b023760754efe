/*
 * Holds the settings that RetrofitDownloader.init reads; its fields are set only by
 * Builder2.build. build copies the builder's values and settles the call factory: a name wins
 * first, then a supplied factory object, and otherwise the name "defaultokhttp". Exactly one of
 * callFactoryName and callFactory therefore ends up set. The network policy starts as GLOBAL_OFF,
 * which DownloadManagerImpl treats as ALL for requests that carry no network type.
 */
package com.sankuai.meituan.retrofit2.downloader;

import android.content.Context;
import android.support.annotation.NonNull;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Logger2;
import com.sankuai.meituan.retrofit2.raw.ResponseCall;

import java.util.Objects;

public class DownloaderConfig {

    private static void printLog(String msg) {
        System.out.println("[MtDownloader]" + msg);
    }

    /**
     * Used unless logger(...) replaces it; it prints each message to standard output with an
     * "[MtDownloader]" prefix.
     */
    private static final Logger2.Printer DEFAULT_LOGGER = s -> printLog(s);
    private Context context;
    private ResponseCall.ResponseCallFactory callFactory;
    private NetworkType networkPolicy;
    private Interceptor serviceConfig;
    private String callFactoryName;
    private Logger2.Printer logger;
    private ReportSink reporter;

    public Context getContext() {
        return context;
    }

    public ResponseCall.ResponseCallFactory getCallFactory() {
        return callFactory;
    }

    public String getCallFactoryName() {
        return callFactoryName;
    }

    public NetworkType getNetworkPolicy() {
        return networkPolicy;
    }

    public Interceptor getServiceConfig() {
        return serviceConfig;
    }

    public Logger2.Printer getLogger() {
        return logger;
    }

    public ReportSink getReporter() {
        return reporter;
    }

    public static class Builder2 {

        private Context context;
        private ResponseCall.ResponseCallFactory callFactory;
        private String callFactoryName;
        private NetworkType networkPolicy = NetworkType.GLOBAL_OFF;
        private Interceptor serviceConfig;
        private Logger2.Printer logger = DEFAULT_LOGGER;
        private ReportSink reporter;

        public Builder2(@NonNull Context context) {
            this.context = context;
        }

        public DownloaderConfig build() {
            DownloaderConfig config = new DownloaderConfig();
            config.context = context;
            config.networkPolicy = networkPolicy;
            if (callFactoryName != null) {
                config.callFactoryName = callFactoryName;
            } else if (callFactory != null) {
                config.callFactory = callFactory;
            } else {
                config.callFactoryName = "defaultokhttp";
            }
            if (serviceConfig != null) {
                config.serviceConfig = serviceConfig;
            }
            config.logger = logger;
            config.reporter = reporter;
            return config;
        }

        public Builder2 callFactory(ResponseCall.ResponseCallFactory callFactory) {
            // A null factory is rejected at once with a NullPointerException, so build falls back
            // to "defaultokhttp" only when this method is never called.
            Objects.requireNonNull(callFactory, "callFactory==null");
            this.callFactory = callFactory;
            return this;
        }

        public Builder2 serviceConfig(Interceptor serviceConfig) {
            this.serviceConfig = serviceConfig;
            return this;
        }

        public Builder2 logger(Logger2.Printer logger) {
            // Null is accepted and silences logging, since DownloadManagerImpl and
            // DownloadFileManager both skip printing when their printer is null.
            this.logger = logger;
            return this;
        }

    }

}
