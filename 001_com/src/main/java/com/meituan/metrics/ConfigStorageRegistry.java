package com.meituan.metrics;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which storage channel keeps the values of each remote config: recorded when a config's values
 * are stored and when they are read back at start.
 */
public class ConfigStorageRegistry {
    private static final ConfigStorageRegistry INSTANCE = new ConfigStorageRegistry();

    private final Map<String, CIPStorageCenter> storages = new ConcurrentHashMap<>();

    public static ConfigStorageRegistry getInstance() {
        return INSTANCE;
    }

    public void putStorage(Context context, String channel, int mode, String configKey) {
        putStorage(CIPStorageCenter.instance(context, channel, mode), configKey);
    }

    public void putStorage(CIPStorageCenter storage, String configKey) {
        storages.put(configKey, storage);
    }
}
