/*
 * Scans every class in the app's own dex file on a background thread, building each concrete
 * native module that is not a view manager to read its name, exported constants and @ReactMethod
 * signatures, then reads the method names registered in JsHandlerFactory's static map. Results go
 * two ways: the promise resolves with a map from module name to parameter-type lists, while a
 * ScanResult gathers fuller module and bridge details that Gson serializes into NativeModules.json
 * in external storage. ScanResult and its nested types are plain holders shaped for Gson output,
 * and each call builds fresh ones.
 */
package com.meituan.android.mrn.debug.module;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.titans.js.JsHandlerFactory;
import com.dianping.titans.js.jshandler.JsHandler;
import com.facebook.common.logging.FLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.view.ReactViewManager;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.soloader.SoLibraryLoader;
import com.sankuai.android.jarvis.Jarvis;

import dalvik.system.DexFile;

import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class MRNScanModule extends ReactContextBaseJavaModule {

    /**
     * 关键类记录
     */
    public static final Class<?> NATIVE_MODULE_CLASS = NativeModule.class;
    /**
     * Used to drop view managers from the scan, since they also implement NativeModule.
     */
    public static final Class<?> VIEW_MANAGER_CLASS = ViewManager.class;
    public static final Class<?> KNB_BRIDGE_CLASS = JsHandler.class;

    /**
     * Kept so the worker thread can read the package code path, pass a Context to module
     * constructors and resolve the output file path.
     */
    public ReactApplicationContext mContext;

    public MRNScanModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        mContext = reactContext;
    }

    @Override
    public String getName() {
        return "MRNScan";
    }

    /**
     * 扫描App中存在的ReactNativeModule及KNB bridge; 并存入 NativeModules.json
     */
    @ReactMethod
    public void scanNativeModule(Promise p) {
        // The scan runs on its own thread because loading and building every class in the dex is
        // slow; the promise is settled from this thread.
        Jarvis.newThread("mrn_scan_module", new Runnable() {
            @Override
            public void run() {
                ScanResult scanResult = new ScanResult();
                WritableMap responseMap = Arguments.createMap();
                try {
                    SoLibraryLoader.init(mContext, false);
                    // Opens the installed package's dex so every class name in it can be listed.
                    DexFile df = new DexFile(mContext.getPackageCodePath());
                    FLog.i("[MainActivity@getClassName]", "getPackageCodePath(): " + mContext.getPackageCodePath());

                    Enumeration<String> enumeration = df.entries();

                    if (enumeration == null) {
                        Log.i("ScanDebug", "[MRNScanModule@run] enumeration: " + enumeration);
                        p.reject("-1", "enumeration is null");
                    }

                    // Each class is handled inside its own try, so a class that fails to load or
                    // build is logged and skipped without ending the scan.
                    while (enumeration.hasMoreElements()) {
                        String className = enumeration.nextElement();
                        try {
                            // Class.forName also runs the class's static initializer, so code from
                            // any class in the app may execute during the scan.
                            Class<?> classRef = Class.forName(className);
                            // Keeps concrete NativeModule implementations other than the interface
                            // itself that are not ViewManagers; for example, a view manager
                            // subclass fails the third test and an abstract base module fails the
                            // last.
                            boolean valid = NATIVE_MODULE_CLASS.isAssignableFrom(classRef)
                                    && NATIVE_MODULE_CLASS != classRef
                                    && !VIEW_MANAGER_CLASS.isAssignableFrom(classRef)
                                    && VIEW_MANAGER_CLASS != classRef
                                    && !Modifier.isAbstract(classRef.getModifiers());

                            if (valid) {
                                ScanResult.ReactModuleInfo reactModuleInfo = new ScanResult.ReactModuleInfo();

                                String name;
                                try {
                                    // Only the first declared constructor is tried, and its
                                    // arguments are made up by parameter type below so the module
                                    // can be built outside the normal React setup.
                                    Constructor<?> constructor = classRef.getDeclaredConstructors()[0];
                                    constructor.setAccessible(true);

                                    Class<?>[] paramTypes = constructor.getParameterTypes();
                                    ArrayList<Object> invokeParam = new ArrayList<>();
                                    for (Class<?> param : paramTypes) {
                                        if (Context.class.isAssignableFrom(param)) {
                                            //本代码运行在context启动之后，这里输入上下文，尽最大可能初始化成功
                                            invokeParam.add(mContext);
                                        } else if (int.class == param || float.class == param ||
                                                double.class == param || short.class == param || long.class == param) {
                                            // Every listed numeric primitive gets an Integer 0;
                                            // boolean, char and byte parameters fall to the final
                                            // else, where newInstance on a primitive class throws
                                            // and the module is skipped.
                                            invokeParam.add(0);
                                        } else if (param == UIManagerModule.ViewManagerResolver.class) {
                                            // This resolver answers every lookup with a new plain
                                            // ReactViewManager and reports only RCTView, which is
                                            // enough for a constructor that needs a resolver to
                                            // finish.
                                            invokeParam.add(new UIManagerModule.ViewManagerResolver() {
                                                //ViewManagerResolver类型的构造参数，只提供RCTView
                                                @Override
                                                public @Nullable
                                                ViewManager getViewManager(String s) {
                                                    return new ReactViewManager();
                                                }

                                                @Override
                                                public List<String> getViewManagerNames() {
                                                    return Arrays.asList("RCTView");
                                                }
                                            });
                                        } else {
                                            // Interfaces cannot be built, so they get null; any
                                            // other class needs an accessible no-argument
                                            // constructor, or the whole module is skipped.
                                            if (param.isInterface()) {
                                                invokeParam.add(null);
                                            } else {
                                                //其他类型尝试用无参构造创建
                                                invokeParam.add(param.newInstance());
                                            }
                                        }
                                    }
                                    Object[] object = invokeParam.toArray();
                                    Object o = constructor.newInstance(object);
                                    NativeModule module = (NativeModule) o;

                                    //记录模块导出的常量名及类型
                                    if (module instanceof BaseJavaModule) {
                                        // getConstants is called on the new instance, and only
                                        // each key and the simple class name of its value are
                                        // kept; for example, a String value gives type "String"
                                        // and a null value gives "null".
                                        Map<String, Object> constants = ((BaseJavaModule) module).getConstants();
                                        if (null != constants) {
                                            for (String key : constants.keySet()) {
                                                JsonObject object1 = new JsonObject();
                                                object1.addProperty("name", key);
                                                object1.addProperty("type", constants.get(key) == null ? "null" : constants.get(key).getClass().getSimpleName());
                                                reactModuleInfo.constants.add(object1);
                                            }
                                        }
                                    }

                                    //获取名字 能获取就能加载
                                    name = module.getName();
                                } catch (Throwable t) {
                                    // Any failure while building, reading constants or naming
                                    // drops the module through continue, so only modules that both
                                    // build and return a name reach the results.
                                    Log.e("ScanDebug", "[MRNScanModule@run] 1: " + classRef.getName() + " ," + Log.getStackTraceString(t));
                                    continue;
                                }
                                reactModuleInfo.name = name;

                                //获取ReactMethod
                                ArrayList<ScanResult.ReactMethodInfo> reactMethodInfos = new ArrayList<>();
                                // getDeclaredMethods sees only methods declared on this class, so
                                // @ReactMethod methods inherited from a superclass are not listed.
                                Method[] methods = classRef.getDeclaredMethods();
                                WritableArray methodMap = Arguments.createArray();
                                for (Method method : methods) {
                                    ReactMethod reactMethodAnnotation = method.getAnnotation(ReactMethod.class);
                                    if (reactMethodAnnotation != null) {
                                        ScanResult.ReactMethodInfo reactMethodInfo = new ScanResult.ReactMethodInfo();
                                        reactMethodInfo.name = method.getName();
                                        reactMethodInfo.returnType = method.getReturnType().getSimpleName();
                                        // async is true unless the annotation marks a blocking
                                        // synchronous method.
                                        reactMethodInfo.async = !method.getAnnotation(ReactMethod.class).isBlockingSynchronousMethod();
                                        ArrayList<String> parameterTypesStr = new ArrayList<>();
                                        Class<?>[] parameterTypes = method.getParameterTypes();
                                        for (Class<?> parameterType : parameterTypes) {
                                            parameterTypesStr.add(parameterType.getSimpleName());
                                        }
                                        // The promise map gets only the bracketed parameter list
                                        // for each method, for example "[String, Promise]", with
                                        // no method name; the fuller detail goes into ScanResult.
                                        methodMap.pushString(parameterTypesStr.toString());
                                        reactMethodInfo.parameterTypes = parameterTypesStr;
                                        reactMethodInfos.add(reactMethodInfo);
                                    }
                                }
                                reactModuleInfo.methods = reactMethodInfos;

                                // Keyed by module name, so a later module with the same name
                                // replaces the earlier array in the response, while ScanResult
                                // keeps both.
                                responseMap.putArray(name, methodMap);
                                scanResult.addRnModule(reactModuleInfo);
                            }
                        } catch (Throwable throwable) {
                            Log.e("ScanDebug", "[MRNScanModule@run] 2: " + className + " : " + Log.getStackTraceString(throwable));
                        }
                    }
                    df.close();

                    //读取已注册的KNB bridge方法名
                    Class<JsHandlerFactory> jsHandlerFactoryClass = JsHandlerFactory.class;
                    // METHOD_CLASS_MAP is a static field read by reflection, hence the null
                    // receiver; if the lookup fails, the outer catch logs it and the modules
                    // already found are still reported.
                    Field method_class_map = jsHandlerFactoryClass.getDeclaredField("METHOD_CLASS_MAP");
                    method_class_map.setAccessible(true);
                    HashMap<String, Class<JsHandler>> method_class_map_value = (HashMap<String, Class<JsHandler>>) method_class_map.get(null);
                    // Only the registered method names are kept; the handler classes they map to
                    // are dropped.
                    for (String key : method_class_map_value.keySet()) {
                        ScanResult.KnbEntry knbEntry = new ScanResult.KnbEntry();
                        knbEntry.name = key;
                        scanResult.addKnbEntry(knbEntry);
                    }

                } catch (Throwable throwable) {
                    // Failures outside the per-class loop, such as opening the dex or reading the
                    // bridge map, are only logged, so whatever was gathered so far is still
                    // resolved and written.
                    Log.e("ScanDebug", "[MRNScanModule@run] 3: " + Log.getStackTraceString(throwable));
                }

                // The promise resolves before the file is written, so the JS side neither waits
                // for the write nor learns whether it worked.
                p.resolve(responseMap);

                Gson gson = new Gson();
                String s = gson.toJson(scanResult);
                FLog.i("ScanDebug", "[MRNScanModule@scanNativeModule]:" + s);

                try {
                    // The file is overwritten on every scan, because the writer is opened with
                    // append set to false.
                    String fileName = CIPStorageCenter.requestExternalFilePath(mContext, "mrn_default", "NativeModules.json").getAbsolutePath();
                    FLog.i("ScanDebug", "[MRNScanModule@scanNativeModule] fileName: " + fileName);
                    FileWriter fw = new FileWriter(fileName, false);
                    fw.write(s);
                    fw.close();
                } catch (IOException e) {
                    // A write failure only prints a stack trace, since the promise is already
                    // resolved.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Both lists are created up front under the keys RN and KNB, so the add methods can fetch them
     * directly and the JSON always has both keys, even when they are empty.
     */
    public static class ScanResult {
        public HashMap<String, ArrayList<Object>> modulesByType;

        public ScanResult() {
            modulesByType = new HashMap<>();
            modulesByType.put("RN", new ArrayList<Object>());
            modulesByType.put("KNB", new ArrayList<Object>());
        }

        public void addKnbEntry(KnbEntry knbEntry) {
            modulesByType.get("KNB").add(knbEntry);
        }

        public void addRnModule(ReactModuleInfo info) {
            modulesByType.get("RN").add(info);
        }

        @Override
        public String toString() {
            return new Gson().toJson(this);
        }

        /**
         * Equality and hash depend only on name, so two infos with the same name are equal
         * whatever their methods or constants; hashCode needs a non-null name.
         */
        public static class ReactModuleInfo {
            public String name;
            public ArrayList<String> aliases;
            public ArrayList<ReactMethodInfo> methods;
            /**
             * Kept as a Gson JsonArray of name/type objects so it serializes straight into JSON.
             */
            public JsonArray constants;

            public ReactModuleInfo() {
                this.aliases = new ArrayList<>();
                this.constants = new JsonArray();
            }

            @Override
            public boolean equals(Object obj) {
                if (obj instanceof ReactModuleInfo) {
                    return TextUtils.equals(((ReactModuleInfo) obj).name, this.name);
                } else {
                    return false;
                }
            }

            @Override
            public int hashCode() {
                return this.name.hashCode();
            }

            @Override
            public String toString() {
                return new Gson().toJson(this);
            }
        }

        public static class ReactMethodInfo {
            public String returnType;
            public String name;
            public boolean async;
            public ArrayList<String> parameterTypes;

            public ReactMethodInfo() {
                this.async = false;
            }

            @Override
            public String toString() {
                return new Gson().toJson(this);
            }
        }

        /**
         * Identified only by its bridge method name; hashCode needs that name to be non-null.
         */
        public static class KnbEntry {
            public String name;

            @Override
            public boolean equals(Object obj) {
                if (obj instanceof KnbEntry) {
                    return TextUtils.equals(((KnbEntry) obj).name, this.name);
                } else {
                    return false;
                }
            }

            @Override
            public int hashCode() {
                return this.name.hashCode();
            }

            @Override
            public String toString() {
                return new Gson().toJson(this);
            }
        }
    }
}
