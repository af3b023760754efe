// Stand-in for the MRN SDK's application context holder (not in the first commit): the context the
// host app hands in when it starts the SDK.
package com.meituan.android.mrn.common;

import android.content.Context;

public final class AppContext {
    private static volatile Context context;

    private AppContext() {
    }

    public static void setContext(Context appContext) {
        context = appContext == null ? null : appContext.getApplicationContext();
    }

    /** Null until the host has handed its context in. */
    public static Context getContext() {
        return context;
    }
}
