/*
 * Keeps one process-wide copy of a small remote configuration, a list of device model names
 * fetched as JSON over HTTP, held in memory and persisted in shared preferences. load checks the
 * last fetch time stored in preferences and, when more than a day has passed, starts a request
 * through RxSchedulers.ioMainThreadTransformer. A successful result goes to saveOnlineConfig,
 * which replaces the in-memory copy and writes it to preferences, while errors are only logged.
 * getOnlineConfigData returns the in-memory copy and reads it from preferences on first use, so
 * callers keep seeing the previous result until a new fetch succeeds.
 */
package com.priratia.xgfe.android.kmall.component.onlineconfig;

import android.support.annotation.Nullable;

import com.f2prateek.rx.preferences.RxSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;
import com.sankuai.meituan.retrofit2.http.GET;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.ObjectUtils;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.repo.network.service.KLBusinessApiService;
import com.priratia.xgfe.android.kmall.utils.GsonPreferenceAdapter;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

/**
 * 在线配置管理器，用来缓存和管理在线配置
 */
public final class OnlineConfigManager {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built manager.
     */
    public static volatile OnlineConfigManager instance;
    /**
     * The same Gson writes the cached config and reads it back.
     */
    public Gson gson = AppModule.getGson();
    public RxSharedPreferences preferences = AppModule.getRxPreferences();

    /**
     * Retrofit client for OnlineConfig, built once in the constructor on the business API's HTTP
     * call factory.
     */
    public final OnlineConfig onlineConfigService;
    /**
     * Null until read from preferences or filled by a successful fetch.
     */
    public OnlineConfigData onlineConfigData;

    public static OnlineConfigManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e303d86277e0e32e44470e276b01a8d3", 4611686018427387904L)) {
            return (OnlineConfigManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e303d86277e0e32e44470e276b01a8d3");
        }
        if (instance == null) {
            synchronized (OnlineConfigManager.class) {
                if (instance == null) {
                    instance = new OnlineConfigManager();
                }
            }
        }

        return instance;
    }

    public OnlineConfigManager() {
        onlineConfigService = new Retrofit.Builder().callFactory(KLBusinessApiService.getInstance().newHttpCallFactory())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://config.example")
                .build().create(OnlineConfig.class);
    }

    @Nullable
    public OnlineConfigData getOnlineConfigData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e61c5a838883e3ad5184c08f1ceb1dd7", 4611686018427387904L)) {
            return (OnlineConfigData) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e61c5a838883e3ad5184c08f1ceb1dd7");
        }
        try {
            // Preferences are read only while nothing is held, so a missing stored value means
            // another read on the next call.
            if (onlineConfigData == null) {
                onlineConfigData = (OnlineConfigData) preferences.getObject("key_online_config", new GsonPreferenceAdapter<>(gson, OnlineConfigData.class)).get();
            }
        } catch (Throwable t) {
            LogUtils.error(t, "OnlineConfigManager getOnlineConfigData error");
        }
        return onlineConfigData;
    }

    public void load() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a0744a85aef3963a0af9774b98bfe945", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a0744a85aef3963a0af9774b98bfe945");
            return;
        }
        if (!shouldFetchOnlineConfig()) {
            return;
        }
        // The fetch time is stored before the request, so a failed request also counts and the
        // next attempt waits a full day.
        preferences.getLong("key_online_config_last_fetch_time").set(System.currentTimeMillis());
        Observable<OnlineConfigData> fetchOnlineConfigData = ObjectUtils.isEqual("release", "release") ? onlineConfigService.fetchOnlineConfigData() : onlineConfigService.fetchOnlineConfigTestData();
        LogUtils.info("OnlineConfigManager fetchOnlineConfigData start");
        fetchOnlineConfigData.compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(RxLogger.subscriber(
                        this::saveOnlineConfig,
                        OnlineConfigManager::handleFetchError
                ));
    }

    public final void saveOnlineConfig(OnlineConfigData onlineConfigData) {
        if (PatchProxy.isSupport(new Object[]{onlineConfigData}, this, changeQuickRedirect, false, "545d3e51bce72c49d2e5393103538640", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{onlineConfigData}, this, changeQuickRedirect, false, "545d3e51bce72c49d2e5393103538640");
            return;
        }
        // Memory is updated before preferences, so getOnlineConfigData sees the new value at once.
        this.onlineConfigData = onlineConfigData;
        LogUtils.info("OnlineConfigManager fetchOnlineConfigData success " + onlineConfigData.toString());
        preferences.getObject("key_online_config", new GsonPreferenceAdapter<>(gson, OnlineConfigData.class)).set(onlineConfigData);
    }

    /**
     * Only logs; the held and stored config stay unchanged.
     */
    public static final void handleFetchError(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, true, "e94990c297bba37d46ed1186a1dd74d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, true, "e94990c297bba37d46ed1186a1dd74d0");
            return;
        }
        LogUtils.error(e, "OnlineConfigManager fetchOnlineConfigData error");
    }

    /**
     * 在线配置拉取策略：一天拉取一次
     */
    private boolean shouldFetchOnlineConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d004d5243400559c4e0763ec2048093a", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d004d5243400559c4e0763ec2048093a");
        }
        // A null value is treated as never fetched.
        Long lastFetchTime = preferences.getLong("key_online_config_last_fetch_time").get();
        if (lastFetchTime == null) {
            LogUtils.info("First fetch online config data");
            return true;
        }
        // The test is strictly greater: a difference of 86,400,000 ms gives no fetch, and
        // 86,400,001 ms gives one. If the clock moved backwards, the difference is negative and no
        // fetch happens.
        if (System.currentTimeMillis() - lastFetchTime > TimeUnit.DAYS.toMillis(1)) {
            LogUtils.info("Last fetch online config data time is over one day");
            return true;
        }
        LogUtils.info("Last fetch online config data time is not over one day");
        return false;
    }

    /**
     * JSON body of the config file; the JSON key jniCrashDeviceModel fills the list
     * jniCrashDeviceModels.
     */
    public static class OnlineConfigData {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("jniCrashDeviceModel")
        public List<String> jniCrashDeviceModels;

        public List<String> getJniCrashDeviceModels() {
            return jniCrashDeviceModels;
        }

        @Override
        public String toString() {
            return "OnlineConfigData{" +
                    "jniCrashDeviceModel=" + jniCrashDeviceModels +
                    '}';
        }
    }

    /**
     * Paths are resolved against the base URL set in the constructor, and the release and test
     * files share the same JSON shape.
     */
    public interface OnlineConfig {
        @GET("shop/kmall/android/online_config_release.json")
        Observable<OnlineConfigData> fetchOnlineConfigData();

        @GET("shop/kmall/android/online_config_test.json")
        Observable<OnlineConfigData> fetchOnlineConfigTestData();
    }
}
