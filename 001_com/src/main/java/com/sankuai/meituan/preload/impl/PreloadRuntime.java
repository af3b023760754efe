/*
 * Holds process-wide runtime information for preloading: app and device fields, the app context,
 * and the current resource load level. init must run first, because getAppContext and
 * getAbTestValue use the stored context. The resource watermark is loaded lazily through the
 * service loader on the first call to getLoadLevel or addListener. That step seeds loadLevel and
 * registers the shared load-level listener. getDayStartMillis converts a timestamp to local
 * midnight using the default zone's raw offset.
 */
package com.sankuai.meituan.preload.impl;

import android.content.Context;
import android.os.Build;

import com.meituan.metrics.ResourceWatermark;
import com.meituan.metrics.util.g;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.meituan.abtestv2.AbTestClient;
import com.sankuai.meituan.interfaces.AppEnvironment;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 预加载运行时环境信息。
 */
public class PreloadRuntime {
    static {
        com.meituan.android.paladin.b.c(2366520050892750111L);
    }

    public static String appVersion;
    /**
     * Stays -1 until init copies the city id from the environment.
     */
    public static long cityId = -1;
    public static final String osVersion = Build.VERSION.RELEASE;
    public static final String manufacturer = Build.MANUFACTURER;
    public static final String deviceModel = Build.MODEL;
    public static g.e metricsEnv;
    /**
     * volatile so the double-checked lazy load in ensureWatermark publishes the instance safely
     * across threads.
     */
    private static volatile ResourceWatermark resourceWatermark;
    private static List<WatermarkListener> listeners;

    private static Context appContext;

    // 当前负载等级
    private static volatile String loadLevel = "NONE";

    public interface WatermarkListener {
    }

    /**
     * Loads the first registered ResourceWatermark. If none is found, the field stays null,
     * loadLevel stays "NONE", and every later getLoadLevel call retries the lookup. An exception
     * from getLoadInfo is swallowed, leaving the level unchanged, and listener registration still
     * runs.
     */
    private static void ensureWatermark() {
        if (resourceWatermark == null) {
            synchronized (PreloadRuntime.class) {
                if (resourceWatermark == null) {
                    List<ResourceWatermark> impls = ServiceLoaderManager.loadAll(ResourceWatermark.class, "resource_watermark");
                    if (!CollectionUtils.isEmpty(impls)) {
                        resourceWatermark = impls.get(0);

                        try {
                            ResourceWatermark.a info = resourceWatermark.getLoadInfo();
                            if (info != null) {
                                loadLevel = info.a;
                            }
                        } catch (Throwable ignored) {
                        }

                        initListeners();
                    }
                }
            }
        }
    }

    public static String getLoadLevel() {
        if (resourceWatermark == null) {
            ensureWatermark();
        }
        return loadLevel;
    }

    public static void init(AppEnvironment env) {
        // Requires a non-null environment and context; the application context is stored so that
        // no activity is retained.
        appContext = env.getContext().getApplicationContext();
        appVersion = env.getAppVersion();
        cityId = env.getCityId();
        metricsEnv = g.l(appContext);
    }

    private static void initListeners() {
        if (listeners == null) {
            listeners = new CopyOnWriteArrayList<>();

            if (resourceWatermark != null) {
                resourceWatermark.registerLoadLevelChangeListener(LoadLevelChangeListener.INSTANCE);
            }

        }
    }

    public static void addListener(WatermarkListener listener) {
        if (listener == null) return;

        if (resourceWatermark == null) {
            ensureWatermark();
        }

        if (listeners != null) {
            // If no watermark was found, the list is never created, so the listener is dropped
            // silently.
            listeners.add(listener);
        }
    }

    public static void removeListener(WatermarkListener listener) {
        if (listeners != null && listener != null) {
            listeners.remove(listener);
        }
    }

    public static Date currentDate() {
        return new Date();
    }

    public static String getAbTestValue(String namespace) {
        return AbTestClient.getInstance(appContext).getStrategy(namespace);
    }

    private static final long timezoneOffset = TimeZone.getDefault().getRawOffset();

    // 本地时区当天零点的时间戳
    public static long getDayStartMillis(long timestamp) {
        // Rounds down in local time and converts back; for example, with a +8h offset of 28800000,
        // timestamp 100000000 becomes 128800000 / 86400000 = 1 day, giving 86400000 - 28800000 =
        // 57600000. The raw offset is read once at class load, so daylight saving and later zone
        // changes are not reflected.
        return (timestamp + timezoneOffset) / 86400000L * 86400000L - timezoneOffset;
    }

    public static Context getAppContext() {
        return appContext;
    }

}
