/*
 * Exposes the host app's configuration to React Native JavaScript as a native module. Most methods
 * are promise-based getters that first offer the call to the Robust PatchProxy and return at once
 * if a patch handles it. Otherwise they read one value from the AppInfo that
 * AppConfigHolder.getInstance() returns and resolve the promise with it. getAppInfo gathers the
 * same values, plus two fixed strings, into one map so JavaScript can fetch everything in a single
 * bridge call. Failures while reading configuration become promise rejections, and no state is
 * kept beyond the static patch hook.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.config.AppConfigHolder;
import com.meituan.android.mrn.config.AppInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppProviderModule extends ReactContextBaseJavaModule {
    /**
     * JavaScript reaches the module under this name, which getName returns, so renaming it breaks
     * every JavaScript caller.
     */
    public static final String MODULE_NAME = "MRNAppProviderModule";
    // Robust hot-patch hook; when a patch is installed, each method is redirected to it.
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * super(reactContext) has already run whatever a patch does, since Java requires the super
     * call first; the patch check can only run code after base construction.
     */
    public AppProviderModule(ReactApplicationContext reactContext) {
        super(reactContext);
        Object[] args = {reactContext};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9742738)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9742738);
        }
    }

    @Override
    public String getName() {
        Object[] args = {};
        // When a patch handles the call, its return value is cast to String and used as the module
        // name instead of MODULE_NAME.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10608554)) {
            return (String) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10608554);
        }
        return MODULE_NAME;
    }

    @ReactMethod
    public void getPlatform(Promise promise) {
        Object[] args = {promise};
        // The args array carries this call's parameters to PatchProxy so a patched body can use
        // them; after dispatch the method returns without running its own body, so the promise is
        // settled only by the patch.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2825345)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2825345);
            return;
        }
        // A fixed literal, not read from AppInfo; getAppInfo reports the same value under the
        // "platform" key.
        promise.resolve("Android");
    }

    @ReactMethod
    public void getAppId(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13490099)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13490099);
            return;
        }
        // Catching Throwable rather than Exception also turns Errors raised while reading
        // configuration into a rejection, instead of letting them escape the bridge call; if
        // getInstance() returned null, the resulting NullPointerException lands here too.
        try {
            // getAppInfo stores this value with putInt, so it is an integer; resolve boxes it, and
            // JavaScript receives a number rather than a string.
            promise.resolve(AppConfigHolder.getInstance().getAppId());
        } catch (Throwable e) {
            // The rejection carries the Throwable itself; printStackTrace only writes it to the
            // log as well.
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getAppName(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 237184)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 237184);
            return;
        }
        try {
            promise.resolve(AppConfigHolder.getInstance().getAppName());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getChannel(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7899288)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7899288);
            return;
        }
        try {
            promise.resolve(AppConfigHolder.getInstance().getChannel());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getDeviceId(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8689902)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8689902);
            return;
        }
        try {
            promise.resolve(AppConfigHolder.getInstance().getDeviceId());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getVersionName(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7253956)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7253956);
            return;
        }
        try {
            promise.resolve(AppConfigHolder.getInstance().getVersionName());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getVersionCode(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1462828)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1462828);
            return;
        }
        try {
            // Like appId, this is an integer (getAppInfo stores it with putInt), so JavaScript
            // gets a number, while versionName and buildNumber arrive as strings.
            promise.resolve(AppConfigHolder.getInstance().getVersionCode());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getBuildNumber(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6867333)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6867333);
            return;
        }
        try {
            promise.resolve(AppConfigHolder.getInstance().getBuildNumber());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getMRNVersion(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16361813)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16361813);
            return;
        }
        try {
            // The JavaScript-facing name is getMRNVersion, but the value comes from getMrnVersion
            // and appears as "mrnVersion" in getAppInfo's map.
            promise.resolve(AppConfigHolder.getInstance().getMrnVersion());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getPrefix(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16151811)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16151811);
            return;
        }
        try {
            promise.resolve(AppConfigHolder.getInstance().getPrefix());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getUUID(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1440560)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1440560);
            return;
        }
        try {
            promise.resolve(AppConfigHolder.getInstance().getUUID());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getNetworkStatus(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2731118)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2731118);
            return;
        }
        try {
            promise.resolve(AppConfigHolder.getInstance().getNetworkStatus());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getKnbWebUrl(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 253334)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 253334);
            return;
        }
        try {
            promise.resolve(AppConfigHolder.getInstance().getKnbWebUrl());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getAppInfo(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14504307)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14504307);
            return;
        }
        // Any getter that throws aborts the whole map: control jumps to the catch and JavaScript
        // gets a rejection, not a partial object.
        try {
            // Arguments.createMap gives a bridge map that JavaScript receives as a plain object;
            // its keys mirror the individual getter methods of this module.
            WritableMap map = Arguments.createMap();

            // getInstance() is read once, so every field in the map comes from the same AppInfo
            // instance even if the holder's instance changed during the call.
            AppInfo info = AppConfigHolder.getInstance();
            map.putString("appName", info.getAppName());
            // appId and versionCode go in with putInt as numbers, the text fields with putString,
            // and the last two flags with putBoolean.
            map.putInt("appId", info.getAppId());
            map.putString("perfAppName", info.getPerfAppName());
            map.putString("perfAppToken", info.getPerfAppToken());
            map.putString("perfDebugAppName", info.getPerfDebugAppName());
            map.putString("perfDebugAppToken", info.getPerfDebugAppToken());
            map.putString("channel", info.getChannel());
            map.putString("deviceId", info.getDeviceId());
            map.putString("versionName", info.getVersionName());
            map.putInt("versionCode", info.getVersionCode());
            map.putString("buildNumber", info.getBuildNumber());
            map.putString("mrnVersion", info.getMrnVersion());
            map.putString("prefix", info.getPrefix());
            map.putString("uuid", info.getUUID());
            map.putString("networkStatus", info.getNetworkStatus());
            map.putString("knbWebUrl", info.getKnbWebUrl());
            // platform and rnVersion are literals rather than AppInfo values; platform matches
            // getPlatform, and rnVersion has no getter of its own in this module.
            map.putString("platform", "Android");
            map.putString("rnVersion", "0.63.3");
            map.putBoolean("isInternalApp", info.isInternalApp());
            map.putBoolean("useTag", info.isUseTag());

            // The map is resolved only after every put has succeeded.
            promise.resolve(map);
        } catch (Throwable e) {
            promise.reject(e);
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void isInternalApp(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6456780)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6456780);
            return;
        }
        try {
            // The boolean is boxed to Boolean by resolve, so JavaScript receives true or false.
            promise.resolve(AppConfigHolder.getInstance().isInternalApp());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void useTag(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3676112)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3676112);
            return;
        }
        try {
            // Exposed to JavaScript as useTag but backed by AppInfo.isUseTag; the same value
            // appears under "useTag" in getAppInfo.
            promise.resolve(AppConfigHolder.getInstance().isUseTag());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * The four perf getters each mirror one key of getAppInfo's map ("perfAppName",
     * "perfAppToken", "perfDebugAppName", "perfDebugAppToken") for callers that need a single
     * value.
     */
    @ReactMethod
    public void getPerfAppName(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16124499)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16124499);
            return;
        }
        try {
            promise.resolve(AppConfigHolder.getInstance().getPerfAppName());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getPerfAppToken(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16457353)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16457353);
            return;
        }
        try {
            promise.resolve(AppConfigHolder.getInstance().getPerfAppToken());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getPerfDebugAppName(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10680631)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10680631);
            return;
        }
        try {
            promise.resolve(AppConfigHolder.getInstance().getPerfDebugAppName());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getPerfDebugAppToken(Promise promise) {
        Object[] args = {promise};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16564552)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16564552);
            return;
        }
        try {
            promise.resolve(AppConfigHolder.getInstance().getPerfDebugAppToken());
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }
}
