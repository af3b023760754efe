package com.sankuai.meituan.mtlive.core;

import android.content.Context;

/**
 * A player engine that the host loads: it is initialized with a context and a callback, started,
 * destroyed, and names the native libraries it needs.
 */
public abstract class BaseEngine {

    public void initialize(Context context, EngineCallback callback) {
    }

    public void start() {
    }

    public void destroy() {
    }

    public abstract String[] getSoLibraries();
}
