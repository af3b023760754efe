package com.meituan.android.mrn.utils;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;

public class YellowBox {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Calls go through the React Native bridge to the JavaScript module that has this interface's
     * name.
     */
    public interface RCTLog extends JavaScriptModule {
        void logIfNoNativeHook(String str, Object obj);
    }

    /**
     * Shows a warning in the yellow box of the script instance that the context runs; a context
     * with no running instance has nowhere to show it.
     */
    public static void showWarning(ReactContext context, String message) {
        if (context != null && context.hasActiveCatalystInstance()) {
            context.getJSModule(RCTLog.class).logIfNoNativeHook("warn", message);
        }
    }
}
