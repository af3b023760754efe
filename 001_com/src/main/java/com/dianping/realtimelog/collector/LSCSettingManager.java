package com.dianping.realtimelog.collector;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A collector's settings, one manager per settings key: collection on or off, sampling of its own
 * metrics, the daily network limit, queue and retry limits and when to upload. Until remote
 * settings arrive the defaults below apply.
 */
public class LSCSettingManager {

    /** Told when the settings change; isFirst for the first settings received. */
    public interface ConfigListener {
        void onConfigChanged(LSCHornConfiguration configuration, boolean isFirst);
    }

    /** The settings values. */
    public static class LSCHornConfiguration {
        public boolean enable = true;
        public boolean useNewNativeApi = false;
        public boolean uploadOnBackground = true;
        public double metricsSampleRate = 0.01;
        public double errorMetricsSampleRate = 1.0;
        /** Daily upload limit, in KB as NetworkUsageLimiter takes it. */
        public long networkLimitBytes = 10L * 1024;
        public int maxNumRetries = 3;
        public int queueCapacity = 1000;
        public int maxConcurrentRequest = 1;
        public long triggerInterval = 30;
        public int triggerCount = 50;
    }

    private static final ConcurrentHashMap<String, LSCSettingManager> MANAGERS = new ConcurrentHashMap<>();

    private final List<ConfigListener> listeners = new CopyOnWriteArrayList<>();
    private volatile LSCHornConfiguration configuration = new LSCHornConfiguration();

    public static LSCSettingManager getInstance(String key) {
        LSCSettingManager manager = MANAGERS.get(key);
        if (manager == null) {
            MANAGERS.putIfAbsent(key, new LSCSettingManager());
            manager = MANAGERS.get(key);
        }
        return manager;
    }

    public void addListener(ConfigListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public boolean isEnabled() {
        return configuration.enable;
    }

    public boolean useNewNativeApi() {
        return configuration.useNewNativeApi;
    }

    public boolean isUploadOnBackgroundEnabled() {
        return configuration.uploadOnBackground;
    }

    public double getMetricsSampleRate() {
        return configuration.metricsSampleRate;
    }

    public double getErrorMetricsSampleRate() {
        return configuration.errorMetricsSampleRate;
    }

    public long getNetworkLimitBytes() {
        return configuration.networkLimitBytes;
    }

    public int getMaxNumRetries() {
        return configuration.maxNumRetries;
    }

    public int getQueueCapacity() {
        return configuration.queueCapacity;
    }

    public int getMaxConcurrentRequest() {
        return configuration.maxConcurrentRequest;
    }

    public long getTriggerInterval() {
        return configuration.triggerInterval;
    }

    public int getTriggerCount() {
        return configuration.triggerCount;
    }
}
