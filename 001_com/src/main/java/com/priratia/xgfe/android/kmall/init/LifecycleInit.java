/*
 * Registers a new LaunchDefendLifecycle as an activity lifecycle callback on the Application
 * passed to b, and reports true from e.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.priratia.xgfe.android.kmall.component.launchdefend.LaunchDefendLifecycle;

/**
 * Application生命周期相关的初始化
 */
public class LifecycleInit extends com.meituan.android.aurora.h {
    static {
        com.meituan.android.paladin.b.c(8434422375885068170L);
    }

    public LifecycleInit() {
        super("lifecycle.init");
    }

    @Override
    public void b(Application application) {
        // 注册启动防御的Activity生命周期监听
        application.registerActivityLifecycleCallbacks(new LaunchDefendLifecycle());
    }

    @Override
    public boolean e() {
        return true;
    }
}
