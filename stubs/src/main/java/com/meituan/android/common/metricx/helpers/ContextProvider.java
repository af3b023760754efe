// Stand-in for the performance monitoring SDK's ContextProvider (com.meituan.android.common.metricx.helpers,
// outside code): the application context that the SDK's start hands it.
package com.meituan.android.common.metricx.helpers;

import android.content.Context;

public class ContextProvider {
    private static final ContextProvider sInstance = new ContextProvider();

    private volatile Context context;

    public static ContextProvider getInstance() {
        return sInstance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public Context getContext() {
        return context;
    }
}
