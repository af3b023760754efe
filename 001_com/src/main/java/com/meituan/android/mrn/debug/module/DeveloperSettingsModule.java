/*
 * Exposes per-bundle React Native developer switches to JavaScript as promise-based methods. Each
 * call resolves a bundle name to its engine through EngineManager, then to its
 * ReactInstanceManager and DevSupportManager, and for the getters on to the settings object. A
 * break anywhere in that chain comes back as null, and the caller rejects with NULL_POINTER. The
 * remote-debug, FPS, element-inspector and reload methods post their work through
 * runOnUiQueueThread, while the hot-module setter runs on the calling thread. getConstants exports
 * storage key names, and getSwitchStatusFromLocal reads such a key from SwitchStore without
 * needing a module instance.
 */
package com.meituan.android.mrn.debug.module;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.devsupport.DevInternalSettings;
import com.facebook.react.devsupport.MRNDevSupportManagerImpl;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.facebook.react.modules.debug.interfaces.DeveloperSettings;
import com.meituan.android.mrn.common.AppContext;
import com.meituan.android.mrn.common.SwitchStore;
import com.meituan.android.mrn.debug.websocket.DebugWebSocketManager;
import com.meituan.android.mrn.engine.EngineManager;
import com.meituan.android.mrn.engine.MRNEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * Registered with the bridge under MODULE_NAME, which getName returns unless a patch redirect
 * answers instead.
 */
