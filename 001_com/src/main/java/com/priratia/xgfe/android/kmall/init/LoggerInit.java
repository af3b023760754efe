/*
 * Passes device-info reporting to the AppInitHelper singleton when b is called; the Application
 * argument itself is not used.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.priratia.xgfe.android.kmall.appinit.AppInitHelper;

/**
 * 各个sdk的Logger初始化
 */
public class LoggerInit extends com.meituan.android.aurora.h {
    static {
        com.meituan.android.paladin.b.c(5703948104361390502L);
    }

    public LoggerInit() {
        super("logger.init");
    }

    @Override
    public void b(Application application) {
        AppInitHelper.getInstance().reportDeviceInfo();
    }
}
