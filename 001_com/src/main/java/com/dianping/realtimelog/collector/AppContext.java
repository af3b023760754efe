package com.dianping.realtimelog.collector;

import android.content.Context;

import dianping.com.nvlinker.NVLinker;

/**
 * The host application's context, as the host linker finds it; collectors start only once there
 * is one.
 */
public final class AppContext {

    private AppContext() {
    }

    public static Context getContext() {
        return NVLinker.getContext();
    }

    public static boolean isInitialized() {
        return getContext() != null;
    }
}
