/*
 * Exposes a key-value storage backend to JavaScript as a React Native module, turning each bridge
 * call into a read, write, existence check, removal or clear on a CIPStorageCenter. Every call
 * except updateUserId first builds a RequestConfig from the optional params map, which picks a
 * storage mode and a CIPStorageConfig scope. It then fetches the center for that name and mode
 * through a per-module cache, which is emptied when the bridge instance is destroyed. The typed
 * getters for one key never reject: missing arguments or exceptions resolve the caller's default.
 * Setters, removals, clears, getAll and the batch calls reject with the WRONG_ARGUMENT code or the
 * caught exception, and batch calls answer with one array entry per key, in key order.
 */
package com.meituan.android.mrn.debug.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.CIPStorageConfig;
import com.meituan.android.mrn.utils.JsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CIPSModule extends ReactContextBaseJavaModule {
    /**
     * Returned by getName, so this is the name under which JavaScript looks up the module.
     */
    public static final String MODULE_NAME = "MRNCIPSModule";
    /**
     * Read by every PatchProxy.isSupport and accessDispatch guard in this class; the nested
     * RequestConfig has its own static field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Storage centers keyed by name followed by mode, filled lazily by getCIPStorageCenter and
     * emptied in onCatalystInstanceDestroy; being a WeakHashMap, an entry can disappear once its
     * key string is no longer referenced elsewhere.
     */
    public Map<String, CIPStorageCenter> mCache;

    public CIPSModule(ReactApplicationContext reactContext) {
        super(reactContext);
        // The same guard opens every method below: when isSupport is true, accessDispatch takes
        // the call with the packed arguments and the rest of the body is skipped.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, 12639503)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, 12639503);
            return;
        }
        mCache = new WeakHashMap<>();
    }

    /**
     * Returns the center for a name and mode, creating it with CIPStorageCenter.instance and the
     * application context on a cache miss, then caching it so later calls with the same pair reuse
     * that instance.
     */
    private CIPStorageCenter getCIPStorageCenter(String name, int mode) {
        if (PatchProxy.isSupport(new Object[]{name, mode}, this, changeQuickRedirect, 6744116)) {
            return (CIPStorageCenter) PatchProxy.accessDispatch(new Object[]{name, mode}, this, changeQuickRedirect, 6744116);
        }
        // The cache key is plain concatenation, e.g. name "settings" with mode 1 gives the key
        // "settings1".
        String key = name + mode;
        CIPStorageCenter instance = mCache.get(key);
        if (instance == null) {
            ReactApplicationContext context = getReactApplicationContext();
            instance = CIPStorageCenter.instance(context, name, mode);
            mCache.put(key, instance);
        }
        return instance;
    }

    @Override
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9143013)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9143013);
        }
        return MODULE_NAME;
    }

    /**
     * Runs when the React bridge instance is torn down; the base class handles its part first,
     * then the cache is cleared so calls on a later instance build new centers.
     */
    @Override
    public void onCatalystInstanceDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14365662)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14365662);
            return;
        }
        super.onCatalystInstanceDestroy();
        mCache.clear();
    }

    /**
     * Resolves with what the store's isExist returns for the key under the scope from params. An
     * empty name or key rejects with WRONG_ARGUMENT before any store is opened, and any exception
     * from parsing params or from the lookup rejects the promise with that exception.
     */
    @ReactMethod
    public void isExist(String name, String key, ReadableMap params, Promise promise) {

        if (PatchProxy.isSupport(new Object[]{name, key, params, promise}, this, changeQuickRedirect, 8938071)) {
            PatchProxy.accessDispatch(new Object[]{name, key, params, promise}, this, changeQuickRedirect, 8938071);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            // Mode and scope come only from params; a null params map falls back to the DEFAULT
            // scope and mode 1.
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter CIPStorageCenter = getCIPStorageCenter(name, config.mode);
            promise.resolve(CIPStorageCenter.isExist(key, config.scope));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Checks many keys against one store and scope; keys are converted with JsonUtils.toList and
     * each element is turned into a key with toString. Only a null keys array is rejected, so an
     * empty array resolves with an empty result array.
     */
    @ReactMethod
    public void batchIsExist(String name, ReadableArray keys, ReadableMap params, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{name, keys, params, promise}, this, changeQuickRedirect, 11665242)) {
            PatchProxy.accessDispatch(new Object[]{name, keys, params, promise}, this, changeQuickRedirect, 11665242);
            return;
        }
        if (TextUtils.isEmpty(name) || keys == null) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            WritableArray wk = Arguments.createArray();
            List<Object> lk = JsonUtils.toList(keys);
            for (Object key : lk) {
                // A null element names no key, so it reports false but still fills its slot,
                // keeping result index i aligned with key index i.
                if (key == null) {
                    wk.pushBoolean(false);
                } else {
                    wk.pushBoolean(cipStorageCenter.isExist(key.toString(), config.scope));
                }
            }
            promise.resolve(wk);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Removes one key and resolves with what the store's remove returns; the argument checks and
     * rejection paths match isExist.
     */
    @ReactMethod
    public void remove(String name, String key, ReadableMap params, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{name, key, params, promise}, this, changeQuickRedirect, 6013340)) {
            PatchProxy.accessDispatch(new Object[]{name, key, params, promise}, this, changeQuickRedirect, 6013340);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            promise.resolve(cipStorageCenter.remove(key, config.scope));

        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Batch form of remove: each non-null key is removed in list order and the store's boolean is
     * pushed, while null elements push false without touching the store.
     */
    @ReactMethod
    public void batchRemove(String name, ReadableArray keys, ReadableMap params, Promise promise) {

        if (PatchProxy.isSupport(new Object[]{name, keys, params, promise}, this, changeQuickRedirect, 13457714)) {
            PatchProxy.accessDispatch(new Object[]{name, keys, params, promise}, this, changeQuickRedirect, 13457714);
            return;
        }
        if (TextUtils.isEmpty(name) || keys == null) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            WritableArray wk = Arguments.createArray();
            List<Object> lk = JsonUtils.toList(keys);
            for (Object key : lk) {
                if (key == null) {
                    wk.pushBoolean(false);
                } else {
                    wk.pushBoolean(cipStorageCenter.remove(key.toString(), config.scope));
                }
            }
            promise.resolve(wk);
        } catch (Exception e) {
            // An exception part-way through rejects the whole call, and this code does not undo
            // removals made before the throw.
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Clears the named store through clearByConfig for the scope derived from params and resolves
     * with its result; only the name is required, no key.
     */
    @ReactMethod
    public void clear(String name, ReadableMap params, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{name, params, promise}, this, changeQuickRedirect, 3406962)) {
            PatchProxy.accessDispatch(new Object[]{name, params, promise}, this, changeQuickRedirect, 3406962);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            promise.resolve(cipStorageCenter.clearByConfig(config.scope));

        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Passes the user id and application context to the static CIPStorageCenter.updateUserId; it
     * uses neither mCache nor a params map, and resolves true once that call returns without
     * throwing.
     */
    @ReactMethod
    public void updateUserId(String userId, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{userId, promise}, this, changeQuickRedirect, 8122494)) {
            PatchProxy.accessDispatch(new Object[]{userId, promise}, this, changeQuickRedirect, 8122494);
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            CIPStorageCenter.updateUserId(userId, getReactApplicationContext());
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Reads an int; like the other typed getters it never rejects, resolving the default on empty
     * arguments or on any exception.
     */
    @ReactMethod
    public void getInteger(String name, String key, double defaultValue, ReadableMap params, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{name, key, defaultValue, params, promise}, this, changeQuickRedirect, 3722895)) {
            PatchProxy.accessDispatch(new Object[]{name, key, defaultValue, params, promise}, this, changeQuickRedirect, 3722895);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            // This path resolves the double exactly as passed, e.g. 3.9, not the truncated int
            // used for the lookup below.
            promise.resolve(defaultValue);
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            // The bridge delivers JavaScript numbers as double, so the default is cast to int,
            // truncating toward zero: 3.9 becomes 3 and -2.7 becomes -2.
            promise.resolve(cipStorageCenter.getInteger(key, (int) defaultValue, config.scope));
        } catch (Exception e) {
            promise.resolve(defaultValue);
            e.printStackTrace();
        }
    }

    /**
     * The value is cast to int the same way before storing, so 7.8 is written as 7; resolves with
     * what setInteger returns.
     */
    @ReactMethod
    public void setInteger(String name, String key, double value, ReadableMap params, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{name, key, value, params, promise}, this, changeQuickRedirect, 12046781)) {
            PatchProxy.accessDispatch(new Object[]{name, key, value, params, promise}, this, changeQuickRedirect, 12046781);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            promise.resolve(cipStorageCenter.setInteger(key, (int) value, config.scope));

        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Same default-on-failure rules as getInteger, but with no cast, since double is already the
     * bridge's number type.
     */
    @ReactMethod
    public void getDouble(String name, String key, double defaultValue, ReadableMap params, Promise promise) {

        if (PatchProxy.isSupport(new Object[]{name, key, defaultValue, params, promise}, this, changeQuickRedirect, 5988817)) {
            PatchProxy.accessDispatch(new Object[]{name, key, defaultValue, params, promise}, this, changeQuickRedirect, 5988817);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            promise.resolve(defaultValue);
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            promise.resolve(cipStorageCenter.getDouble(key, defaultValue, config.scope));
        } catch (Exception e) {
            promise.resolve(defaultValue);
            e.printStackTrace();
        }
    }

    /**
     * Stores the double unchanged; an empty name or key rejects with WRONG_ARGUMENT instead of
     * falling back to a default.
     */
    @ReactMethod
    public void setDouble(String name, String key, double value, ReadableMap params, Promise promise) {

        if (PatchProxy.isSupport(new Object[]{name, key, value, params, promise}, this, changeQuickRedirect, 15028107)) {
            PatchProxy.accessDispatch(new Object[]{name, key, value, params, promise}, this, changeQuickRedirect, 15028107);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            promise.resolve(cipStorageCenter.setDouble(key, value, config.scope));

        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * The default arrives as a float, so the early return and the catch block resolve that float,
     * not the string-converted double used on success.
     */
    @ReactMethod
    public void getFloat(String name, String key, float defaultValue, ReadableMap params, Promise promise) {

        if (PatchProxy.isSupport(new Object[]{name, key, defaultValue, params, promise}, this, changeQuickRedirect, 13131301)) {
            PatchProxy.accessDispatch(new Object[]{name, key, defaultValue, params, promise}, this, changeQuickRedirect, 13131301);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            promise.resolve(defaultValue);
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            float result = cipStorageCenter.getFloat(key, defaultValue, config.scope);
            BigDecimal bd = new BigDecimal(String.valueOf(result));// via String so the double keeps the float's decimal digits
            // Example: 0.1f widened straight to double gives 0.10000000149011612, while going
            // through "0.1" gives 0.1.
            promise.resolve(bd.doubleValue());
        } catch (Exception e) {
            promise.resolve(defaultValue);
            e.printStackTrace();
        }
    }

    /**
     * The value arrives from the bridge already as a float and is stored unchanged; resolves with
     * what setFloat returns.
     */
    @ReactMethod
    public void setFloat(String name, String key, float value, ReadableMap params, Promise promise) {

        if (PatchProxy.isSupport(new Object[]{name, key, value, params, promise}, this, changeQuickRedirect, 5636085)) {
            PatchProxy.accessDispatch(new Object[]{name, key, value, params, promise}, this, changeQuickRedirect, 5636085);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            promise.resolve(cipStorageCenter.setFloat(key, value, config.scope));

        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }

    }

    /**
     * The default is cast to long for the lookup, truncating 5.9 to 5. The stored long is widened
     * back to double because the bridge returns numbers to JavaScript as doubles.
     */
    @ReactMethod
    public void getLong(String name, String key, double defaultValue, ReadableMap params, Promise promise) {

        if (PatchProxy.isSupport(new Object[]{name, key, defaultValue, params, promise}, this, changeQuickRedirect, 14176337)) {
            PatchProxy.accessDispatch(new Object[]{name, key, defaultValue, params, promise}, this, changeQuickRedirect, 14176337);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            promise.resolve(defaultValue);
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            promise.resolve((double) cipStorageCenter.getLong(key, (long) defaultValue, config.scope));
        } catch (Exception e) {
            promise.resolve(defaultValue);
            e.printStackTrace();
        }
    }

    /**
     * The value is cast to long before storing, so 1.5 is written as 1; an empty name or key
     * rejects.
     */
    @ReactMethod
    public void setLong(String name, String key, double value, ReadableMap params, Promise promise) {

        if (PatchProxy.isSupport(new Object[]{name, key, value, params, promise}, this, changeQuickRedirect, 13459400)) {
            PatchProxy.accessDispatch(new Object[]{name, key, value, params, promise}, this, changeQuickRedirect, 13459400);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            promise.resolve(cipStorageCenter.setLong(key, (long) value, config.scope));

        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }

    }

    /**
     * Resolves with every entry the store returns for the scope, converted to a bridge map by
     * Arguments.makeNativeMap. Unlike the typed getters, an empty name or a failure rejects rather
     * than resolving a default.
     */
    @ReactMethod
    public void getAll(String name, ReadableMap params, Promise promise) {

        if (PatchProxy.isSupport(new Object[]{name, params, promise}, this, changeQuickRedirect, 15898063)) {
            PatchProxy.accessDispatch(new Object[]{name, params, promise}, this, changeQuickRedirect, 15898063);
            return;
        }
        if (TextUtils.isEmpty(name)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            // The raw Map cast lets the store's map be handed to makeNativeMap whatever its
            // declared value type.
            promise.resolve(Arguments.makeNativeMap((Map) cipStorageCenter.getAll(config.scope)));

        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }

    }

    /**
     * Same default-on-failure rules as the other typed getters; the default is resolved unchanged
     * on empty arguments or an exception.
     */
    @ReactMethod
    public void getBoolean(String name, String key, boolean defaultValue, ReadableMap params, Promise promise) {

        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
        if (PatchProxy.isSupport(new Object[]{name, key, new Byte(defaultValue ? (byte) 1 : (byte) 0), params, promise}, this, changeQuickRedirect, 5566875)) {
            PatchProxy.accessDispatch(new Object[]{name, key, new Byte(defaultValue ? (byte) 1 : (byte) 0), params, promise}, this, changeQuickRedirect, 5566875);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            promise.resolve(defaultValue);
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            promise.resolve(cipStorageCenter.getBoolean(key, defaultValue, config.scope));
        } catch (Exception e) {
            promise.resolve(defaultValue);
            e.printStackTrace();
        }
    }

    /**
     * Stores the boolean under the scope from params and resolves with what setBoolean returns; an
     * empty name or key rejects.
     */
    @ReactMethod
    public void setBoolean(String name, String key, boolean value, ReadableMap params, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{name, key, new Byte(value ? (byte) 1 : (byte) 0), params, promise}, this, changeQuickRedirect, 9752502)) {
            PatchProxy.accessDispatch(new Object[]{name, key, new Byte(value ? (byte) 1 : (byte) 0), params, promise}, this, changeQuickRedirect, 9752502);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter center = getCIPStorageCenter(name, config.mode);
            promise.resolve(center.setBoolean(key, value, config.scope));

        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * The default string may be null, and that null is what the early and failure paths resolve.
     */
    @ReactMethod
    public void getString(String name, String key, String defaultValue, ReadableMap params, Promise promise) {

        if (PatchProxy.isSupport(new Object[]{name, key, defaultValue, params, promise}, this, changeQuickRedirect, 7338200)) {
            PatchProxy.accessDispatch(new Object[]{name, key, defaultValue, params, promise}, this, changeQuickRedirect, 7338200);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            promise.resolve(defaultValue);
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            promise.resolve(cipStorageCenter.getString(key, defaultValue, config.scope));
        } catch (Exception e) {
            promise.resolve(defaultValue);
            e.printStackTrace();
        }
    }

    /**
     * The value is passed to setString as given, including null; only name and key are checked.
     */
    @ReactMethod
    public void setString(String name, String key, String value, ReadableMap params, Promise promise) {

        if (PatchProxy.isSupport(new Object[]{name, key, value, params, promise}, this, changeQuickRedirect, 13423136)) {
            PatchProxy.accessDispatch(new Object[]{name, key, value, params, promise}, this, changeQuickRedirect, 13423136);
            return;
        }
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(name, config.mode);
            promise.resolve(cipStorageCenter.setString(key, value, config.scope));

        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }

    }

    /**
     * Reads many keys, treating values as a parallel array of defaults whose bridge type chooses
     * the typed getter. Example: keys ["a","b","c","d"] with values [true, 2, "x"] reads a with
     * getBoolean default true, b with getDouble default 2.0, c with getString default "x", and d,
     * past the end of values, with getString default null.
     */
    @ReactMethod
    public void batchGetValues(String packageName, ReadableArray keys, ReadableArray values, ReadableMap params, Promise promise) {

        if (PatchProxy.isSupport(new Object[]{packageName, keys, values, params, promise}, this, changeQuickRedirect, 5515792)) {
            PatchProxy.accessDispatch(new Object[]{packageName, keys, values, params, promise}, this, changeQuickRedirect, 5515792);
            return;
        }
        if (TextUtils.isEmpty(packageName) || keys == null) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(packageName, config.mode);
            WritableArray wk = Arguments.createArray();
            // A count of 0 covers both a null and an empty values array, so every key then falls
            // to getString with a null default.
            int count = values == null ? 0 : values.size();
            List<Object> lk = JsonUtils.toList(keys);
            for (int i = 0; i < lk.size(); i++) {
                Object key = lk.get(i);
                // A null key pushes null and skips the store, so the result keeps one slot per
                // key.
                if (key == null) {
                    wk.pushNull();
                    continue;
                } else {
                    String k = key.toString();
                    if (count == 0 || i >= count) {
                        wk.pushString(cipStorageCenter.getString(k, null, config.scope));
                    } else {
                        ReadableType type = values.getType(i);
                        switch (type) {
                            case Boolean:
                                wk.pushBoolean(cipStorageCenter.getBoolean(k, values.getBoolean(i), config.scope));
                                break;
                            case Number:
                                wk.pushDouble(cipStorageCenter.getDouble(k, values.getDouble(i), config.scope));
                                break;
                            case String:
                                wk.pushString(cipStorageCenter.getString(k, values.getString(i), config.scope));
                                break;
                            // Null, Map and Array defaults can't seed a typed getter, so these
                            // keys are read as strings with a null default.
                            default:
                                wk.pushString(cipStorageCenter.getString(k, null, config.scope));
                                break;
                        }
                    }
                }
            }
            promise.resolve(wk);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Writes many keys, pairing key i with values[i] and pushing the store's boolean for each key.
     * Numbers always go through setDouble, so 3 is stored as the double 3.0. A key with no value,
     * because values is null or shorter, is written as a null string.
     */
    @ReactMethod
    public void batchSetValues(String packageName, ReadableArray keys, ReadableArray values, ReadableMap params, Promise promise) {

        if (PatchProxy.isSupport(new Object[]{packageName, keys, values, params, promise}, this, changeQuickRedirect, 987520)) {
            PatchProxy.accessDispatch(new Object[]{packageName, keys, values, params, promise}, this, changeQuickRedirect, 987520);
            return;
        }
        if (TextUtils.isEmpty(packageName) || keys == null) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            RequestConfig config = new RequestConfig(params);
            CIPStorageCenter cipStorageCenter = getCIPStorageCenter(packageName, config.mode);
            WritableArray wk = Arguments.createArray();
            int count = values == null ? 0 : values.size();
            List<Object> lk = JsonUtils.toList(keys);
            for (int i = 0; i < lk.size(); i++) {
                Object key = lk.get(i);
                // A null key writes nothing yet reports true, unlike batchRemove and batchIsExist,
                // which report false for a null key.
                if (key == null) {
                    wk.pushBoolean(true);
                    continue;
                } else {
                    String k = key.toString();
                    if (count == 0 || i >= count) {
                        wk.pushBoolean(cipStorageCenter.setString(k, null, config.scope));
                    } else {
                        ReadableType type = values.getType(i);
                        switch (type) {
                            case Boolean:
                                wk.pushBoolean(cipStorageCenter.setBoolean(k, values.getBoolean(i), config.scope));
                                break;
                            case Number:
                                wk.pushBoolean(cipStorageCenter.setDouble(k, values.getDouble(i), config.scope));
                                break;
                            case String:
                                wk.pushBoolean(cipStorageCenter.setString(k, values.getString(i), config.scope));
                                break;
                            // An explicit JavaScript null is written as a null string, the same as
                            // a key with no value at all.
                            case Null:
                                wk.pushBoolean(cipStorageCenter.setString(k, null, config.scope));
                                break;
                            // Map and Array values are not written and report false.
                            default:
                                wk.pushBoolean(false);
                                break;
                        }
                    }
                }
            }
            promise.resolve(wk);
        } catch (Exception e) {
            // An exception mid-loop rejects the whole call; writes made to earlier keys are not
            // undone by this code.
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Turns the optional params map from JavaScript into the mode and scope that each storage call
     * passes to CIPStorageCenter; both fields are set once, in the constructor.
     */
    private static class RequestConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * One of the five CIPStorageConfig constants chosen below, passed as the scope argument of
         * every store operation.
         */
        public CIPStorageConfig scope;
        /**
         * Passed with the name to CIPStorageCenter.instance and used in the cache key, so each
         * mode gets its own center.
         */
        public int mode;

        public RequestConfig(ReadableMap params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 3761434)) {
                PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 3761434);
                return;
            }

            // A null map gives DEFAULT and mode 1, but an empty map takes the else branch and
            // gives mode 1 with STORAGE_NON_USER, so null and {} can select different scopes.
            if (params == null) {
                scope = CIPStorageConfig.DEFAULT;
                mode = 1;
            } else {
                if (params.hasKey("mode")) {
                    // Read with getInt; there is no range check here, so any int from JavaScript
                    // reaches CIPStorageCenter.instance.
                    mode = params.getInt("mode");
                } else {
                    mode = 1;
                }

                // isStorage defaults to true and isUserRelated to false; together the two flags
                // pick one of four scopes, e.g. {isStorage: false, isUserRelated: true} gives
                // NON_STORAGE_USER.
                boolean isStorage = true;
                if (params.hasKey("isStorage")) {
                    isStorage = params.getBoolean("isStorage");
                }

                boolean isUserRelated = false;
                if (params.hasKey("isUserRelated")) {
                    isUserRelated = params.getBoolean("isUserRelated");
                }

                if (isStorage) {
                    if (isUserRelated) {
                        scope = CIPStorageConfig.STORAGE_USER;
                    } else {
                        scope = CIPStorageConfig.STORAGE_NON_USER;
                    }
                } else {
                    if (isUserRelated) {
                        scope = CIPStorageConfig.NON_STORAGE_USER;
                    } else {
                        scope = CIPStorageConfig.NON_STORAGE_NON_USER;
                    }
                }
            }
        }
    }
}
