/*
 * Loads config for the user's current city. loadConfig reads the city id (0 when null), and on
 * subscription loads the stored config through ConfigCache. It then always requests the server
 * list, passing the last update time in seconds. A returned Data is saved under the session's
 * city. When not logged in, the stream emits false without any request. Any fetch or save error
 * becomes true. The cache result never changes the emitted value.
 */
package com.priratia.xgfe.android.kmall.component.config;

import com.annimon.stream.Optional;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.utils.NumberUtils;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.appinit.UpdateCheckState;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResConfig;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.Date;

import rx.Observable;

/**
 * {@link ConfigManager} 保存本地的业务数据
 */
public final class ConfigManager {

    static {
        com.meituan.android.paladin.b.c(-8283999053671794686L);
    }

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed
     * instance.
     */
    public static volatile ConfigManager INSTANCE;

    public KMallApiRepo apiRepo;
    public UpdateCheckState appInitializer;
    public Logger2 logger;
    public ConfigCache cache;

    public ConfigManager() {
        this.apiRepo = HttpModule.getInstance().kMallApiRepo();
        this.logger = LogUtils2.getCompositeLogger();
        this.appInitializer = UpdateCheckState.getInstance();
        this.cache = ConfigCache.getInstance();
    }

    public static ConfigManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ConfigManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ConfigManager();
                }
            }
        }
        return INSTANCE;
    }

    private static Long toTimestamp(Date date) {
        // Converts milliseconds to whole seconds; for example, 5,500 ms becomes 5.
        return NumberUtils.safeDivideLong(date.getTime(), 1000L, 1L);
    }

    private static Boolean fallbackOnError(Throwable throwable) {
        // Maps every failure in the fetch chain to true, so subscribers see network errors and
        // save errors as success.
        return Boolean.TRUE;
    }

    private Boolean loadCachedConfig(long cityId) throws Exception {
        boolean loaded = false;
        try {
            // Cache exceptions are logged with the city id and reported as false; the throws
            // clause lets this run inside fromCallable.
            loaded = cache.ensureCityConfig(cityId);
        } catch (Exception e) {
            logger.logWithThrowable(Logger2.LogLevel.I, e, "loadConfig cityId:{0}", cityId);
        }
        return loaded;
    }

    private Observable<Boolean> fetchConfig(long cityId) {

        // Becomes 0 when no update time is stored for the city, and the request is then sent with
        // 0.
        Long lastUTimeStamp = Optional.ofNullable(cache.getLatestUpdateTime(cityId))
                .map(ConfigManager::toTimestamp)
                .orElse(0L);
        // Login is checked only when the flatMap runs, that is after subscription, not when
        // loadConfig is called.
        if (!UserManager.getInstance().isLoggedIn()) {
            //未登录的话，不需要拉取
            return Observable.just(false);
        } else {
            return apiRepo.getConfigList(lastUTimeStamp)
                    .compose(RxSchedulers.defaultTransformer())
                    .map(this::saveFetchedConfig)
                    .onErrorReturn(ConfigManager::fallbackOnError);
        }

    }

    public Observable<Boolean> loadConfig() {
        // The city id is captured when loadConfig is called; a city change before subscription
        // does not affect this stream.
        long cityId = Optional.ofNullable(UserManager.getInstance().getCityId()).orElse(0L);
        // fromCallable defers the cache read until subscription.
        return Observable.fromCallable(() -> loadCachedConfig(cityId))
                .flatMap(cached -> fetchIfNeeded(cityId, cached));
    }

    private Observable fetchIfNeeded(long cityId, Boolean cached) {
        // 无论本地缓存是否加载成功，都拉取后端配置数据
        return fetchConfig(cityId);
    }

    private Boolean saveFetchedConfig(KMResConfig config) {
        if (config.getData() != null) {
            // The save uses the city id from UpdateCheckState's session at save time, not the id
            // passed to fetchConfig.
            cacheConfigData(appInitializer.getUserSession().getCityId(), config.getData());
        }
        // Returns true even when the response carried no Data and nothing was saved.
        return true;
    }

    private void cacheConfigData(long cityId, KMResConfig.Data data) {
        cache.saveConfigData(cityId, data);
    }
}
