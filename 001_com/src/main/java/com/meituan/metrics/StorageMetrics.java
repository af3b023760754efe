package com.meituan.metrics;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Storage monitor of the metrics module: remembers which storage channel holds each config key and
 * counts the reads of each key.
 */
public class StorageMetrics {

    private static final StorageMetrics INSTANCE = new StorageMetrics();

    private final Map<String, String> channels = new ConcurrentHashMap<>();
    private final Map<String, Integer> reads = new ConcurrentHashMap<>();

    public static StorageMetrics getInstance() {
        return INSTANCE;
    }

    public void register(Context context, String channel, int mode, String key) {
        channels.put(key, channel + ":" + mode);
    }

    public void track(CIPStorageCenter storage, String key) {
        synchronized (reads) {
            Integer count = reads.get(key);
            reads.put(key, count == null ? 1 : count + 1);
        }
    }
}
