package com.meituan.android.cipstorage;

/** Told of the changes of the storage center it is registered with. */
public interface CIPStorageChangeListener {
    /** A value of the channel was set or removed. */
    void onStorageChanged(String channel, CIPStorageMode mode, String key);

    /** Every value of the channel was removed. */
    void onStorageRemoved(String channel, CIPStorageMode mode);
}
