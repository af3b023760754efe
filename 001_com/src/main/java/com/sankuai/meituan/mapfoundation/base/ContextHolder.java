package com.sankuai.meituan.mapfoundation.base;

import android.content.Context;

/**
 * The context the map foundation was started with.
 */
public final class ContextHolder {
    private ContextHolder() {
    }

    public static Context getContext() {
        return FoundationEnv.getContext();
    }
}
