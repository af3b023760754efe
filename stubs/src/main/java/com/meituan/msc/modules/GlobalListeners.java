// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): the host's listeners of every engine's events.
package com.meituan.msc.modules;

import com.meituan.msc.modules.engine.EngineContext;

public final class GlobalListeners {
    private static AppRouteListener appRouteListener;

    /** Told of each route event an engine sends its mini program. */
    public interface AppRouteListener {
        void onAppRoute(EngineContext engine, String url, int pageId);
    }

    private GlobalListeners() {
    }

    public static AppRouteListener getAppRouteListener() {
        return appRouteListener;
    }

    public static void setAppRouteListener(AppRouteListener listener) {
        appRouteListener = listener;
    }
}
