/*
 * Loads four remote Horn configurations at startup and keeps the parsed results for the rest of
 * the app to read. init builds a shared query map of user and device fields, turns on debug for
 * six keys in debug builds, then registers each config with that map and hands the same callback
 * to accessCache. Each callback parses the JSON with the shared Gson instance: router rewrites go
 * into a map keyed by H5 path, the switch and custom configs replace a bean field, and the MMP
 * config is passed to MMPConfigManager. When a config is reported disabled, its state is cleared,
 * except for MMP, which only logs.
 */
package com.priratia.xgfe.android.kmall.appinit;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.google.gson.Gson;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.priratia.xgfe.android.kmall.mmp.MMPConfigManager;
import com.priratia.xgfe.android.kmall.repo.UserRepo;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornConfigBean;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornMMPConfigBean;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.repo.mtservice.RouterRewriteBean;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.CheckForNull;

public final class HornConfigModule {
    /**
     * The holder class defers creating the instance until getInstance is first called, relying on
     * class initialization for thread-safe lazy creation.
     */
    private static final class SingletonHolder {
        public static final HornConfigModule instance = new HornConfigModule();

        public static HornConfigModule getInstance() {
            return instance;
        }
    }

    /**
     * Stays null until a custom config parses, and is reset to null when Horn reports the config
     * disabled. A parse that throws leaves the previous value.
     */
    @CheckForNull
    public HornConfigBean hornConfig;

    /**
     * Follows the same rules as hornConfig: null when disabled, and kept as it was when parsing
     * throws.
     */
    @CheckForNull
    public HornSwitchBean hornSwitchConfig;

    /**
     * Null until the first enabled router callback arrives, then keyed by each rewrite's pathH5.
     * It goes back to null when the config is disabled.
     */
    public Map<String, RouterRewriteBean.RouterRewrite> routerRewrites;

    /**
     * All four register calls share this map, so initHornQueryMap must fill it before any
     * registration.
     */
    public Map<String, Object> queryParams;


    public HornConfigModule() {
        queryParams = new HashMap<>();
    }

    public static HornConfigModule getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * The query map is filled first because every register call passes it. The getters return
     * nothing useful until callbacks have arrived.
     */
    public void init(Context context) {
        initHornQueryMap();

        if (EnvUtils.isDebugEnv()) {
            Horn.debug(context, "kl_mall_android_router_config", true);
            Horn.debug(context, "kl_mall_android_switch_config", true);
            Horn.debug(context, "kl_mall_android_mmp_config", true);
            Horn.debug(context, "kl_mall_android_custom_config", true);
            Horn.debug(context, "android_fmp_toggle_kmall", true);
            Horn.debug(context, "babel_parameter", true);
        }
        registerRouterConfig();
        registerSwitchConfig();
        registerCustomConfig();
        registerMmpConfig();
    }

    private void initHornQueryMap() {
        UserManager.UserData2 userData = null;
        // A Throwable here is logged and leaves userData null, so startup continues with the
        // fallback ids.
        try {
            userData = UserRepo.getInstance().getUserDataV2();
        } catch (Throwable throwable) {
            LogUtils2.logError("HornConfigModule initHornQueryMap() error, {0}", throwable);
        }
        // Missing or empty values fall back to "0"
        String userId = Optional.ofNullable(userData).map(HornConfigModule::getUserId)
                .filterNot(TextUtils::isEmpty).orElse("0");
        String cityId = Optional.ofNullable(userData).map(HornConfigModule::getCityId)
                .filterNot(TextUtils::isEmpty).orElse("0");
        String girdId = Optional.ofNullable(userData).map(HornConfigModule::getGridId)
                .filterNot(TextUtils::isEmpty).orElse("0");
        queryParams.put("userId", userId);
        queryParams.put("cityId", cityId);
        queryParams.put("gridId", girdId);
        // Device fields are read from android.os.Build as they are, with no fallback.
        queryParams.put("deviceModel", Build.MODEL);
        queryParams.put("osVersion", Build.VERSION.RELEASE);
        queryParams.put("deviceBrand", Build.BRAND);
        queryParams.put("deviceManufacturer", Build.MANUFACTURER);
    }

    /**
     * Ignores its argument and reads the id from UserManager. Optional.map calls it only when
     * userData is non-null.
     */
    private static String getUserId(UserManager.UserData2 userData) {
        return UserManager.getInstance().getUserId();
    }

    private static String getCityId(UserManager.UserData2 userData) {
        // A boxed cityId may be null. Returning null empties the Optional so the "0" fallback
        // applies, while a cityId of 10 becomes "10".
        return userData.cityId == null ? null : String.valueOf(userData.cityId);
    }

    private static String getGridId(UserManager.UserData2 userData) {
        return userData.gridId;
    }

    private void registerRouterConfig() {

        HornCallback hornCallback = this::onRouterConfig;
        Horn.register("kl_mall_android_router_config", hornCallback, queryParams);
        // The same callback goes to accessCache after registering, so cached and fresh results
        // follow one path.
        Horn.accessCache("kl_mall_android_router_config", hornCallback);
    }

