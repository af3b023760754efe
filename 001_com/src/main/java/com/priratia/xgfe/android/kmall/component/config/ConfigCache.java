/*
 * Keeps one city's config in memory, backed by preferences under the key "<cityId>_configData".
 * When ensureCityConfig gets a new id, it clears the cache and loads that city's stored Data.
 * Loading fills latestUpdateTime, the raw JSON text and configList. parseConfig passes the cached
 * JSON to a parser from ConfigParserRegistry. clearCache also empties that registry, so it runs
 * each time the cached city changes. saveConfigData persists Data and reloads it when it belongs
 * to the cached city. Only getInstance takes a lock; the fields are read and written without
 * synchronization.
 */
package com.priratia.xgfe.android.kmall.component.config;

import android.support.annotation.NonNull;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.component.config.parser.ConfigParser;
import com.priratia.xgfe.android.kmall.component.config.parser.ConfigParserRegistry;
import com.priratia.xgfe.android.kmall.repo.http.KMResConfig;
import com.priratia.xgfe.android.kmall.utils.GsonPreferenceAdapter;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ConfigCache {

    static {
        com.meituan.android.paladin.b.c(2963081536861200576L);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    public static volatile ConfigCache INSTANCE;
    /**
     * Serves as the "no city" id: any id at or below it loads nothing, and clearCache resets
     * cachedCityId to it.
     */
    public static long baseTimestamp = 0;

    public RxSharedPreferences preferenceStore;
    public Gson gson;
    public Logger2 logger;
    public ConfigErrorHandler errorHandler;

    /**
     * Starts at 0, equal to baseTimestamp, so ensureCityConfig(0) returns true at once without
     * clearing anything.
     */
    public long cachedCityId;
    public JSONArray configList;
    public String cachedJson;
    public Date latestUpdateTime;

    public ConfigCache() {
        this.preferenceStore = AppModule.getRxPreferences();
        this.gson = AppModule.getGson();
        this.logger = LogUtils2.getCompositeLogger();
        // Parse errors are logged at info level with the config key as the message.
        errorHandler = this::logConfigError;
    }

    public static ConfigCache getInstance() {
        if (INSTANCE == null) {
            synchronized (ConfigCache.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConfigCache();
                }
            }
        }
        return INSTANCE;
    }

    private boolean loadCityConfig(long cityId) {
        if (cityId <= baseTimestamp) {
            return true;
        }

        // The same key is read twice: once as Data through the Gson adapter, and once as a raw
        // string, which is then parsed for "configList".
        KMResConfig.Data data = (KMResConfig.Data) preferenceStore.getObject(
                String.valueOf(cityId) + "_configData",
                new GsonPreferenceAdapter<>(gson, KMResConfig.Data.class)).get();
        // Set before the null check, so a city with no stored entry still counts as cached with
        // null JSON, and a repeat ensureCityConfig for it returns true without reading again.
        cachedCityId = cityId;
        if (data != null) {
            latestUpdateTime = data.getLatestUTime();
            cachedJson = (String) preferenceStore.getString(String.valueOf(cityId) + "_configData", "").get();
            try {
                JSONObject all = new JSONObject(cachedJson);
                final JSONArray list = all.getJSONArray("configList");
                configList = list == null ? new JSONArray() : list;
            } catch (JSONException e) {
                logger.log(Logger2.LogLevel.D, "currentConfigDataData throw JSONException");
            }
            return true;
        } else {
            return false;
        }
    }

    public boolean ensureCityConfig(long cityId) {
        // Example: with city 42 cached, ensureCityConfig(42) returns true without I/O.
        // ensureCityConfig(7) clears the cache, loads 7 and returns false if nothing is stored for
        // it.
        if (cityId == cachedCityId) {
            //如果当前已经缓存了当前城市的配置
            return true;
        }

        // Clearing comes before the id check, so switching to an invalid id still drops the
        // previous city's data.
        clearCache();

        if (cityId <= baseTimestamp) {
            return true;
        }

        if (!loadCityConfig(cityId)) {
            return false;
        }

        return true;
    }

    public void clearCache() {
        cachedCityId = baseTimestamp;
        cachedJson = null;
        latestUpdateTime = null;
        ConfigParserRegistry.getInstance().clearAll();
    }

    /**
     * Returns the in-memory time for the cached city; for any other city it reads stored Data
     * without changing the cache. It returns null for invalid ids or when nothing is stored.
     */
    public Date getLatestUpdateTime(long cityId) {
        if (cityId <= baseTimestamp) {
            return null;
        }

        if (cityId == cachedCityId) {
            return latestUpdateTime;
        }

        final KMResConfig.Data data = (KMResConfig.Data) preferenceStore.getObject(
                String.valueOf(cityId) + "_configData",
                new GsonPreferenceAdapter<>(gson, KMResConfig.Data.class)).get();
        if (data == null) {
            return null;
        }
        return data.getLatestUTime();
    }

    /**
     * Uses the JSON of whichever city is cached, which is null after clearCache or when no entry
     * was stored.
     */
    public <T> T parseConfig(@NonNull Class<? extends ConfigParser<T>> parserClass) {
        return ConfigParserRegistry.getInstance()
                .getParser(parserClass)
                .getOrParse(cachedJson, errorHandler);
    }

    public void saveConfigData(long cityId, KMResConfig.Data data) {
        if (cityId <= baseTimestamp || data == null) {
            // 如果城市ID非法或数据为空，直接返回
            return;
        }

        // Written through the same Gson adapter and key that loadCityConfig reads back as both an
        // object and a raw string.
        preferenceStore.getObject(
                String.valueOf(cityId) + "_configData",
                new GsonPreferenceAdapter<>(gson, KMResConfig.Data.class)).set(data);

        // Only the cached city reloads now; other cities pick up the new data on their next
        // ensureCityConfig.
        if (cityId == cachedCityId) {
            // 如果需要缓存的数据就是当前城市，那么重新加载以使修改生效
            clearCache();
            loadCityConfig(cityId);
        }
    }

    private void logConfigError(String key, Exception e) {
        logger.logWithThrowable(Logger2.LogLevel.I, e, key);
    }
}
