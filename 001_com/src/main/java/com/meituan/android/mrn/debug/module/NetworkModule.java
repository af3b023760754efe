/*
 * Exposes to React Native JavaScript a single call that downloads a URL to a local file path and
 * reports the outcome through a promise. Each method first asks the hot-patch hook whether it
 * applies; if so, it hands the call over and skips its own body.
 */
package com.meituan.android.mrn.debug.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.android.mrn.utils.NetworkUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class NetworkModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNNetworkModule";
    // Hot-patch hook; when set, calls are dispatched to the patch instead
    public static ChangeQuickRedirect changeQuickRedirect;

    @ReactMethod
    public void downloadFile(String urlString, String path, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{urlString, path, promise}, this, changeQuickRedirect, 4143042)) {
            PatchProxy.accessDispatch(new Object[]{urlString, path, promise}, this, changeQuickRedirect, 4143042);
            return;
        }
        // A null or empty URL or path rejects with code "FAIL" before any File is built or any
        // download is attempted.
        if (TextUtils.isEmpty(urlString) || TextUtils.isEmpty(path)) {
            promise.reject("FAIL", "empty argument");
            return;
        }
        File file = new File(path);
        try {
            // The promise resolves with true once download returns without throwing. Any exception
            // raised in this block rejects the promise with that exception and is also printed.
            NetworkUtils.download(urlString, file, true);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    public NetworkModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 4771084)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 4771084);
        }
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1112240)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1112240);
        }
        // JavaScript reaches this module by this name, as NativeModules.MRNNetworkModule.
        return MODULE_NAME;
    }
}