    private void onRouterConfig(boolean enable, String result) {
        LogUtils2.logDebug("HornConfigModule fillRouterConfig(), enable: {0}, result: {1}", enable, result);
        if (enable) {
            fillRouterConfig(result);
        } else {
            // Disabling drops all rewrites, so getRouterRewrite then returns null and
            // isRouterRewriteEmpty returns true.
            if (routerRewrites != null) {
                routerRewrites.clear();
                routerRewrites = null;
            }
        }
    }

    public static final List<String> emptyList = new ArrayList<>(0);

    public static final Gson gson = new Gson();

    private void fillRouterConfig(String result) {
        // The existing map is reused and cleared, so each result replaces the previous rewrites
        // instead of merging with them.
        if (routerRewrites == null) {
            routerRewrites = new HashMap<>();
        } else {
            routerRewrites.clear();
        }

        RouterRewriteBean routerRewriteBean = null;
        // A parse failure is logged and leaves the map empty rather than null, because it was
        // already cleared. The same happens when Gson returns null for an empty result.
        try {
            routerRewriteBean = gson.fromJson(result, RouterRewriteBean.class);
        } catch (Exception e) {
            LogUtils2.logError("horn 路由配置数据解析失败 {0}", e);
        }

        // Null entries are skipped, and entries that share a pathH5 overwrite each other, so two
        // rewrites for "/a" leave only the second.
        if (routerRewriteBean != null && CollectionUtils.isNotEmpty(routerRewriteBean.h5RewriteMap)) {
            for (RouterRewriteBean.RouterRewrite rewrite : routerRewriteBean.h5RewriteMap) {
                if (rewrite != null) {
                    routerRewrites.put(rewrite.pathH5, rewrite);
                }
            }
        }
    }

    private void registerSwitchConfig() {
        HornCallback hornCallback = this::onSwitchConfig;
        Horn.register("kl_mall_android_switch_config", hornCallback, queryParams);
        Horn.accessCache("kl_mall_android_switch_config", hornCallback);
    }

    private void onSwitchConfig(boolean enable, String result) {
        LogUtils2.logDebug("HornConfigModule fillSwitchConfig(), enable: {0}, result: {1}", enable, result);
        if (enable) {
            fillSwitchConfig(result);
        } else {
            hornSwitchConfig = null;
        }
    }

    private void fillSwitchConfig(String result) {
        try {
            // Unlike the router config, a parse that throws keeps the previous hornSwitchConfig,
            // while an empty result makes Gson return null and clears it.
            hornSwitchConfig = gson.fromJson(result, HornSwitchBean.class);
        } catch (Exception e) {
            LogUtils2.logError("HornConfigModule fillSwitchConfig() error, {0}", e);
        }
    }

    private void registerCustomConfig() {
        HornCallback hornCallback = this::onCustomConfig;
        Horn.register("kl_mall_android_custom_config", hornCallback, queryParams);
        Horn.accessCache("kl_mall_android_custom_config", hornCallback);
    }


    private void onCustomConfig(boolean enable, String result) {
        LogUtils2.logDebug("HornConfigModule fillCustomConfig(), enable: {0}, result: {1}", enable, result);
        if (enable) {
            fillCustomConfig(result);
        } else {
            hornConfig = null;
        }
    }

    private void fillCustomConfig(String result) {
        try {
            // Same rules as the switch config: an exception keeps the old bean, and a null parse
            // result replaces it.
            hornConfig = gson.fromJson(result, HornConfigBean.class);
        } catch (Exception e) {
            LogUtils2.logError("HornConfigModule fillCustomConfig() error,  {0}", e);
        }
    }

    private void registerMmpConfig() {
        HornCallback hornCallback = this::onMmpConfig;
        Horn.register("kl_mall_android_mmp_config", hornCallback, queryParams);
        Horn.accessCache("kl_mall_android_mmp_config", hornCallback);
    }

    private void onMmpConfig(boolean enable, String result) {
        LogUtils2.logDebug("HornConfigModule fillMMPConfig(), enable: {0}, result: {1}", enable, result);
        if (enable) {
            fillMmpConfig(result);
        } else {
            // Only logs; whatever MMPConfigManager already holds is left unchanged.
            LogUtils2.logError("HornConfigModule registerMMPConfig disable");
        }
    }

    private void fillMmpConfig(String result) {
        try {
            // If parsing throws, setConfig is never called, but a null bean from an empty result
            // is still passed on.
            HornMMPConfigBean mmpConfigBean = gson.fromJson(result, HornMMPConfigBean.class);
            MMPConfigManager.getInstance().setConfig(mmpConfigBean);
        } catch (Exception e) {
            LogUtils2.logError("horn MMP 配置数据解析失败 {0}", e);
        }
    }

    /**
     * The url must match a pathH5 key exactly. Returns null when rewrites are disabled, have not
     * loaded yet, or do not list the url.
     */
    public RouterRewriteBean.RouterRewrite getRouterRewrite(String url) {
        return routerRewrites == null ? null : routerRewrites.get(url);
    }

    @CheckForNull
    public HornConfigBean getHornConfig() {
        return hornConfig;
    }

    @CheckForNull
    public HornSwitchBean getHornSwitchConfig() {
        return hornSwitchConfig;
    }

    public boolean isRouterRewriteEmpty() {
        return routerRewrites == null || routerRewrites.isEmpty();
    }
}
