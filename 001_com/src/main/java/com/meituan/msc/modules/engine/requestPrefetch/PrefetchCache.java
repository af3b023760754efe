/*
 * Holds prefetched entries in one shared, size-bounded LruCache, reached through INSTANCE or
 * getInstance. Entries are handed out by removal, so each stored entry reaches at most one caller,
 * and getOrCreate substitutes a new empty entry when none is stored.
 */
package com.meituan.msc.modules.engine.requestPrefetch;

import android.util.LruCache;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PrefetchCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final PrefetchCache INSTANCE;
    public LruCache<String, PrefetchEntry> cache; // 使用 LruCache，支持线程安全读写

    static {
        PaladinLoader.load(-2264697213752965075L);
        INSTANCE = new PrefetchCache();
    }

    public PrefetchCache() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 1403014)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 1403014);
            return;
        }
        // A plain LruCache counts each entry as size 1, so it holds at most three entries, and
        // adding a fourth evicts the least recently used.
        cache = new LruCache<>(3);
    }

    // 取出并移除缓存项，没有时返回新建的空项
    public PrefetchEntry getOrCreate(String key) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect2, 178176)) {
            return (PrefetchEntry) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect2, 178176);
        }
        // Removing rather than reading means a second call with the same key gets a new empty
        // PrefetchEntry; this method never returns null.
        PrefetchEntry entry = remove(key);
        return entry == null ? new PrefetchEntry() : entry;
    }

    public static PrefetchCache getInstance() {
        return INSTANCE;
    }

    public PrefetchEntry remove(String key) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect2, 13574291)) {
            return (PrefetchEntry) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect2, 13574291);
        }
        // Returns null for an absent key; LruCache.remove throws NullPointerException on a null
        // key.
        return cache.remove(key);
    }
}
