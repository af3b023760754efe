/*
 * Routes storage-limit and cleanup callbacks from the CIPSBusinessCleaner base class to listeners
 * registered per business id. Callers register through addListener, which fills a static map
 * shared by every instance. Each overridden callback looks up the listener for its business id and
 * forwards the same arguments. It does nothing when the id is empty or no listener is registered.
 */
package com.sankuai.meituan.mapsdk.maps.business;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPSBusinessCleaner;
import com.meituan.android.cipstorage.ad;

import java.util.HashMap;
import java.util.Map;

/**
 * Keep stops shrinking tools from removing or renaming the class and its no-argument constructor.
 */
@Keep
public class MapStorageManager extends CIPSBusinessCleaner {
    /**
     * Keyed by business id with one listener per id; being static, it is shared by all instances
     * and outlives any single one.
     */
    private static final Map<String, StorageListener> listeners = new HashMap<>();

    public MapStorageManager() {
    }

    /**
     * Null or empty ids and null listeners are ignored. Registering again under the same id
     * replaces the earlier listener, so only the latest one receives callbacks.
     */
    public static void addListener(String businessId, StorageListener listener) {
        if (!TextUtils.isEmpty(businessId) && listener != null) {
            listeners.put(businessId, listener);
        }

    }

    @Override
    public void onConfigExceed(String businessId, ad.a typeType, long configValue, long currentValue) {
        // A null or empty id is dropped before the lookup, so no listener is ever called for it;
        // every callback below repeats this guard and lookup.
        if (!TextUtils.isEmpty(businessId)) {
            StorageListener listener = listeners.get(businessId);
            if (listener != null) {
                // Arguments pass through unchanged, including both the configured limit and the
                // current value.
                listener.onConfigExceed(businessId, typeType, configValue, currentValue);
            }

        }
    }

    @Override
    public void onStorageExceed(String businessId, ad.a typeType, long leftMemory) {
        if (!TextUtils.isEmpty(businessId)) {
            StorageListener listener = listeners.get(businessId);
            if (listener != null) {
                listener.onStorageExceed(businessId, typeType, leftMemory);
            }

        }
    }

    @Override
    public void onCleanExpiredCacheStart(String businessId, ad.a typeType, long beginTime) {
        if (!TextUtils.isEmpty(businessId)) {
            StorageListener listener = listeners.get(businessId);
            if (listener != null) {
                listener.onCleanExpiredCacheStart(businessId, typeType, beginTime);
            }

        }
    }

    @Override
    public void onCleanExpiredCacheOver(String businessId, ad.a typeType, long overTime) {
        if (!TextUtils.isEmpty(businessId)) {
            StorageListener listener = listeners.get(businessId);
            if (listener != null) {
                listener.onCleanExpiredCacheOver(businessId, typeType, overTime);
            }

        }
    }

    @Override
    public void onClearCacheStart(String businessId, ad.a typeType) {
        if (!TextUtils.isEmpty(businessId)) {
            StorageListener listener = listeners.get(businessId);
            if (listener != null) {
                listener.onClearCacheStart(businessId, typeType);
            }

        }
    }

    @Override
    public void onClearCacheOver(String businessId, ad.a typeType) {
        if (!TextUtils.isEmpty(businessId)) {
            StorageListener listener = listeners.get(businessId);
            if (listener != null) {
                listener.onClearCacheOver(businessId, typeType);
            }

        }
    }

    @Override
    public void onClearDataStart(String businessId, ad.a typeType) {
        if (!TextUtils.isEmpty(businessId)) {
            StorageListener listener = listeners.get(businessId);
            if (listener != null) {
                listener.onClearDataStart(businessId, typeType);
            }

        }
    }

    @Override
    public void onClearDataOver(String businessId, ad.a typeType) {
        if (!TextUtils.isEmpty(businessId)) {
            StorageListener listener = listeners.get(businessId);
            if (listener != null) {
                listener.onClearDataOver(businessId, typeType);
            }

        }
    }
}
