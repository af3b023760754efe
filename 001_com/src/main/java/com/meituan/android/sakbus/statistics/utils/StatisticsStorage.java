/*
 * Wraps one CIPStorageCenter instance named sakbus_statistics as a string key-value store for the
 * statistics code; a null context makes the constructor throw a RuntimeException.
 */
package com.meituan.android.sakbus.statistics.utils;

import android.content.Context;

import com.meituan.android.cipstorage.CIPStorageCenter;

import java.util.Map;

public class StatisticsStorage {

    public CIPStorageCenter storageCenter;

    public StatisticsStorage(Context context) {
        if (context == null) {
            throw new RuntimeException("context is null");
        }
        storageCenter = CIPStorageCenter.instance(context.getApplicationContext(), "sakbus_statistics", 2);
    }

    public void remove(String key) {
        storageCenter.remove(key);
    }

    public Map<String, String> getAll() {
        return (Map<String, String>) storageCenter.getAll();
    }

    /**
     * Returns an empty string rather than null for a missing key, and callers test the result with
     * TextUtils.isEmpty.
     */
    public String getString(String key) {
        return storageCenter.getString(key, "");
    }

    public void setString(String key, String value) {
        storageCenter.setString(key, value);
    }
}
