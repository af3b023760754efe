/*
 * Indexes the offline service's stored resources and bundles. Each resource has a row in the
 * SQLite table "cache", keyed by scope and key, and saving deletes any matching row first, so each
 * pair keeps at most one row. Each scope's current bundle is kept as JSON in the "knb_sw_bundle"
 * preferences, and the time it was last saved in "knb_sw_usage", which getScopeUsage orders oldest
 * first. Every preference access goes through ServiceWorkerManager's context, which must be
 * available before any call.
 */
package com.dianping.titans.service;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The index of the stored resources (the cache table) and of each scope's bundle and last use.
 */
final class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    static CacheManager getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs(String name) {
        return ServiceWorkerManager.getInstance().getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    void saveCacheInfo(CacheInfo info) {
        SQLiteDatabase db = SWDBHelper.getInstance().getWritableDatabase();
        db.delete("cache", "scope = ? AND key = ?", new String[]{info.scope, info.key});
        ContentValues row = new ContentValues();
        row.put("key", info.key);
        row.put("scope", info.scope);
        row.put("grp", info.group);
        row.put("stamp", info.stamp);
        row.put("hash", info.hash);
        db.insert("cache", null, row);
    }

    CacheInfo getCacheInfo(String scope, String key) {
        // The cursor is closed by try-with-resources even on the early null return for a missing
        // row.
        try (Cursor cursor = SWDBHelper.getInstance().getReadableDatabase().rawQuery(
                "SELECT grp, stamp, hash FROM cache WHERE scope = ? AND key = ?", new String[]{scope, key})) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            CacheInfo info = new CacheInfo();
            info.scope = scope;
            info.key = key;
            // Column indexes follow the SELECT order: 0 is grp, 1 is stamp, 2 is hash.
            info.group = cursor.getString(0);
            info.stamp = cursor.getLong(1);
            info.hash = cursor.getString(2);
            return info;
        }
    }

    void removeCacheInfo(String scope, String key) {
        SWDBHelper.getInstance().getWritableDatabase().delete("cache", "scope = ? AND key = ?", new String[]{scope, key});
    }

    NetResult.OffBundle getOffBundleInfo(String scope) {
        return Util.fromJson(prefs("knb_sw_bundle").getString(scope, null), NetResult.OffBundle.class);
    }

    /**
     * Keeps the scope's bundle and counts it as used now.
     */
    void saveOffBundleInfo(String scope, NetResult.OffBundle bundle) {
        prefs("knb_sw_bundle").edit().putString(scope, Util.toJson(bundle)).apply();
        // In this class the usage time is written only here, so a scope counts as used when its
        // bundle is saved, not when its resources are read.
        prefs("knb_sw_usage").edit().putLong(scope, System.currentTimeMillis()).apply();
    }

    /**
     * The scopes, least recently used first.
     */
    List<String> getScopeUsage() {
        final Map<String, ?> usage = prefs("knb_sw_usage").getAll();
        List<String> scopes = new ArrayList<>(usage.keySet());
        Collections.sort(scopes, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Example: usage {a=200, b=100} sorts to [b, a]. The cast to Long holds because
                // this class writes these preferences only with putLong.
                return Long.compare((Long) usage.get(a), (Long) usage.get(b));
            }
        });
        return scopes;
    }

    void removeUsage(String scope) {
        // This drops the scope from the usage order only; its bundle info and cache rows stay.
        prefs("knb_sw_usage").edit().remove(scope).apply();
    }
}
