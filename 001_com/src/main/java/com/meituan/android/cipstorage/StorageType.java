package com.meituan.android.cipstorage;

/**
 * The kind of storage a channel's folder is asked in: the app's kept files (DEFAULT_TYPE).
 */
public enum StorageType {
    DEFAULT_TYPE
}
