/*
 * Stores one process-wide Context. Being volatile, a context set on one thread is visible to
 * readers on other threads.
 */
package com.meituan.android.singleton;

import android.content.Context;

public class ContextHolder {
    public static volatile Context context;

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }

    public static Context getContext() {
        return context;
    }
}
