package com.sankuai.meituan.location.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meituan.android.common.locate.provider.ContextProvider;

/**
 * The location SDK's build state: debug-only hooks (such as the privacy policy interceptor) are open
 * only when the host app is debuggable.
 */
public class InnerMTLocationManager {

    public static boolean isDebug() {
        Context context = ContextProvider.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
