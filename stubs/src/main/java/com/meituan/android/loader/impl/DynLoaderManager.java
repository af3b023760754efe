// Stand-in for the dynamic loader SDK (outside code, not served; its download server can't be had): keeps
// the app's parameters, and with no server nothing is loaded.
package com.meituan.android.loader.impl;

import android.content.Context;

public final class DynLoaderManager {
    static volatile DynLoaderParamsProvider params;

    private DynLoaderManager() {
    }

    public static void init(Context context, DynLoaderParamsProvider provider) {
        params = provider;
    }
}
