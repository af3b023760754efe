package com.meituan.android.cipstorage;

/**
 * The scope of a channel's values: kept storage or a cache, for the signed-in user or shared by all
 * users. DEFAULT is the channel's own store, the one the calls without a scope read and write.
 */
public final class CIPStorageConfig {
    public static final CIPStorageConfig DEFAULT = new CIPStorageConfig(null, false);
    public static final CIPStorageConfig STORAGE_USER = new CIPStorageConfig("storage", true);
    public static final CIPStorageConfig STORAGE_NON_USER = new CIPStorageConfig("storage", false);
    public static final CIPStorageConfig NON_STORAGE_USER = new CIPStorageConfig("cache", true);
    public static final CIPStorageConfig NON_STORAGE_NON_USER = new CIPStorageConfig("cache", false);

    /** The store's name beside the channel's; null for the channel's own store. */
    final String store;
    /** Values of a user scope are kept apart for each user id. */
    final boolean userRelated;

    private CIPStorageConfig(String store, boolean userRelated) {
        this.store = store;
        this.userRelated = userRelated;
    }
}
