/*
 * Exposes a debug React Native module, registered as "MRNEngineModule", that lets JS inspect and
 * manage MRN engines. Memory and GC requests find an engine's ReactInstanceManager through
 * DeveloperSettingsModule and act on its current ReactContext asynchronously. Info, destroy and
 * debug requests look engines up in EngineManager, and the bulk destroy works on the EnginePool
 * queue. getRunningEngines and getEngineInfoById share convertEngineInfoToWritableMap, so both
 * return the same map shape. The recycle timeout is read and written as a static value on
 * MRNEngine, so changing it affects every engine.
 */
package com.meituan.android.mrn.debug.module;

import android.text.TextUtils;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.MRNForkCatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.container.MRNPageContainer;
import com.meituan.android.mrn.debug.DebugServerConfig;
import com.meituan.android.mrn.engine.EnginePool;
import com.meituan.android.mrn.engine.EngineManager;
import com.meituan.android.mrn.engine.EngineStatus;
import com.meituan.android.mrn.engine.JSEngineMemory;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNEngine;
import com.meituan.android.mrn.utils.PageDebugHelper;
import com.meituan.android.mrn.utils.ResultCallback;
import com.meituan.android.mrn.utils.ThreadHelper;

import java.util.Collection;
import java.util.List;
import java.util.Queue;

/**
 * @desc 调试用，查询各引擎的状态, 提供debug接口
 */
public class MRNEngineModule extends ReactContextBaseJavaModule {

    public static final String MODULE_NAME = "MRNEngineModule";

