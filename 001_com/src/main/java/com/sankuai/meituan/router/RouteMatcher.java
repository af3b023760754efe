/*
 * Picks a RouteConfig for an intent, trying online configs first and configs from a provider
 * second. Online configs come from the Horn "aid" key. obtainConfig2 loads the cached value when
 * off the main thread and registers for updates; each update is parsed from JSON or clears the
 * list. The list reference is swapped under the class lock and read as a snapshot by matchOnline.
 * Two helpers also resolve which activity or component an intent would launch.
 */
package com.sankuai.meituan.router;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.arbiter.hook.DebugLogUtil;
import com.sankuai.meituan.router.config.RouteConfig;
import com.sankuai.meituan.router.config.RouteConfigProvider;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteMatcher {
    /**
     * Online configs shared across threads, where null means none. The reference is assigned
     * through setOnlineConfigs and is replaced as a whole, not edited in place.
     */
    private static List<RouteConfig> onlineConfigs;

    static {
        PaladinLoader.record(8389388697243404928L);
    }

    /**
     * An online match, flagged isFromOnline, wins. Provided configs are tried only when no online
     * config matches.
     */
    public static RouteConfig match(Context context, String src, Intent intent, RouteConfigProvider provider) {
        RouteConfig config = matchOnline(context, src, intent);
        if (config == null) {
            config = matchProvided(context, src, intent, provider);
        }
        return config;
    }

    /**
     * Returns the first config, in list order, that matches. A config with a src matches only by
     * exact equality when the caller's src is also non-empty. Otherwise, if the config has a
     * srcUri, it matches when transformURIIfNeed returns non-null for the intent's data URI and
     * extras. When the config has a src but the caller passes an empty one, the srcUri branch is
     * tried.
     */
    private static RouteConfig matchConfig(Context context, List<RouteConfig> configList, String src, Intent intent) {
        if (configList != null) {
            for (int i = 0; i < configList.size(); i++) {
                RouteConfig config = configList.get(i);
                if (config == null || config.activity == null) {
                    continue;
                }
                if (!TextUtils.isEmpty(config.activity.src) && !TextUtils.isEmpty(src)) {
                    if (config.activity.src.equals(src)) {
                        return config;
                    }
                } else if (!TextUtils.isEmpty(config.activity.srcUri)) {
                    Uri uri = intent.getData();
                    if (uri != null) {
                        // Extras are flattened to strings with String.valueOf, so an int 5 becomes
                        // "5" and a null value becomes "null".
                        Map<String, String> params = new HashMap<>();
                        Bundle bundle = intent.getExtras();
                        if (bundle != null) {
                            for (String key : bundle.keySet()) {
                                params.put(key, String.valueOf(bundle.get(key)));
                            }
                        }
                        // Only a non-null result counts as a match. The transformed URI itself is
                        // discarded here.
                        Uri config_uri = config.transformURIIfNeed(uri, params, false);
                        if (config_uri != null) {
                            return config;
                        }
                    }
                }
            }
        }
        return null;
    }

    private static RouteConfig matchOnline(Context context, String src, Intent intent) {
        List<RouteConfig> configList;
        // Only the reference read is locked. Matching then runs on that snapshot outside the lock.
        synchronized (RouteMatcher.class) {
            configList = onlineConfigs;
        }
        DebugLogUtil.d("onlineConfigs is null? " + (configList == null));
        RouteConfig c = matchConfig(context, configList, src, intent);
        if (c != null) {
            // The flag is set on the shared config object itself, so it stays set for later
            // matches of the same object.
            c.isFromOnline = true;
        }
        return c;
    }

    public static void obtainConfig2(Context context, @NonNull CityChannelInfo info) {
        DebugLogUtil.d("obtainConfig()");
        // The cache is read synchronously only off the main thread, since loading it parses JSON
        // while holding the class lock.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            loadCachedConfig();
        }
        Map<String, Object> dic = new HashMap<>();
        // The city id is sent as a decimal string, so 10 becomes "10".
        dic.put("ci", String.valueOf(info.getCityId()));
        dic.put("channel", info.getChannel());
        Horn.register("aid", new HornCallback() {
            @Override
            public void onChanged(boolean enable, String result) {
                DebugLogUtil.d("obtainConfig(), configResult enable : " + enable + ", result : " + result);
                // A disabled or empty result clears the online configs rather than keeping the
                // previous ones.
                if (!enable || TextUtils.isEmpty(result)) {
                    setOnlineConfigs(null);
                } else {
                    applyConfigJson(result);
                }
            }
        }, dic);
    }

    /**
     * Any Throwable during parsing is reported together with the raw JSON, and the online configs
     * are cleared.
     */
    private static void parseOnlineConfig(String json) {
        Gson gson = new Gson();
        try {
            setOnlineConfigs(gson.fromJson(json, new TypeToken<List<RouteConfig>>() {
            }.getType()));
        } catch (Throwable e) {
            DebugLogUtil.e("ArbiterHook configResult erro", e);
            ArbiterHook.reportError(new RuntimeException("ArbiterHook obtainConfig error, net json string : " + json, e));
            setOnlineConfigs(null);
        }
    }

    /**
     * Reads the cache only while there are no online configs, so a non-empty list from an update
     * is never overwritten. The method holds the class lock, which setOnlineConfigs re-enters
     * during parsing.
     */
    public static synchronized void loadCachedConfig() {
        if (onlineConfigs == null || onlineConfigs.size() == 0) {
            long ts = System.currentTimeMillis();
            String json = Horn.accessCache("aid");
            if (!TextUtils.isEmpty(json)) {
                parseOnlineConfig(json);
            }
            long cost = System.currentTimeMillis() - ts;
            DebugLogUtil.d("readOnlineConfigFormCache end thread:" + Thread.currentThread().getName() + " cost:" + cost);
        }
    }

    // 为线上路由配置的请求提供城市id和渠道
    public interface CityChannelInfo {
        long getCityId();
        String getChannel();
    }

    /**
     * Tries MATCH_DEFAULT_ONLY first, then flags 0, which also accepts activities without the
     * default category. RuntimeExceptions from the package manager are swallowed and treated as no
     * match. Returns the activity class name, or null.
     */
    public static String resolveActivityName(Context context, Intent intent) {
        ResolveInfo rinfo = null;
        try {
            rinfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (RuntimeException e) {
            //ignore
        }
        if (rinfo != null && rinfo.activityInfo != null) {
            return rinfo.activityInfo.name;
        }
        try {
            rinfo = context.getPackageManager().resolveActivity(intent, 0);
        } catch (RuntimeException e) {
            //ignore
        }
        return rinfo != null && rinfo.activityInfo != null ? rinfo.activityInfo.name : null;
    }

    /**
     * Uses the same two-step resolution as resolveActivityName but returns package and class
     * together, or null if either is missing.
     */
    static ComponentName resolveComponent(Context context, Intent intent) {
        ResolveInfo rinfo = null;
        try {
            rinfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        } catch (RuntimeException e) {
            //ignore
        }
        String packName = null;
        String className = null;
        if (rinfo != null && rinfo.activityInfo != null) {
            packName = rinfo.activityInfo.packageName;
            className = rinfo.activityInfo.name;
        } else {
            try {
                rinfo = context.getPackageManager().resolveActivity(intent, 0);
            } catch (RuntimeException e) {
                //ignore
            }
            if (rinfo != null && rinfo.activityInfo != null) {
                packName = rinfo.activityInfo.packageName;
                className = rinfo.activityInfo.name;
            }
        }
        if (packName != null && className != null) {
            return new ComponentName(packName, className);
        }
        return null;
    }

    public static void setOnlineConfigs(List<RouteConfig> configs) {
        synchronized (RouteMatcher.class) {
            onlineConfigs = configs;
        }
    }

    /**
     * Package-level entry that parses JSON straight into the online configs, exactly as a Horn
     * update does.
     */
    static void applyConfigJson(String json){
        parseOnlineConfig(json);
    }

    /**
     * No provider or a null config list yields no match.
     */
    private static RouteConfig matchProvided(Context context, String src, Intent intent, RouteConfigProvider provider) {
        if (provider == null) {
            return null;
        }
        List<RouteConfig> configList = provider.getConfigs();
        return matchConfig(context, configList, src, intent);
    }
}
