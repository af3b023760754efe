/*
 * A React Native bridge module that gives JavaScript debug access to locally stored bundles: it
 * can list and look them up, scan a bundle's source for registered component names, delete or
 * clear them, install one from a download description or a zip URI, lock one, and read or write
 * per-bundle debug server host settings. Every exported method settles the Promise it receives,
 * resolving with maps and arrays built by convertBundleToWritableMap and the other converters, or
 * rejecting on failure. State is kept in the MRNBundleManager, BundleStorageManager,
 * CodeCacheManager and DebugServerConfig singletons; the module itself holds only constants.
 * Installation from JavaScript passes through installBundle, which normalizes the input and then
 * hands it to installDioBundle, which finishes asynchronously.
 */
package com.meituan.android.mrn.debug.module;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.meituan.android.mrn.codecache.CodeCacheEntry;
import com.meituan.android.mrn.codecache.CodeCacheManager;
import com.meituan.android.mrn.common.AppContext;
import com.meituan.android.mrn.debug.DebugServerConfig;
import com.meituan.android.mrn.debug.DebugBundleDelegate;
import com.meituan.android.mrn.engine.BundleStorageManager;
import com.meituan.android.mrn.engine.MRNBundle;
import com.meituan.android.mrn.engine.MRNBundleManager;
import com.meituan.android.mrn.update.BundleUpdateCallback;
import com.meituan.android.mrn.update.BundleDownloader;
import com.meituan.android.mrn.update.ResponseBundle;
import com.meituan.android.mrn.utils.IoUtils;
import com.meituan.android.mrn.utils.JsonUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class MRNBundleManagerModule extends ReactContextBaseJavaModule {

    /**
     * getName returns this value, so JavaScript reaches these methods through the name
     * MRNBundleManagerModule.
     */
    public static final String MODULE_NAME = "MRNBundleManagerModule";

    /**
     * Group 1 captures the opening quote and the backreference makes the closing quote match it,
     * while group 2 lazily takes the text in between; for AppRegistry.registerComponent('home', ()
     * => App) group 2 is home.
     */
    public static final Pattern componentPattern = Pattern.compile("AppRegistry\\.registerComponent\\((['\"`])(.*?)\\1");

    public MRNBundleManagerModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    /**
     * Renames the dio-prefixed keys into the shape ResponseBundle parsing reads: bundleName
     * becomes name, dioUrl becomes url, dioMD5 becomes md5 and dioZipMD5 becomes zipMd5, while
     * version is kept as is. A null input, or one missing any of the five keys, yields an empty
     * map, which gives installDioBundle no name or version.
     */
    private static WritableMap convertToResponseBundle(ReadableMap writableBundle) {
        WritableMap mapBundle = Arguments.createMap();
        if (writableBundle == null || !writableBundle.hasKey("bundleName") ||
                !writableBundle.hasKey("version") || !writableBundle.hasKey("dioUrl")||
                !writableBundle.hasKey("dioMD5") || !writableBundle.hasKey("dioZipMD5")) {
            return mapBundle;
        }
        mapBundle.putString("name", writableBundle.getString("bundleName"));
        mapBundle.putString("version", writableBundle.getString("version"));
        mapBundle.putString("url", writableBundle.getString("dioUrl"));
        mapBundle.putString("md5", writableBundle.getString("dioMD5"));
        mapBundle.putString("zipMd5", writableBundle.getString("dioZipMD5"));
        // Meta entries are converted recursively with the same rules, so an entry that lacks a
        // required key is kept as an empty map instead of being dropped.
        if (writableBundle.hasKey("meta")) {
            WritableArray metaBundleArray = Arguments.createArray();
            ReadableArray metaMapArray = writableBundle.getArray("meta");
            for (int i = 0; i < metaMapArray.size(); i++) {
                ReadableMap bundleMap = metaMapArray.getMap(i);
                WritableMap metaBundle = convertToResponseBundle(bundleMap);
                metaBundleArray.pushMap(metaBundle);
            }
            mapBundle.putArray("meta", metaBundleArray);
        }
        return mapBundle;
    }

    /**
     * Type 1 maps to entry and 0 maps to lib; any other value gives an empty string.
     */
    private static String getBundleTypeString(int bundleType) {
        final String entry = "entry";
        final String lib = "lib";
        if (bundleType == 1) {
            return entry;
        } else if (bundleType == 0) {
            return lib;
        }
        return "";
    }

    /**
     * Flattens a bundle into the map that JavaScript receives from the getters and installers. A
     * null bundle gives null, so callers that pass a lookup result may resolve with null.
     */
    public static WritableMap convertBundleToWritableMap(MRNBundle bundle) {
        if (bundle == null) {
            return null;
        }

        WritableMap writableBundleObj = Arguments.createMap();
        writableBundleObj.putString("name", bundle.name);
        writableBundleObj.putString("entry", bundle.entry);
        writableBundleObj.putString("biz", bundle.biz);
        writableBundleObj.putString("version", bundle.version);
        writableBundleObj.putBoolean("manualStopLoading", bundle.manualStopLoading);
        writableBundleObj.putString("bundleType", getBundleTypeString(bundle.bundleType));
        writableBundleObj.putBoolean("isLocked", bundle.isLocked());
        // String.valueOf turns the timestamp into text, and it turns a null bundle file into the
        // text null instead of failing.
        writableBundleObj.putString("timestamp", String.valueOf(bundle.timestamp));
        writableBundleObj.putString("bundleFile", String.valueOf(bundle.getBundleFile()));
        writableBundleObj.putString("bundleFormatType", "dio");
        writableBundleObj.putBoolean("存在CodeCache文件", CodeCacheManager.getInstance().hasCodeCache(bundle));
        // getCodeCacheInfo returns null when no usable cache entry exists, so codeCache may be
        // null here.
        writableBundleObj.putMap("codeCache", getCodeCacheInfo(bundle));
        // dependencies Array
        WritableArray dependenciesArray = Arguments.createArray();
        // Each dependency becomes a name and version map, kept in the order the bundle lists them.
        for(MRNBundle.BundleDependency dependency : bundle.dependencies) {
            WritableMap map = Arguments.createMap();
            map.putString("name", dependency.name);
            map.putString("version", dependency.version);
            dependenciesArray.pushMap(map);
        }
        writableBundleObj.putArray("dependencies", dependenciesArray);

        return writableBundleObj;
    }

    /**
     * Resolves an array holding every bundle the manager reports, skipping null entries; any
     * exception during lookup or conversion rejects the promise.
     */
    @ReactMethod
    public void getAllLocalBundles(Promise promise) {
        try {
            List<MRNBundle> bundles = MRNBundleManager.sharedInstance().getAllBundles();
            WritableArray bundleArray = Arguments.createArray();
            for (MRNBundle bundle : bundles) {
                if (bundle == null) {
                    continue;
                }
                bundleArray.pushMap(convertBundleToWritableMap(bundle));
            }
            promise.resolve(bundleArray);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * The entry is looked up by bundle name, and its own path is used only to check that it is
     * non-empty; the filePath reported comes from getCodeCacheFile for the same name. The method
     * returns null when there is no entry or its path is empty.
     */
    public static WritableMap getCodeCacheInfo(MRNBundle bundle){
        WritableMap codeCacheMap= Arguments.createMap();
        CodeCacheEntry entry = CodeCacheManager.getInstance().getEntryStore().getEntry(bundle.getBundleName());
        if (entry == null || TextUtils.isEmpty(entry.getFilePath())) {
            return  null;
        }
        codeCacheMap.putInt("storageSize", (int) entry.getStorageSize());
        codeCacheMap.putString("filePath", CodeCacheManager.getInstance().getCodeCacheFile(bundle.getBundleName()).toString());
        return codeCacheMap;
    }

    /**
     * An empty version selects the name-only lookup overload. A missing bundle resolves with null,
     * not a rejection, so callers must test the result.
     */
    @ReactMethod
    public void getBundle(String name,String version, Promise promise) {
        try {
            MRNBundle bundle;
            if (TextUtils.isEmpty(version)) {
                bundle = MRNBundleManager.sharedInstance().getBundle(name);
            } else {
                bundle = MRNBundleManager.sharedInstance().getBundle(name, version);
            }

            if (bundle == null) {
                promise.resolve(null);
                return;
            }
            promise.resolve(convertBundleToWritableMap(bundle));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }


    /**
     * The lookup runs outside the try block, so an exception it throws is not turned into a
     * rejection. A missing bundle resolves with null.
     */
    @ReactMethod
    public void getRegisteredComponents(String name, String version, Promise promise) {
        MRNBundle bundle;
        if (TextUtils.isEmpty(version)) {
            bundle = MRNBundleManager.sharedInstance().getBundle(name);
        } else {
            bundle = MRNBundleManager.sharedInstance().getBundle(name, version);
        }
        if (bundle == null) {
            promise.resolve(null);
            return;
        }
        WritableArray componentArray = Arguments.createArray();
        BufferedReader reader = null;
        try {
            // The bundle source is read as UTF-8 one line at a time, so a registerComponent call
            // split across lines is not matched.
            reader = new BufferedReader(new InputStreamReader(bundle.getInputStream(), "utf-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                Matcher matcher = componentPattern.matcher(line);
                // Every match on a line is pushed in the order it appears, and repeated names are
                // kept.
                while (matcher.find()) {
                    componentArray.pushString(matcher.group(2));
                }
            }
            promise.resolve(componentArray);
        } catch (IOException e) {
            promise.reject(e);
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike; reader is still null if opening the stream threw.
            IoUtils.closeQuietly(reader);
        }
    }

    /**
     * Reports the name and absolute path of each entry in the mark-to-remove directory.
     * File.listFiles returns null when the directory cannot be listed, and the resulting exception
     * rejects the promise.
     */
    @ReactMethod
    public void getMarkToRemoveBundles(Promise promise) {
        try {
            File[] files = BundleStorageManager.getInstance().getMarkToRemoveDir().listFiles();
            WritableArray array = Arguments.createArray();
            for (File file : files) {
                WritableMap map = Arguments.createMap();
                map.putString("name", file.getName());
                map.putString("path", file.getAbsolutePath());
                array.pushMap(map);
            }
            promise.resolve(array);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Only IOException is caught, and it always rejects with code NOT_FOUND, whatever the
     * underlying cause.
     */
    @ReactMethod
    public void getPresetBundleInfo(Promise promise) {
        try {
            List<String> bundles = MRNBundleManager.sharedInstance().getPresetBundleInfo();
            WritableArray array = Arguments.createArray();
            for (String bundleName : bundles) {
                array.pushString(bundleName);
            }
            promise.resolve(array);
        } catch (IOException e) {
            e.printStackTrace();
            promise.reject("NOT_FOUND", "mrnbundle is missing");
        }
    }

    /**
     * Both name and version are required because deletion targets one exact version. An unknown
     * pair rejects with NOT_FOUND, and success resolves with true.
     */
    @ReactMethod
    public void deleteBundle(String name, String version, Promise promise) {
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(version)) {
            promise.reject("WRONG_ARGUMENT", "name 或者 version 参数为空");
            return;
        }
        try {
            MRNBundle bundle = MRNBundleManager.sharedInstance().getBundle(name, version);
            if (bundle == null) {
                promise.reject("NOT_FOUND", "未找到指定包");
                return;
            }
            MRNBundleManager.sharedInstance().deleteBundleForDebug(bundle, true);
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }

    }

    /**
     * Resolves true once the storage manager's clearAll returns; any exception rejects.
     */
    @ReactMethod
    public void clearAllBundles(Promise promise) {
        try {
            BundleStorageManager.getInstance().clearAll();
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    public void installDioBundle(ReadableMap reactBundle, final Promise promise) {
        JSONObject jsonObject = new JSONObject(JsonUtils.toMap(reactBundle));
        // Declared final because the callback reads name and version from it after the download
        // finishes.
        final ResponseBundle bundle = JsonUtils.fromJson(jsonObject.toString(), ResponseBundle.class);
        if (bundle == null || bundle.name == null || bundle.version == null) {
            promise.reject("FAIL", "Argument is illegal");
            return;
        }

        try {
            // The promise is settled later by this callback, not by the method itself. Failure
            // rejects with the download message. Success reads the bundle back by the same name
            // and version and resolves with its map, or with null if that lookup finds nothing.
            // Progress events are ignored.
            BundleUpdateCallback callback = new BundleUpdateCallback() {
                @Override
                public void onFailure(@NonNull DownloadFailure downloadFailure) {
                    promise.reject(downloadFailure.message);
                }
                @Override
                public void onSuccess(@NonNull DownloadSuccess downloadSuccess) {
                    promise.resolve(convertBundleToWritableMap(MRNBundleManager.sharedInstance().getBundle(bundle.name, bundle.version)));
                }
                @Override
                public void onProgress(@NonNull DownloadProgress downloadProgress) {}
            };
            BundleDownloader downloader = new BundleDownloader(AppContext.getContext(), new DebugBundleDelegate());
            downloader.download(bundle, true, callback);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }

    }

    /**
     * The presence of zipMd5 marks input already in ResponseBundle shape, which is passed through
     * unchanged. Any other input is renamed first; for example bundleName a, version 1, dioUrl,
     * dioMD5 and dioZipMD5 become name a, version 1, url, md5 and zipMd5.
     */
    @ReactMethod
    public void installBundle(ReadableMap reactBundle, Promise promise) {
        if (reactBundle.hasKey("zipMd5")) {
            installDioBundle(reactBundle, promise);
            return;
        }
        ReadableMap map  = convertToResponseBundle(reactBundle);
        installDioBundle(map, promise);
    }

    /**
     * The string is parsed with Uri.parse and handed to the manager's zip installer. A null result
     * rejects with the install-failed message, and any Throwable also rejects.
     */
    @ReactMethod
    public void installBundleFromSdCard(String bundleUri, Promise promise) {
        if (TextUtils.isEmpty(bundleUri)) {
            promise.reject("FAIL", "URI为空");
            return;
        }
        try {
            Uri uri = Uri.parse(bundleUri);
            MRNBundle bundle = MRNBundleManager.sharedInstance().installBundleFromZipFile(uri);
            if (bundle != null) {
                promise.resolve(convertBundleToWritableMap(bundle));
            } else {
                promise.reject("FAIL", "安装失败");
            }
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void lockSpecifiedBundle(final String name, final String version, final boolean lock, final Promise promise) {
        try {
            // The lock is deferred until the manager reports base initialization, and the promise
            // is settled inside the runnable; the outer catch covers only errors raised while
            // scheduling it.
            MRNBundleManager.sharedInstance().executeWhenBaseInitialized(new Runnable() {
                @Override
                public void run() {
                    try {
                        MRNBundleManager.sharedInstance().lockSpecifiedBundle(name, version, lock);
                        promise.resolve(true);
                    } catch (Exception e) {
                        promise.reject(e);
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves an object keyed by the map's keys, where each value holds enabled and serverHost. A
     * null map from the config gives an empty object.
     */
    @ReactMethod
    public void getAllBundleServerHostInfo(Promise promise) {
        try {
            WritableMap bundleServerHostInfoMap = Arguments.createMap();
            Map<String, DebugServerConfig.BundleServerHostInfo> hostInfos = DebugServerConfig.sInstance.getBundleServerHostInfoMap();
            if (hostInfos != null) {
                Set<Map.Entry<String, DebugServerConfig.BundleServerHostInfo>> entries = hostInfos.entrySet();
                for (Map.Entry<String, DebugServerConfig.BundleServerHostInfo> entry : entries) {
                    DebugServerConfig.BundleServerHostInfo hostInfo = entry.getValue();
                    WritableMap map = Arguments.createMap();
                    map.putBoolean("enabled", hostInfo.enabled);
                    map.putString("serverHost", hostInfo.serverHost);
                    bundleServerHostInfoMap.putMap(entry.getKey(), map);
                }
            }
            promise.resolve(bundleServerHostInfoMap);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void getBundleServerHostInfo(String bundleName, Promise promise) {
        if (TextUtils.isEmpty(bundleName)) {
            promise.reject("FAIL", "bundleName is null");
            return;
        }

        try {
            // If the config returns null for this name, the field access throws, and the catch
            // turns that into a rejection.
            DebugServerConfig.BundleServerHostInfo hostInfo = DebugServerConfig.sInstance.getBundleServerHostInfo(bundleName);
            WritableMap map = Arguments.createMap();
            map.putBoolean("enabled", hostInfo.enabled);
            map.putString("serverHost", hostInfo.serverHost);
            promise.resolve(map);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void setBundleServerHostInfo(String bundleName, ReadableMap bundleServerHostInfo, Promise promise) {
        if (TextUtils.isEmpty(bundleName)) {
            promise.reject("FAIL", "bundleName is null");
            return;
        }

        if (bundleServerHostInfo == null) {
            promise.reject("FAIL", "bundleServerHostInfo is null");
            return;
        }

        try {
            // A fresh object is built and passed on, so a missing enabled key is sent as false and
            // a missing serverHost as null, rather than keeping the earlier setting.
            DebugServerConfig.BundleServerHostInfo hostInfo = new DebugServerConfig.BundleServerHostInfo();
            hostInfo.enabled = bundleServerHostInfo.hasKey("enabled") && bundleServerHostInfo.getBoolean("enabled");
            hostInfo.serverHost = bundleServerHostInfo.hasKey("serverHost") ? bundleServerHostInfo.getString("serverHost") : null;
            DebugServerConfig.sInstance.setBundleServerHostInfo(bundleName, hostInfo);
            promise.resolve(true);
        } catch (Throwable e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }
}
