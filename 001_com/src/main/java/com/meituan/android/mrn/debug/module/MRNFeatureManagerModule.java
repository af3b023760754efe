/*
 * Exposes the configuration registry to React Native JS so a debug screen can list every
 * registered key, read one key, and overwrite a key's debug value. Each read builds a map from
 * ConfigManager.registry holding the key, its type name, description, current value and one entry
 * per value slot, with values turned into JSON strings. Writes go through ConfigManager.handler,
 * which parses the JSON string with the item's declared type. The containsAllList sentinel travels
 * as the plain string CONTAINS_ALL_LIST in both directions, so a value read out can be written
 * back unchanged.
 */
package com.meituan.android.mrn.debug.module;

import android.support.annotation.NonNull;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.mrn.config.handler.CustomConfigItem;
import com.meituan.android.mrn.config.handler.ConfigHandler;
import com.meituan.android.mrn.config.handler.DebugConfigItem;
import com.meituan.android.mrn.config.handler.HornConfigItem;
import com.meituan.android.mrn.config.ConfigManager;
import com.meituan.android.mrn.utils.config.ConfigItem;
import com.meituan.android.mrn.utils.config.ConfigInfo;
import com.meituan.android.mrn.utils.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * Feature Management 模块，注册 Rn 原生桥接方法
 */
public class MRNFeatureManagerModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MRNFeatureManagerModule";
    /**
     * Text that stands for the ConfigHandler.containsAllList sentinel on the JS side;
     * transformValue emits it and setDebugValue turns it back into the sentinel.
     */
    public static final String CONTAINS_ALL_LIST_VALUE = "CONTAINS_ALL_LIST";
    /**
     * Hot-patch hook passed to each PatchProxy check below; when a check reports support, the call
     * is handed to accessDispatch and the rest of the method is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 获取配置信息
     *
     * @return writableMap
     */
    private WritableMap getRegistrationInfoByKey(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, changeQuickRedirect, 13395129)) {
            return (WritableMap) PatchProxy.accessDispatch(new Object[]{key}, this, changeQuickRedirect, 13395129);
        }
        // Returns null for an unregistered key: the single-key bridge method resolves with it, and
        // getRegistrationInfo pushes it into its array.
        ConfigInfo configInfo = ConfigManager.registry.getInfo(key);
        if (configInfo == null) {
            return null;
        }

        WritableMap writableMap = Arguments.createMap();
        writableMap.putString("key", key);
        // TypeToken's toString gives the full generic type, e.g. java.util.List<java.lang.String>,
        // rather than only the raw class.
        writableMap.putString("type", TypeToken.get(configInfo.getType()).toString());
        writableMap.putString("description", configInfo.getDescription());
        writableMap.putString("value", transformValue(configInfo.getValue()));
        // Each slot is one source that may hold a value for the key; the array keeps the order
        // that getValueSlots returns.
        writableMap.putArray("valueSlotList", getValueSlotList(configInfo.getValueSlots()));

        return writableMap;
    }

    /**
     * Labels a slot by its concrete class; an item that is none of the three checked kinds is
     * reported as Unknown.
     */
    private String getSlotType(ConfigItem configItem) {
        if (PatchProxy.isSupport(new Object[]{configItem}, this, changeQuickRedirect, 13206983)) {
            return (String) PatchProxy.accessDispatch(new Object[]{configItem}, this, changeQuickRedirect, 13206983);
        }
        if (configItem instanceof DebugConfigItem) {
            return "debug";
        }
        if (configItem instanceof HornConfigItem) {
            return "horn";
        }
        if (configItem instanceof CustomConfigItem) {
            return "custom";
        }
        return "Unknown";
    }

    private WritableArray getValueSlotList(List<ConfigItem> valueSlots) {
        if (PatchProxy.isSupport(new Object[]{valueSlots}, this, changeQuickRedirect, 10268821)) {
            return (WritableArray) PatchProxy.accessDispatch(new Object[]{valueSlots}, this, changeQuickRedirect, 10268821);
        }
        WritableArray writableArray = Arguments.createArray();
        for (ConfigItem item : valueSlots) {
            WritableMap writableMap = Arguments.createMap();
            writableMap.putString("type", getSlotType(item));
            // value is serialised whether or not the slot holds one, so existsValue is what tells
            // JS that the slot is actually set.
            writableMap.putBoolean("existsValue", item.exists());
            writableMap.putString("value", transformValue(item.getValue()));
            writableArray.pushMap(writableMap);
        }
        return writableArray;
    }

    private String transformValue(Object value) {
        if (PatchProxy.isSupport(new Object[]{value}, this, changeQuickRedirect, 12633718)) {
            return (String) PatchProxy.accessDispatch(new Object[]{value}, this, changeQuickRedirect, 12633718);
        }
        // Identity check, not equals: only the shared sentinel object maps to the marker string,
        // while an ordinary list with equal contents is serialised as JSON.
        if (value == ConfigHandler.containsAllList) {
            return "CONTAINS_ALL_LIST";
        } else {
            return JsonUtils.toJson(value);
        }
    }

    /**
     * 获取配置列表
     */
    @ReactMethod
    public void getRegistrationInfo(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, 2031775)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, 2031775);
            return;
        }
        try {
            WritableArray writableArray = Arguments.createArray();
            // One map per registered key, in getKeys order; any exception while building an entry
            // rejects the whole call, so JS gets either the full list or an error.
            List<String> allKeys = ConfigManager.registry.getKeys();
            for (String key : allKeys) {
                WritableMap writableMap = getRegistrationInfoByKey(key);
                writableArray.pushMap(writableMap);
            }
            promise.resolve(writableArray);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * 设置 Debug 配置
     */
    @ReactMethod
    public void setDebugValue(String key, String value, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{key, value, promise}, this, changeQuickRedirect, 8756392)) {
            PatchProxy.accessDispatch(new Object[]{key, value, promise}, this, changeQuickRedirect, 8756392);
            return;
        }
        try {
            // The item is used only for its declared type, which Gson needs to parse the value; if
            // getItem returns null and the value is not the marker, getType throws and the promise
            // is rejected.
            ConfigItem item = ConfigManager.handler.getItem(key);
            // Example: "true" for a Boolean item parses to Boolean.TRUE, and "[1,2]" for a
            // List<Integer> item parses to a two-element list. "CONTAINS_ALL_LIST" skips parsing
            // and stores the sentinel. Malformed JSON makes Gson throw, which rejects the promise.
            ConfigManager.handler.setValue(key, CONTAINS_ALL_LIST_VALUE.equals(value) ? ConfigHandler.containsAllList : JsonUtils.getGson().fromJson(value, item.getType()));
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * 获取某一项配置
     */
    @ReactMethod
    public void getRegistrationInfoByKey(String key, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{key, promise}, this, changeQuickRedirect, 14928738)) {
            PatchProxy.accessDispatch(new Object[]{key, promise}, this, changeQuickRedirect, 14928738);
            return;
        }
        try {
            // An unregistered key resolves with null rather than rejecting.
            WritableMap writableMap = getRegistrationInfoByKey(key);
            promise.resolve(writableMap);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    public MRNFeatureManagerModule(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect,
            6925728)) {
            PatchProxy.accessDispatch(
                new Object[]{reactContext}, this, changeQuickRedirect, 6925728);
            return;
        }
    }

    @Override
    @NonNull
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
            7695281)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this,
                changeQuickRedirect, 7695281);
        }
        return MODULE_NAME;
    }
}
