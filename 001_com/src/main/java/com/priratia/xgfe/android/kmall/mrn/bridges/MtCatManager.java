/*
 * Lets JS write a line to the native info log: log passes its string unchanged to LogUtils.info.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import javax.annotation.Nonnull;

public class MtCatManager extends ReactContextBaseJavaModule {
    public MtCatManager(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        return "MtCatManager";
    }

    @ReactMethod
    public void log(String type) {
        LogUtils.info(type);
    }
}
