/*
 * Static entry point: reportSmell and reportNormal forward to a monitor created on first use, and
 * package code reads the shared debug flag, initialization state, context and default page name
 * from here.
 */
package com.sankuai.meituan.skyeye.library.core;

import android.app.Application;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Skyeye 入口类
 */
public final class SkyeyeFacade {

    static {
        com.meituan.android.paladin.b.c(1236883486451014521L);
    }

    private static ISkyeyeMonitor monitor;
    private static Application application;
    /**
     * Gates the package's console diagnostics.
     */
    public static boolean debug = false;
    private static DataProvider provider;

    private static String productName = "skyeye_product_android";

    static String getProductName() {
        return productName;
    }

    /**
     * Volatile since rule checks on worker threads read it; until it is true, RuleManager lets
     * every report through.
     */
    private static volatile boolean initialized = false;

    private static HashMap<String, Object> extras = new HashMap<>();

    private SkyeyeFacade() {
    }

    public static ISkyeyeMonitor getMonitor() {
        if (monitor == null) {
            synchronized (SkyeyeFacade.class) {
                // Checked again under the class lock so only one monitor instance is created.
                if (monitor == null) monitor = new SkyeyeMonitorImpl();
            }
        }
        return monitor;
    }

    static Context getContext() {
        return application;
    }

    public static DataProvider getProvider() {
        return provider;
    }

    /**
     * 获取默认所属Page/Service
     */
    public static synchronized String getDefaultBelong() {
        // Fallback page name used when a report names no page of its own.
        return "NONE";
    }


    public static boolean isInitialized() {
        return initialized;
    }

    public static void reportSmell(String business, String module, String typeName, String describe, Map businessInfo) {
        getMonitor().reportSmell(business, module, typeName, describe, businessInfo);
    }

    public static void reportNormal(String business, String module, String access, Map businessInfo) {
        getMonitor().reportNormal(business, module, access, businessInfo);
    }
}
