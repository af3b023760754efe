package com.meituan.android.cipstorage;

/** Where CIPStorageCenter.requestFilePath puts a channel's files. */
public final class StorageConfig {
    /** Kept storage of the channel, not tied to a user: the app's files folder. */
    public static final StorageConfig DEFAULT = new StorageConfig();

    private StorageConfig() {
    }

    /** Storage of the channel that may be cleaned away (a cache); this storage keeps it with the channel's files. */
    public static final StorageConfig CACHE = new StorageConfig();
}
