/*
 * Gives React Native JS one call that fetches error-level log output under the ReactNativeJNI tag
 * through LogUtils and resolves the promise with the raw text handed to the callback. Only an
 * exception thrown while starting the fetch rejects the promise; the result arrives through the
 * callback whenever LogUtils invokes it.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.mrn.utils.LogUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 将 MRN JNI 日志提供给 RN
 */
public class MRNLoggerModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MRNLoggerModule";
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 从原生层获取 JNI 的报错信息
     */
    @ReactMethod
    public void getJNIErrorLog(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, 7649147)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, 7649147);
            return;
        }
        try {
            // "E" selects the error level, matching Android's log priority letters; if LogUtils
            // never calls onLog, the promise stays pending.
            LogUtils.getInstance().fetchLog("ReactNativeJNI", "E", new LogUtils.LogCallback() {
                @Override
                public void onLog(String rawData) {
                    // rawData is passed on unparsed, so splitting it into lines or entries is left
                    // to JS.
                    promise.resolve(rawData);
                }
            });
        } catch (Exception ex) {
            promise.reject(ex);
            ex.printStackTrace();
        }
    }

    public MRNLoggerModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        if (PatchProxy.isSupport(new Object[]{reactApplicationContext}, this, changeQuickRedirect,
            4689059)) {
            PatchProxy.accessDispatch(
                new Object[]{reactApplicationContext}, this, changeQuickRedirect, 4689059);
            return;
        }
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
            14246942)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                changeQuickRedirect, 14246942);
        }
        return MODULE_NAME;
    }
}
