package com.meituan.metrics;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Which storage channel keeps the values of each remote config: recorded when a config's values
 * are stored (b) and when they are read back at start (i).
 */
public class j {
    private static final j INSTANCE = new j();

    private final Map<String, CIPStorageCenter> storages = new ConcurrentHashMap<>();

    public static j e() {
        return INSTANCE;
    }

    public void b(Context context, String channel, int mode, String configKey) {
        i(CIPStorageCenter.instance(context, channel, mode), configKey);
    }

    public void i(CIPStorageCenter storage, String configKey) {
        storages.put(configKey, storage);
    }
}
