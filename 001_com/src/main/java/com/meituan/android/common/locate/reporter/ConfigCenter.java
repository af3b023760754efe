/*
 * Hands out the location SDK's private config preferences and keeps the set of config-change
 * listeners. Each preference getter resolves a context first and falls back to the one
 * ContextProvider holds, so callers without a context share the same store.
 */
package com.meituan.android.common.locate.reporter;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.android.common.locate.provider.ContextProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Where the location SDK keeps its remote config (report switches, intervals, keys).
 */
public class ConfigCenter {
    private static final String CONFIG_PREFERENCE = "locate_sdk_config";

    public static SharedPreferences getConfigSharePreference(Context context) {
        ContextProvider.init(context);
        // A given context wins. With null, the provider's context is used, and when neither exists
        // the getter returns null, so callers must check for it.
        Context known = context != null ? context : ContextProvider.getContext();
        return known == null ? null : known.getSharedPreferences(CONFIG_PREFERENCE, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getConfigSharePreference() {
        return getConfigSharePreference(null);
    }

    public static SharedPreferences getSharePreference() {
        return getConfigSharePreference(null);
    }

    /**
     * Told when a part of the config (location, collection, track) has been updated.
     */
    public interface ConfigChangeListener {
        void onLocateConfigChange();

        void onCollectConfigChange();

        void onTrackConfigChange();
    }

    private static final List<ConfigChangeListener> configChangeListeners = new CopyOnWriteArrayList<>();

    public static void addConfigChangeListener(ConfigChangeListener listener) {
        // Null and duplicate listeners are skipped; the copy-on-write list can be iterated from
        // other threads while one thread adds.
        if (listener != null && !configChangeListeners.contains(listener)) {
            configChangeListeners.add(listener);
        }
    }
}
