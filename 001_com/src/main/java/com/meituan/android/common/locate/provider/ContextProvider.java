package com.meituan.android.common.locate.provider;

import android.content.Context;

/**
 * The application context of the location SDK, kept from the first context it is handed.
 */
public class ContextProvider {
    private static volatile Context sContext;

    public static void init(Context context) {
        if (sContext == null && context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}
