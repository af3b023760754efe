/*
 * Answers JS queries about A/B experiments, CMS config, network state and the logged-in user. The
 * two callback methods reply through a Callback. getNetworkStatus and getUserInfoKNB block the JS
 * thread and return a map directly. Missing data gives an empty map rather than an error.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.common.base.Strings;
import com.meituan.android.mrn.utils.JsonUtils;
import com.priratia.xgfe.android.kmall.component.abtest.ABTestConfigCache;
import com.priratia.xgfe.android.kmall.component.config.CmsConfigManager;
import com.priratia.xgfe.android.kmall.repo.http.abtest.KMABTestConfig;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import javax.annotation.Nonnull;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonBridge extends ReactContextBaseJavaModule {

    public CommonBridge(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getABTestStrategy(String bucketId, Callback callback) {
        LogUtils.info("FlowCheckTag:CommonBridge-getABTestStrategy");
        try {
            KMABTestConfig.ABTestExp exp = ABTestConfigCache.getInstance().getExp(bucketId);
            // An unknown bucketId gives an empty map, so JS sees no klabKey, strategyKey or desc.
            if (exp == null) {
                callback.invoke(new WritableNativeMap());
            } else {
                WritableMap map = new WritableNativeMap();
                map.putString("klabKey", exp.klabKey);
                map.putString("strategyKey", exp.strategyKey);
                map.putString("desc", exp.desc);
                callback.invoke(map);
            }
        } catch (Throwable e) {
            LogUtils.error(e, "CommonBridge getABTestStrategy error");
        }
    }

    @ReactMethod
    public void getOldCmsConfig(String bucketId, String key, Callback callback) {
        LogUtils.info("FlowCheckTag:CommonBridge-getOldCmsConfig");
        String cmsStr = CmsConfigManager.getInstance().getConfig(bucketId, key);
        // Both null and "" give an empty map.
        if (Strings.isNullOrEmpty(cmsStr)) {
            callback.invoke(new WritableNativeMap());
        } else {
            try {
                // A JSON object string becomes a map; anything else falls through to the raw
                // string. For example "[1,2]" or "on" throws JSONException and JS gets the string
                // itself, so callers must handle either type.
                callback.invoke(JsonUtils.toWritableMap(new JSONObject(cmsStr)));
            } catch (JSONException e) {
                callback.invoke(cmsStr);
            }
        }
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getNetworkStatus() {
        LogUtils.info("FlowCheckTag:CommonBridge-getNetworkStatus");
        Object systemService = getReactApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no ConnectivityManager the map is empty, with neither connected nor type.
        if (!(systemService instanceof ConnectivityManager)) {
            return new WritableNativeMap();
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) systemService;
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // No active network
        if (networkInfo == null) {
            return new WritableNativeMap();
        }
        WritableMap writableMap = new WritableNativeMap();
        // connected comes from the active network, which may exist while still connecting, so this
        // can be false while type is set.
        writableMap.putBoolean("connected", networkInfo.isConnected());
        String type;
        switch (networkInfo.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                type = "wifi";
                break;
            case ConnectivityManager.TYPE_MOBILE:
                type = "mobile";
                break;
            // Any other transport, such as ethernet, reports "other".
            default:
                type = "other";
                break;
        }
        writableMap.putString("type", type);
        return writableMap;
    }

    @ReactMethod(isBlockingSynchronousMethod = true)
    public WritableMap getUserInfoKNB() {
        LogUtils.info("FlowCheckTag:CommonBridge-getUserInfoKNB");
        try {
            // The user info's JSON form is converted key by key; a JSONException gives an empty
            // map.
            return JsonUtils.toWritableMap(UserManager.getInstance().getTTUserInfo().writeToJSON());
        } catch (JSONException e) {
            return new WritableNativeMap();
        }
    }

    @Nonnull
    @Override
    public String getName() {
        return "KLMCommonBridgeModule";
    }
}
