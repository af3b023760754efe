package com.meituan.android.mrn.utils;

import com.facebook.react.bridge.JavaScriptModule;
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
}