public class DeveloperSettingsModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "DeveloperSettingsModule";

    /**
     * These four keys are also exported through getConstants, so JavaScript and native code use
     * the same strings for these switches.
     */
    public static final String KEY_REMOTE_JS_DEBUG_ENABLED = "debug_RemoteJSDebugEnabled";
    public static final String KEY_FPS_DEBUG_ENABLED = "debug_FpsDebugEnabled";
    public static final String KEY_RELOAD_ON_JS_CHANGE_ENABLED = "debug_ReloadOnJSChangeEnabled";
    public static final String KEY_HOT_MODULE_REPLACEMENT_ENABLED = "debug_HotModuleReplacementEnabled";
    /**
     * Static handle passed into every PatchProxy.isSupport and accessDispatch pair in this class,
     * shared by all instances.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        // When PatchProxy.isSupport reports a redirect for this method id, the call is forwarded
        // through accessDispatch and the body below is skipped; each method in the class opens
        // with the same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10962357)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10962357);
        }
        return MODULE_NAME;
    }

    public DeveloperSettingsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The guard comes after super(reactContext) because Java requires the super call first;
        // the constructor has no further body for a redirect to skip.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 14981580)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 14981580);
        }
    }

    @Nullable
    @Override
    public Map<String, Object> getConstants() {
        // A fresh map is built on every call, pairing an exported constant name with the storage
        // key string, for example STORAGE_KEY_FPS_DEBUG_ENABLED maps to debug_FpsDebugEnabled.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8554840)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8554840);
        }
        Map<String, Object> constants = new HashMap<>();
        constants.put("STORAGE_KEY_DEBUG_KIT", "mrn_debug_kit");
        constants.put("STORAGE_KEY_FLIPPER_ENABLE", "flipper_enable");
        constants.put("STORAGE_KEY_SHOW_DEBUG_KIT_IN_FRAGMENT", "mrn_show_debug_kit_in_fragment");
        constants.put("STORAGE_KEY_GLOBAL_BUNDLE_DEBUG_HOST_ENABLED", "global_bundle_debug_host_enabled");
        constants.put("STORAGE_KEY_SPECIFIC_BUNDLE_DEBUG_HOST_ENABLED", "specific_bundle_debug_host_enabled");
        constants.put("STORAGE_KEY_GLOBAL_BUNDLE_DEBUG_HOST", "global_bundle_debug_host");
        constants.put("STORAGE_KEY_SERVER_HOST", "debug_http_host");
        constants.put("STORAGE_KEY_REMOTE_JS_DEBUG_ENABLED", KEY_REMOTE_JS_DEBUG_ENABLED);
        constants.put("STORAGE_KEY_FPS_DEBUG_ENABLED", KEY_FPS_DEBUG_ENABLED);
        constants.put("STORAGE_KEY_RELOAD_ON_JS_CHANGE_ENABLED", KEY_RELOAD_ON_JS_CHANGE_ENABLED);
        constants.put("STORAGE_KEY_HOT_MODULE_REPLACEMENT_ENABLED", KEY_HOT_MODULE_REPLACEMENT_ENABLED);
        constants.put("STORAGE_KEY_DISABLE_ENGINE_REUSE", "mrn_disable_engine_reuse");
        return constants;
    }

    /**
     * Resolves the value of getDevSupportEnabled() from the bundle's DevSupportManager. Any throwable, including one
     * raised during lookup, becomes a rejection.
     */
    @ReactMethod
    public void isDevSupportEnabled(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, 3751430)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, 3751430);
            return;
        }
        try {
            DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            // Null here covers three cases: no engine for the bundle, an engine without an
            // instance manager, or an instance manager whose getDevSupportManager returned null.
            if (null == devSupportManager) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            promise.resolve(devSupportManager.getDevSupportEnabled());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void setDevSupportEnabled(final String bundleName, final boolean isDevSupportEnabled, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, new Byte(isDevSupportEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 252636)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, new Byte(isDevSupportEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 252636);
            return;
        }
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (null == devSupportManager) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            // Only a real change is posted to the UI queue. When the flag already matches, the
            // promise resolves true at once and the manager is not touched.
            if(devSupportManager.getDevSupportEnabled() != isDevSupportEnabled) {
                // The runnable resolves the promise itself, so JavaScript waits until
                // setDevSupportEnabled has run on the UI queue thread. Exceptions raised inside
                // the runnable are outside the surrounding try block.
                getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                    @Override
                    public void run() {
                        devSupportManager.setDevSupportEnabled(isDevSupportEnabled);
                        promise.resolve(true);
                    }
                });
            } else {
                promise.resolve(true);
            }
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void isRemoteJSDebugEnabled(final String bundleName, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, 16430657)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, 16430657);
            return;
        }
        try {
            // getDeveloperSettings casts getDevSettings() to DevInternalSettings. A failed cast is caught below
            // and rejects the promise.
            DeveloperSettings devSettings = getDeveloperSettings(bundleName);
            // The same NULL_POINTER message is used whether the manager or the settings lookup
            // came back empty.
            if (null == devSettings) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            boolean enabled = devSettings.isRemoteJSDebugEnabled();
            // Reading the flag also pushes it to DebugWebSocketManager for this bundle, so a query
            // keeps the socket manager's remote-debug state in step with the stored setting.
            DebugWebSocketManager.updateRemoteDebugState(enabled, getReactApplicationContext(), bundleName);
            promise.resolve(enabled);
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void setRemoteJSDebugEnabled(final String bundleName, final boolean isRemoteJSDebugEnabled, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, new Byte(isRemoteJSDebugEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 11853868)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, new Byte(isRemoteJSDebugEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 11853868);
            return;
        }
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (null == devSupportManager) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            // Steps inside the runnable run in this order: dev support is switched on, the remote
            // flag is set, the promise is resolved, and finally DebugWebSocketManager is told the
            // new state. JavaScript can therefore receive the resolution before the socket manager
            // is updated.
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    devSupportManager.setDevSupportEnabled(true);
                    devSupportManager.setRemoteJSDebugEnabled(isRemoteJSDebugEnabled);
                    promise.resolve(true);
                    DebugWebSocketManager.updateRemoteDebugState(isRemoteJSDebugEnabled, getReactApplicationContext(), bundleName);
                }
            });
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void isFpsDebugEnabled(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, 8389318)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, 8389318);
            return;
        }
        try {
            // Unlike the remote-debug getter, this read has no side effects beyond the lookup.
            DeveloperSettings devSettings = getDeveloperSettings(bundleName);
            if (null == devSettings) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            promise.resolve(devSettings.isFpsDebugEnabled());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void setFpsDebugEnabled(final String bundleName, final boolean isFpsDebugEnabled, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, new Byte(isFpsDebugEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 12963822)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, new Byte(isFpsDebugEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 12963822);
            return;
        }
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (null == devSupportManager) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            // Dev support is forced on before the FPS flag is applied. The promise only resolves
            // once both steps have run on the UI queue thread.
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    devSupportManager.setDevSupportEnabled(true);
                    devSupportManager.setFpsDebugEnabled(isFpsDebugEnabled);
                    promise.resolve(true);
                }
            });
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @Deprecated
    @ReactMethod
    public void isReloadOnJSChangeEnabled(String bundleEntryName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleEntryName, promise}, this, changeQuickRedirect, 2666783)) {
            PatchProxy.accessDispatch(new Object[]{bundleEntryName, promise}, this, changeQuickRedirect, 2666783);
            return;
        }
        // Always rejects with UnsupportedOperationException; the bundle entry name is not read.
        promise.reject(new UnsupportedOperationException());
    }

    @Deprecated
    @ReactMethod
    public void setReloadOnJSChangeEnabled(String bundleEntryName, boolean isReloadOnJsChangeEnabled, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleEntryName, new Byte(isReloadOnJsChangeEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 13256869)) {
            PatchProxy.accessDispatch(new Object[]{bundleEntryName, new Byte(isReloadOnJsChangeEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 13256869);
            return;
        }
        // Always rejects with UnsupportedOperationException, whatever flag is passed.
        promise.reject(new UnsupportedOperationException());
    }

    @ReactMethod
    public void isHotModuleReplacementEnabled(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, 11611468)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, 11611468);
            return;
        }
        try {
            // Declared as DevInternalSettings, the type getDeveloperSettings returns, and
            // isHotModuleReplacementEnabled is called on that type.
            DevInternalSettings devSettings = getDeveloperSettings(bundleName);
            if (null == devSettings) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            promise.resolve(devSettings.isHotModuleReplacementEnabled());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void setHotModuleReplacementEnabled(String bundleName, boolean isHotModuleReplacementEnabled, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, new Byte(isHotModuleReplacementEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 2465865)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, new Byte(isHotModuleReplacementEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 2465865);
            return;
        }
        try {
            DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (null == devSupportManager) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            // Unlike the other setters, this one runs on the calling thread rather than the UI
            // queue. It resolves right after both calls return, and an exception from either call
            // is caught below.
            devSupportManager.setDevSupportEnabled(true);
            devSupportManager.setHotModuleReplacementEnabled(isHotModuleReplacementEnabled);
            promise.resolve(true);
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void isElementInspectorEnabled(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, 2066589)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, 2066589);
            return;
        }
        try {
            DeveloperSettings devSettings = getDeveloperSettings(bundleName);
            if (null == devSettings) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            promise.resolve(devSettings.isElementInspectorEnabled());
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void setElementInspectorEnabled(final String bundleName, final boolean isElementInspectorEnabled, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, new Byte(isElementInspectorEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 13547939)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, new Byte(isElementInspectorEnabled ? (byte) 1 : (byte) 0), promise}, this, changeQuickRedirect, 13547939);
            return;
        }
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (null == devSupportManager) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    // Dev support is enabled first. The inspector is then toggled through a cast
                    // to MRNDevSupportManagerImpl, because toggleElementInspector is called on
                    // that class rather than on the DevSupportManager interface.
                    devSupportManager.setDevSupportEnabled(true);
                    ((MRNDevSupportManagerImpl) devSupportManager).toggleElementInspector(isElementInspectorEnabled);
                    promise.resolve(true);
                }
            });
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void handlePokeSamplingProfiler(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, 11780150)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, 11780150);
            return;
        }
        // Always rejects with UnsupportedOperationException; no profiler work is done.
        promise.reject(new UnsupportedOperationException());
    }

    @ReactMethod
    public void reloadJS(String bundleName, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{bundleName, promise}, this, changeQuickRedirect, 5462093)) {
            PatchProxy.accessDispatch(new Object[]{bundleName, promise}, this, changeQuickRedirect, 5462093);
            return;
        }
        try {
            final DevSupportManager devSupportManager = getDevSupportManager(bundleName);
            if (null == devSupportManager) {
                promise.reject("NULL_POINTER", "DevSupportManager is null");
                return;
            }
            getReactApplicationContext().runOnUiQueueThread(new Runnable() {
                @Override
                public void run() {
                    devSupportManager.setDevSupportEnabled(true);
                    devSupportManager.handleReloadJS();
                }
            });
            // Resolved right after posting, so true means the reload was queued on the UI thread,
            // not that it has run. Only Exception is caught here, while the other methods catch
            // Throwable.
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Static, so it needs no module instance. It returns null when the bundle has no engine or the
     * engine has no instance manager, and the callers above turn that null into a NULL_POINTER
     * rejection.
     */
    public static DevSupportManager getDevSupportManager(String bundleName) {
        if (PatchProxy.isSupport(new Object[]{bundleName}, null, changeQuickRedirect, 12328456)) {
            return (DevSupportManager) PatchProxy.accessDispatch(new Object[]{bundleName}, null, changeQuickRedirect, 12328456);
        }
        ReactInstanceManager reactInstanceManager = getReactInstanceManager(bundleName);
        if (null == reactInstanceManager) {
            return null;
        }
        return reactInstanceManager.getDevSupportManager();
    }

    private static DevInternalSettings getDeveloperSettings(String bundleName) {
        if (PatchProxy.isSupport(new Object[]{bundleName}, null, changeQuickRedirect, 16537802)) {
            // The patch result is cast to DevInternalSettings like the normal path, so a redirect
            // must return that type.
            return (DevInternalSettings) PatchProxy.accessDispatch(new Object[]{bundleName}, null, changeQuickRedirect, 16537802);
        }
        // Null passes straight through from getDevSupportManager. Otherwise getDevSettings() is
        // cast, so a settings object of another type throws ClassCastException into the caller's
        // catch.
        DevSupportManager devSupportManager = getDevSupportManager(bundleName);
        if (null == devSupportManager) {
            return null;
        }
        return (DevInternalSettings) devSupportManager.getDevSettings();
    }

    public static ReactInstanceManager getReactInstanceManager(String bundleName) {
        if (PatchProxy.isSupport(new Object[]{bundleName}, null, changeQuickRedirect, 15089985)) {
            return (ReactInstanceManager) PatchProxy.accessDispatch(new Object[]{bundleName}, null, changeQuickRedirect, 15089985);
        }
        // The EngineManager singleton maps the bundle name to its MRNEngine. A null engine yields
        // null, so every lookup above ends with a null check rather than an exception.
        MRNEngine mrnEngine = EngineManager.getInstance().getEngine(bundleName);
        if (null == mrnEngine) {
            return null;
        }
        return mrnEngine.getReactInstanceManager();
    }

    // Reads a locally stored debug switch, falling back to defaultValue
    public static boolean getSwitchStatusFromLocal(String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9979381)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 9979381);
        }
        // SwitchStore is read with the application-wide AppContext rather than this module's React
        // context, which is why the method can stay static. For example,
        // getSwitchStatusFromLocal(KEY_FPS_DEBUG_ENABLED, false) returns false when nothing has
        // been stored under that key.
        return SwitchStore.getBoolean(AppContext.getContext(), key, defaultValue);
    }

}
