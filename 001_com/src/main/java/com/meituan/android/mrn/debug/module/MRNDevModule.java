/*
 * Exposes a React Native module, registered as "MRNDevModule", that lets JS close pages and open
 * debug pages. The close methods finish either the current activity or the activity of the engine
 * whose id DeveloperSettingsModule maps to a ReactInstanceManager. The open methods resolve a
 * target container class with ActivityClassResolver, using the current activity's class, and hand
 * off to DebugPageLauncher. Every method settles its promise, and any exception is turned into a
 * rejection.
 */
package com.meituan.android.mrn.debug.module;

import android.app.Activity;

import com.facebook.common.logging.FLog;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.mrn.debug.DebugPageLauncher;
import com.meituan.android.mrn.utils.ActivityClassResolver;
import com.meituan.android.mrn.utils.JsonUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;

/**
 * Android侧提供的关闭页面到JS侧的接口
 */
public class MRNDevModule extends ReactContextBaseJavaModule {
    /**
     * getName returns this value, and JS looks the module up under it, so renaming it breaks every
     * JS caller.
     */
    public static final String MODULE_NAME = "MRNDevModule";

    public MRNDevModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void closeMyself(Promise promise) {
        try {
            //finish
            Activity activity = getCurrentActivity();
            // A null or already-finishing activity is skipped rather than treated as an error.
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
            // The promise resolves true whether or not an activity was finished, so JS cannot tell
            // if a page actually closed.
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void closePage(String engineId, Promise promise) {
        try {
            //找到当前id对应的页面并关闭
            ReactInstanceManager instanceManager = DeveloperSettingsModule.getReactInstanceManager(engineId);
            // Each link of the chain (manager, its current context, that context's activity) is
            // null-checked; if any is missing nothing is closed and the promise still resolves
            // true.
            if (instanceManager != null && instanceManager.getCurrentReactContext() != null && instanceManager.getCurrentReactContext().getCurrentActivity() != null) {
                instanceManager.getCurrentReactContext().getCurrentActivity().finish();
            }
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * debug模式下的跳转路由
     */
    @ReactMethod
    public void jumpByUrlWithGivenContainer(String url, String bundles, ReadableMap engineOpt, Promise promise) {
        try {
            Activity activity = getCurrentActivity();
            // A null current activity is reported with the "WRONG_ARGUMENT" code instead of being
            // thrown.
            if (activity == null) {
                promise.reject("WRONG_ARGUMENT", "Current activity can't be null!");
                return;
            }
            // The url and the current activity's class go through ActivityClassResolver, and the
            // launcher's result is serialized to a JSON string for JS.
            promise.resolve(JsonUtils.toJsonString(DebugPageLauncher.jumpByUrl(activity, ActivityClassResolver.resolve(url, activity.getClass()), bundles, JsonUtils.toMap(engineOpt))));
        } catch (JSONException e) {
            promise.reject("LOCAL_SERVER_RESPONSE_ERROR", "本地server返回数据异常");
        } catch (IOException e) {
            promise.reject("CONNECTION_EXCEPTION", "连接异常,请确保手机和电脑在同一网段");
        } catch (Throwable throwable) {
            promise.reject(throwable);
            FLog.d(MODULE_NAME, "jumpByUrl() throw a Exception", throwable);
        }
    }


    /**
     * 直接打开MRN构建页面界面.
     *
     * @param targetContainerClsName container type class name
     */
    @ReactMethod
    public void openMRNPageWithGivenContainer(String targetContainerClsName, String moduleName, String bundles, String initProps, ReadableMap engineOpt, Promise promise) {
        try {
            // ext stays null when engineOpt is null; otherwise every value is flattened to a
            // string, e.g. {debug: true, tag: null} becomes {"debug": "true", "tag": ""}.
            Map<String, String> ext = null;
            if (engineOpt != null) {
                ext = new HashMap<String, String>();
                Map<String, Object> extObject = JsonUtils.toMap(engineOpt);
                Iterator<Map.Entry<String, Object>> iterator = extObject.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry<String, Object> entry = iterator.next();
                    Object value = entry.getValue();
                    String strValue = value == null ? "" : value.toString();
                    ext.put(entry.getKey(), strValue);
                }
            }
            // The activity is checked only after flattening, so a conversion failure is rejected
            // by the catch below even when there is no activity.
            Activity activity = getCurrentActivity();
            if (activity == null) {
                promise.reject("WRONG_ARGUMENT", "Current activity can't be null!");
                return;
            }
            // The parameter is overwritten with the resolved class name before it is passed to the
            // launcher.
            targetContainerClsName = ActivityClassResolver.resolve(targetContainerClsName, activity.getClass());
            DebugPageLauncher.openMRNPage(activity, targetContainerClsName, moduleName, bundles, initProps, ext);
            promise.resolve(true);
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }


}
