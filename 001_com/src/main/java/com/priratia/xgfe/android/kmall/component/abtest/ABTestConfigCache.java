/*
 * Keeps the A/B test experiments in memory, keyed by experiment key, and persists the last server
 * response in preferences. The constructor loads the persisted entity into the map, so lookups
 * work before any network call. fetchConfig requests a fresh config through ABTestManager, stores
 * it and rebuilds the map, and refreshIfExpired limits fetches to one per 30 minutes. The map is
 * rebuilt and read under the instance lock.
 */
package com.priratia.xgfe.android.kmall.component.abtest;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.repo.http.abtest.KMABTestConfig;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.GsonPreferenceAdapter;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * ABTest 配置缓存
 */
public final class ABTestConfigCache {

    private static final long REFRESH_DURATION_SECONDS = 30 * 60;

    private static final String KEY_AB_TEST_CONFIG = "abtest_config";

    /**
     * Created lazily with double-checked locking in getInstance; volatile makes a fully built
     * instance visible to other threads.
     */
    public static volatile ABTestConfigCache sInstance;

    public Map<String, KMABTestConfig.ABTestExp> expMap;
    public ABTestManager abTestManager;
    public RxSharedPreferences preferences;
    public Gson gson;
    /**
     * Start time in epoch milliseconds of the last request. It is 0 until the first fetch, so the
     * first refreshIfExpired always fetches.
     */
    public long lastFetchTime;

    public ABTestConfigCache() {
        this.preferences = AppModule.getRxPreferences();
        this.gson = AppModule.getGson();
        this.abTestManager = ABTestManager.getInstance();
        loadCachedConfig();
    }

    public static ABTestConfigCache getInstance() {
        if (sInstance == null) {
            synchronized (ABTestConfigCache.class) {
                if (sInstance == null) {
                    sInstance = new ABTestConfigCache();
                }
            }
        }
        return sInstance;
    }

    /**
     * Rebuilds the map from scratch. A null entity or an empty hitABKeys list leaves it empty,
     * null entries and entries without a klabKey are skipped, and a repeated key keeps the last
     * entry.
     */
    private synchronized void updateExpMap(KMABTestConfig.NWABTestEntity entity) {
        if (expMap == null) {
            expMap = new HashMap<>();
        } else {
            expMap.clear();
        }

        if (entity != null && CollectionUtils.isNotEmpty(entity.hitABKeys)) {
            KMABTestConfig.ABTestExp exp;
            for (KMABTestConfig.ABTestExp hitABKey : entity.hitABKeys) {
                exp = hitABKey;
                if (null != exp && null != exp.klabKey) {
                    expMap.put(exp.klabKey, exp);
                }
            }
        }

    }

    private void saveConfig(KMABTestConfig config) {
        preferences
                .getObject(KEY_AB_TEST_CONFIG,
                        new GsonPreferenceAdapter<>(gson, KMABTestConfig.NWABTestEntity.class))
                .set(config.data);
        // The map is rebuilt from the same data that was persisted, so memory and storage stay in
        // step.
        updateExpMap(config.data);
    }

    private void loadCachedConfig() {
        KMABTestConfig.NWABTestEntity config = preferences
                .getObject(KEY_AB_TEST_CONFIG,
                        new GsonPreferenceAdapter<>(gson, KMABTestConfig.NWABTestEntity.class))
                .get();
        updateExpMap(config);
    }

    /**
     * 根据实际情况刷新Config
     */
    public void refreshIfExpired() {
        //判断时间是否过期
        if ((System.currentTimeMillis() - lastFetchTime) > REFRESH_DURATION_SECONDS * 1000) {
            // A config counts as expired once more than 1,800,000 ms have passed since
            // lastFetchTime, for example 31 minutes after the last request.
            fetchConfig();
        }
    }

    /**
     * The timestamp is taken before the request, so a failed response still blocks refreshes for
     * 30 minutes. The filter drops null configs, and errors are only logged.
     */
    public void fetchConfig() {
        //记录请求时间
        lastFetchTime = System.currentTimeMillis();
        //发起请求
        abTestManager.fetchABTestConfig()
                .filter(ABTestConfigCache::isConfigPresent)
                .subscribe(RxSubscribers.onNextAndError(this::saveConfig,
                        ABTestConfigCache::logFetchError));

    }

    /**
     * Returns null if no experiment matches the key or the map is empty; every lookup is logged.
     */
    public synchronized KMABTestConfig.ABTestExp getExp(String key) {
        KMABTestConfig.ABTestExp exp = null;
        if (expMap != null) {
            exp = expMap.get(key);
        }
        LogUtils2.getCompositeLogger()
                .log(Logger2.LogLevel.I, "获取 {0} abtest策略 {1}", key,
                        exp == null ? "" : exp.toString());
        return exp;
    }

    private static Boolean isConfigPresent(KMABTestConfig config) {
        return config != null;
    }

    private static void logFetchError(Throwable throwable) {
        LogUtils2.getCompositeLogger().logWithThrowable(Logger2.LogLevel.E, throwable, "获取ABTest配置失败");
    }
}
