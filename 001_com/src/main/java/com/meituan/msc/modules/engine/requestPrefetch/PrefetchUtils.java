package com.meituan.msc.modules.engine.requestPrefetch;

import com.meituan.msc.modules.engine.MSCAppModule;

/** The rules of the mini program's data prefetch. */
public final class PrefetchUtils {

    private PrefetchUtils() {
    }

    /** Whether the app fetches its data in the background for a runtime of that source. */
    public static boolean isBackgroundFetchEnabled(MSCAppModule appModule, String runtimeSource) {
        return appModule != null && runtimeSource != null && appModule.isBackgroundFetchEnabled();
    }
}
