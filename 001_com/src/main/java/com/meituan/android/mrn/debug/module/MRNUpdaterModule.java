/*
 * Gives JavaScript update-check controls: constants for a storage key, the available update
 * environments and two fixed server base addresses, plus promise methods that start a full update
 * check and report the current check-update host. Each method settles its promise once, resolving
 * on success and rejecting when the call throws.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.engine.ServerUrls;
import com.meituan.android.mrn.update.UpdateManager;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class MRNUpdaterModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNUpdaterModule";

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    private WritableMap getUpdateServers() {
        WritableMap updateServers = Arguments.createMap();
        // Keys product and test map to fixed base addresses, and the map is rebuilt on every
        // getConstants call.
        updateServers.putString("product", "https://dd.example/");
        updateServers.putString("test", "https://ddapi.fe.test.example/");
        return updateServers;
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constantMap = new HashMap<>();
        constantMap.put("STORAGE_KEY_CHECK_UPDATE_ENVIRONMENT", "mrn-mrn_check_update_environment");
        // The environment list from ServerUrls is turned into a native array so it can cross the
        // bridge as a constant.
        constantMap.put("UPDATE_ENVIRONMENTS", Arguments.makeNativeArray(ServerUrls.getEnvironments()));
        constantMap.put("UPDATE_SERVERS", getUpdateServers());
        return constantMap;
    }

    public MRNUpdaterModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void checkUpdateAll(Promise promise) {
        try {
            // Resolves true once checkUpdateAll returns; any exception is reported with the fixed
            // code CHECKOUT_UPDATE_ERROR and a generic message, without the cause.
            UpdateManager.getInstance().checkUpdateAll();
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject("CHECKOUT_UPDATE_ERROR", "更新失败");
        }
    }

    @ReactMethod
    public void getCheckUpdateHost(Promise promise) {
        try {
            // Catches Throwable rather than Exception, so errors also reject the promise, and the
            // rejection carries the original cause.
            promise.resolve(ServerUrls.getCheckUpdateHost(getReactApplicationContext()));
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }
}
