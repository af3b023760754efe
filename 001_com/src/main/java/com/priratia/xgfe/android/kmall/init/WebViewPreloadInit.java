/*
 * Startup step named "webviewfactoryprovider.init" that calls the non-public
 * android.webkit.WebViewFactory.getProvider by reflection, so the WebView provider is loaded
 * before first use.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.meituan.android.aurora.h;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.lang.reflect.Method;

public class WebViewPreloadInit extends h {

    static {
        com.meituan.android.paladin.b.c(1865996008334946069L);
    }

    public WebViewPreloadInit() {
        super("webviewfactoryprovider.init");
    }

    /**
     * 通过反射提前调用 WebViewFactory.getProvider()，预加载WebView的Provider
     */
    @Override
    public void b(Application application) {
        try {
            Class factory = Class.forName("android.webkit.WebViewFactory");
            Method method = factory.getDeclaredMethod("getProvider");
            method.setAccessible(true);
            // getProvider is static, so reflection ignores the receiver and passing the Class
            // object works. Failures such as the class or method not being found are caught and
            // logged, and startup continues.
            method.invoke(factory);
        } catch (Exception e) {
            LogUtils2.logError("PreloadWebViewFactoryProviderInit Error: {0}", e);
        }
    }
}
