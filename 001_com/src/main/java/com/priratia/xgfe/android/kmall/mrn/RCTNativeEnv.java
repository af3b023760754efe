/*
 * Exposes native environment values to React Native under the module name NativeEnvironment. The
 * constructor copies EnvConfig.getEnvMap() into envMap once. That same map then serves three ways:
 * as module constants through getConstants, one key at a time through get, and whole through
 * getAll, which converts it into a WritableNativeMap. The lifecycle callbacks only log.
 */
package com.priratia.xgfe.android.kmall.mrn;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableNativeMap;
import com.priratia.xgfe.android.kmall.common.EnvConfig;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Module to get properties from Native and direct use in RN
 */

public class RCTNativeEnv extends ReactContextBaseJavaModule implements LifecycleEventListener {
    /**
     * Filled once by putAll in the constructor. It is public and mutable, so later edits show up
     * in get and getAll.
     */
    public final Map<String, Object> envMap = new HashMap<>();

    public RCTNativeEnv(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);

        envMap.putAll(EnvConfig.getEnvMap());
    }

    @Override
    public void onHostResume() {
        LogUtils.info("RCTNativeEnv onHostResume()");
    }

    @Override
    public void onHostPause() {
        LogUtils.info("RCTNativeEnv onHostPause()");
    }

    @Override
    public void onHostDestroy() {
        LogUtils.info("RCTNativeEnv onHostDestroy()");
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {

        // Returns the live map itself, not a copy.
        return envMap;
    }

    @ReactMethod
    public void get(String field, Callback callback) {

        // A null field gives null without a lookup. An unknown key also gives null, so JS cannot
        // tell a missing key from a null value.
        Object value = (field == null) ? null : envMap.get(field);

        LogUtils.info("RCTNativeEnv get({0}) = {1}", field, value);
        callback.invoke(value);
    }

    @ReactMethod
    public void getAll(Callback callback) {
        WritableNativeMap writableMap = new WritableNativeMap();

        for (Map.Entry<String, Object> entry : envMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();

            // Map is Int | Double | Boolean | String
            if (value instanceof Integer) {
                // Only Integer, Double, Boolean and String keep their value. Any other type, for
                // example a Long of 5, falls to putNull and reaches JS as null.
                writableMap.putInt(key, (int) value);
            } else if (value instanceof Double) {
                writableMap.putDouble(key, (double) value);
            } else if (value instanceof Boolean) {
                writableMap.putBoolean(key, (Boolean) value);
            } else if (value instanceof String) {
                writableMap.putString(key, (String) value);
            } else {
                writableMap.putNull(key);
            }
        }

        callback.invoke(writableMap);
    }

    @Override
    @Nonnull
    public String getName() {
        return "NativeEnvironment";
    }
}