    public MRNEngineModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void getJSEMemoryUsage(String engineId, final Promise promise) {
        try {
            ReactInstanceManager instanceManager = DeveloperSettingsModule.getReactInstanceManager(engineId);
            if (instanceManager == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
                return;
            }
            ReactContext ctx = instanceManager.getCurrentReactContext();
            if (ctx == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
                return;
            }
            JSEngineMemory.getMemoryUsage(ctx, new ResultCallback<Long>() {
                @Override
                public void onSuccess(Long value) {
                    // The Long is resolved as a double because bridge numbers reach JS as doubles.
                    promise.resolve((double) value);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    promise.reject(throwable);
                }
            });
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    @ReactMethod
    public void jseGarbageCollect(String engineId, final Promise promise) {
        try {
            ReactInstanceManager instanceManager = DeveloperSettingsModule.getReactInstanceManager(engineId);
            if (instanceManager == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
                return;
            }
            ReactContext ctx = instanceManager.getCurrentReactContext();
            if (ctx == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
                return;
            }
            JSEngineMemory.garbageCollect(ctx, new ResultCallback<Long>() {
                @Override
                public void onSuccess(Long value) {
                    promise.resolve((double) value);
                }

                @Override
                public void onFailure(Throwable throwable) {
                    promise.reject(throwable);
                }
            });
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }


    /**
     * 获取当前的引擎信息.
     */
    @ReactMethod
    public void getRunningEngines(Promise promise) {
        try {
            WritableArray array = Arguments.createArray();
            // Null engines are skipped, so the array can be shorter than the collection
            // EngineManager returns.
            for (MRNEngine engine : EngineManager.getInstance().getEngines()) {
                if (engine == null) {
                    continue;
                }
                array.pushMap(convertEngineInfoToWritableMap(engine));
            }
            promise.resolve(array);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void getEngineInfoById(String engineId, Promise promise) {
        try {
            MRNEngine engine = EngineManager.getInstance().getEngine(engineId);
            if (engine == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
                return;
            }
            promise.resolve(convertEngineInfoToWritableMap(engine));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void destroyEngineById(String engineId, boolean isForce, Promise promise) {
        try {
            //根据id找到引擎销毁
            MRNEngine engine = EngineManager.getInstance().getEngine(engineId);
            if (engine == null) {
                promise.reject("MISSING", "未找到指定 id 的引擎");
                return;
            } else if (engine.status == EngineStatus.USED && !isForce) {
                promise.reject("WRONG_OPERATION", "引擎正在使用，不可销毁");
            } else {
                engine.destroy();
                promise.resolve(true);
            }
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void destroyAllInstance(Promise promise) {
        try {
            Queue<MRNEngine> engineQueue = EnginePool.getInstance().getQueue();
            // A null or empty pool counts as success and resolves true without doing anything.
            if (engineQueue == null || engineQueue.size() == 0) {
                promise.resolve(true);
                return;
            }
            for (MRNEngine engine : engineQueue) {
                if (engine == null) {
                    continue;
                }
                engine.destroy();
            }
            // The queue is cleared only after the loop, so iteration never runs over a queue that
            // is being emptied.
            EnginePool.getInstance().getQueue().clear();
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }

    }

    @ReactMethod
    public void getRecycleTimeOut(Promise promise) {
        try {
            // Resolves whatever static value MRNEngine currently holds.
            promise.resolve(MRNEngine.getRecycleTimeOut());
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void setRecycleTimeOut(int timeOut, Promise promise) {
        try {
            // The value is stored without any range check here and applies to all engines, not
            // just one.
            MRNEngine.setRecycleTimeOut(timeOut);
            promise.resolve(true);
        } catch (Throwable throwable) {
            promise.reject(throwable);
        }
    }

    @ReactMethod
    public void makeEngineDebuggable(String engineId, String pageIndex, String debugServerHost, final Promise promise) {
        try {
            if (TextUtils.isEmpty(debugServerHost)) {
                promise.reject("NOT_FOUND", "debugServerHost 为空");
                return;
            }
            MRNEngine engine = EngineManager.getInstance().getEngine(engineId);
            if (engine == null) {
                promise.reject("NOT_FOUND", "引擎没有运行");
                return;
            }
            final MRNPageContainer container = engine.getPage(Integer.parseInt(pageIndex));
            if (container == null) {
                promise.reject("NOT_FOUND", "指定的页面不存在");
                return;
            }
            // The host is written to the shared DebugServerConfig instance before the reload is
            // posted, so the reload sees it; it also stays set for anything else that reads that
            // config.
            DebugServerConfig.sInstance.setDebugServerHost(debugServerHost);
            // The reload runs in a posted Runnable, so the promise is settled there, and errors
            // inside it are caught separately from the outer catch.
            ThreadHelper.post(new Runnable() {
                @Override
                public void run() {
                    try {
                        PageDebugHelper.of(container).reload();
                        promise.resolve(true);
                    } catch (Throwable throwable) {
                        promise.reject(throwable);
                        throwable.printStackTrace();
                    }

                }
            });
        } catch (Throwable throwable) {
            promise.reject(throwable);
            throwable.printStackTrace();
        }
    }

    /**
     * Maps the numeric engine.type to a display label; for example type 2 gives "复用引擎". Any
     * unlisted type is labelled "Debug引擎" when dev support is enabled, otherwise "其他".
     */
    private String getBridgeType(MRNEngine engine) {
        String bridgeType = "其他";
        switch (engine.type) {
            case 0:
                bridgeType = "预初始化引擎";
                break;
            case 1:
                bridgeType = "新引擎";
                break;
            case 3:
                bridgeType = "业务预加载引擎";
                break;
            case 2:
                bridgeType = "复用引擎";
                break;
            case 4:
                bridgeType = "深度预加载引擎";
                break;
            default:
                if (engine.isDevSupportEnabled()) {
                    bridgeType = "Debug引擎";
                }
                break;
        }
        return bridgeType;
    }

    /**
     * Returns null for a null engine. The bundle map falls back to an empty map, and its "name" is
     * filled from engine.bundleName when absent or null.
     */
    private WritableMap convertEngineInfoToWritableMap(MRNEngine engine) {
        if (engine == null) {
            return null;
        }
        WritableMap map = Arguments.createMap();
        map.putString("id", engine.getId());
        WritableMap bundleMap = MRNBundleManagerModule.convertBundleToWritableMap(engine.bundle);
        if (bundleMap == null) {
            bundleMap = Arguments.createMap();
        }
        if (!bundleMap.hasKey("name") || bundleMap.getString("name") == null) {
            bundleMap.putString("name", engine.bundleName);
        }
        map.putMap("bundle", bundleMap);
        MRNBundle mrnBase = engine.mrnBase;
        // An engine without an mrnBase reports an empty version string rather than null.
        map.putString("mrn_base_version", mrnBase == null ? "" : mrnBase.version);
        map.putString("currentBundleName", engine.bundleName);
        map.putString("currentModuleName", engine.moduleName);
        // The timestamps are passed as strings, so JS receives their full decimal text rather than
        // a number.
        map.putString("latestUsedTime", String.valueOf(engine.latestUsedTime));
        map.putBoolean("useFakeApp", engine.useFakeApp);
        map.putString("fetchBridgeType", getBridgeType(engine));
        map.putString("startInitTime", String.valueOf(engine.startInitTime));
        map.putString("status", engine.status.name());
        map.putInt("referenceCount", engine.getReferenceCount());
        map.putInt("retryCount", engine.retryCount);
        map.putBoolean("isDevSupportEnabled", engine.isDevSupportEnabled());
        // "nativeModules" and "loadedBundles" are added only when a current ReactContext exists.
        // The cast assumes its catalyst instance is a CatalystInstanceImpl.
        if (engine.getReactInstanceManager() != null && engine.getReactInstanceManager().getCurrentReactContext() != null) {
            CatalystInstanceImpl instance = (CatalystInstanceImpl) engine.getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
            Collection<NativeModule> nativeModules = instance.getNativeModules();
            WritableArray array = Arguments.createArray();
            for (NativeModule module : nativeModules) {
                array.pushString(module.getName());
            }
            map.putArray("nativeModules", array);

            List<String> loadedBundles = MRNForkCatalystInstance.getLoadedJSList(instance);
            // "loadedBundles" is left out when the list is null or empty, so JS should treat a
            // missing key as no loaded bundles.
            if (loadedBundles != null && loadedBundles.size() > 0) {
                WritableArray bundleArray = Arguments.createArray();
                for (String bundle : loadedBundles) {
                    bundleArray.pushString(bundle);
                }
                map.putArray("loadedBundles", bundleArray);
            }
        }
        return map;
    }


}
