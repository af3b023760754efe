/*
 * Fetches a per-id domain whitelist record from a remote service, keeps it in a concurrent
 * in-memory map, and mirrors it in SharedPreferences as one JSON object keyed by id.
 * requestDomains is the entry point: it puts an empty DomainResult marker into resultCache so
 * later calls for the same id return early, then fetchDomains enqueues an asynchronous GET. The
 * success callback parses the response's "data" object and passes it to putResult, which replaces
 * the marker; persistResult then rewrites the stored map, dropping the entry with the smallest
 * timestamp when it grows past MAX_CACHE. getResult reads memory first and falls back to the
 * stored copy when the cached record's mscId differs from the requested id, which is the case for
 * the empty marker. remove clears only the in-memory entry, so the stored copy is kept.
 */
package com.meituan.msc.modules.engine.requestPrefetch;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msc.common.utils.JsonUtils;
import com.meituan.msc.extern.CallFactoryProvider;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;
import com.sankuai.meituan.retrofit2.RetrofitCall;
import com.sankuai.meituan.retrofit2.raw.ResponseCall.ResponseCallFactory;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class DomainWhiteListManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "DomainWhiteListManager";
    /**
     * Limit on entries kept in the persisted map; persistResult evicts one entry once an insert
     * brings the map to six.
     */
    private static final int MAX_CACHE = 5;
    /**
     * Shared by callers and the network callback thread; a value may be an empty marker
     * DomainResult (mscId "") while its fetch is still in flight.
     */
    public static final Map<String, DomainResult> resultCache; // 内存缓存（Map结构，key=appId）
    /**
     * SharedPreferences key under which the whole id-to-JSON map is stored as one JSON object
     * string.
     */
    private static final String KEY_RESULT = "domain_white_list";

    static {
        PaladinLoader.load(7790588955140550356L);
        resultCache = new ConcurrentHashMap<>();
    }
    // 添加全局缓存并持久化
    private static void putResult(String mscId, DomainResult result) {
        Object[] objArr = {mscId, result};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports support for this call, accessDispatch handles it and the body
        // below is skipped; the other guarded methods in these files open the same way.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5324597)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5324597);
            return;
        }
        // Replaces any empty marker set by requestDomains; the stored record's mscId comes from
        // the response, so getResult serves it from memory only when the server echoes the
        // requested id.
        resultCache.put(mscId, result);
        persistResult(mscId, result); // 写磁盘：SharedPreferences（JSON 存储 DomainResult）驱逐策略：超过 MAX_CACHE 后，按 timestamp 删除最旧 appId
    }
    // 清理内存缓存
    public static void remove(String mscId) {
        Object[] objArr = {mscId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 9582795)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 9582795);
            return;
        }
        // Empty or null ids are ignored; ConcurrentHashMap rejects null keys, so without this
        // guard the get below would throw.
        if (TextUtils.isEmpty(mscId)) return;
        if (resultCache.get(mscId) != null) {
            resultCache.remove(mscId);
        }
    }
    /**
     * 网络请求拉取domain_white_list
     */
    private static void fetchDomains(String mscId) {
        Object[] objArr = {mscId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 14127782)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 14127782);
            return;
        }
        // The id is sent as the mscId query parameter of a GET with no request body.
        String url = "https://dd.service.example/api/msc/outer/moreDataPage?mscId=" + mscId;
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.method("GET");
        builder.header("content-type", "application/json; charset=UTF-8");
        ResponseCallFactory f = CallFactoryProvider.getCallFactory(false);
        RetrofitCall call = new RetrofitCall(f, Collections.emptyList()); // 发起异步请求
        Call<ResponseBody> newCall = call.newCall(builder.build());
        // enqueue returns at once and the callback runs later, so until onResponse stores a
        // result, callers see only the empty marker.
        newCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // A non-successful response or a null body falls through with nothing logged,
                // leaving the marker in resultCache, so requestDomains will not fetch this id
                // again until remove clears it.
                if (response.isSuccessful() && response.body() != null) {
                    // try-with-resources closes the body after reading, also when reading or
                    // parsing throws.
                    try (ResponseBody body = response.body()) {
                        String json = body.string();
                        DomainResult result = parseResponse(json);
                        if (result != null) {
                            // 更新缓存
                            putResult(mscId, result);
                            // Returning here skips the warning below, which is reached only when
                            // parseResponse returns null or reading the body threw.
                            return;
                        }
                    } catch (Exception e) {
                        MSCLog.error(TAG, "Error reading response body for appId=" + mscId, e);
                    }
                    MSCLog.warn(TAG, "Failed to parse domains whitelist for appId=" + mscId);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // Transport failures are only logged; the empty marker stays in resultCache.
                MSCLog.error(TAG, "Failed to fetch domains whitelist for appId=" + mscId, t);
            }
        });
    }

    /**
     * 获取返回结果信息
     */
    @Nullable
    public static DomainResult getResult(String mscId) {
        Object[] objArr = {mscId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3451632)) {
            return (DomainResult) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3451632);
        }
        if (TextUtils.isEmpty(mscId)) return null;
        DomainResult result = resultCache.get(mscId);
        // An empty marker has mscId "" and a fetched record carries the server's mscId, so this
        // check fails for markers and for mismatched ids, and the stored copy is read instead;
        // that copy may be null and is not put back into memory.
        if (result != null && TextUtils.equals(result.mscId, mscId)) {
            return result;
        }
        // 读 SharedPreferences（JSON String -> DomainResult）
        return loadFromPrefs(mscId);
    }
    /**
     * 从 SharedPreferences 加载缓存
     */
    public static DomainResult loadFromPrefs(String appId) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{appId}, null, changeQuickRedirect2, 4378814)) {
            return (DomainResult) PatchProxy.accessDispatch(new Object[]{appId}, null, changeQuickRedirect2, 4378814);
        }
        // Stays null when the id has no stored entry, because GSON's fromJson returns null for a
        // null string; a parse error is logged and also yields null.
        DomainResult result = null;
        try {
            // The whole stored JSON is re-read and parsed on every call.
            Map<String, String> resultMap = loadPrefsMap();
            String resultStr = resultMap.get(appId);
            result = JsonUtils.GSON.fromJson(resultStr, DomainResult.class);
        } catch (Exception e) {
            MSCLog.error(TAG, "Error getting domain white list from SP for appId=" + appId, e);
        }
        return result;
    }
    /**
     * 从 SharedPreferences 读取整个 map
     */
    private static Map<String, String> loadPrefsMap() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect2, 15834833)) {
            return (Map) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect2, 15834833);
        }
        // When the key is absent the default is empty, so parsing is skipped and an empty map is
        // returned.
        String jsonStr = MSCEnvHelper.getDefaultSharedPreferences().getString(KEY_RESULT, "");
        // 解析 JSON -> Map<String, String>
        Map<String, String> map = new ConcurrentHashMap<>();
        if (!TextUtils.isEmpty(jsonStr)) {
            try {
                JSONObject jsonObject = new JSONObject(jsonStr);
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each value is the GSON JSON of one DomainResult, as saveToPrefs wrote it.
                    String result = jsonObject.optString(key);
                    map.put(key, result);
                }
            } catch (JSONException e) {
                // A corrupt stored string fails in the JSONObject constructor before any key is
                // read, so the result is an empty map and the next persistResult overwrites the
                // stored data with just the new entry.
                MSCLog.error(TAG, "Error parsing domain white list from SP", e);
            }
        }
        return map;
    }
    /**
     * 从 JSON 响应中解析 DomainResult
     */
    private static DomainResult parseResponse(String body) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{body}, null, changeQuickRedirect2, 12363093)) {
            return (DomainResult) PatchProxy.accessDispatch(new Object[]{body}, null, changeQuickRedirect2, 12363093);
        }
        try {
            if (TextUtils.isEmpty(body)) return null;
            DomainResult domainResult = new DomainResult();
            JSONObject json = new JSONObject(body);
            // Only the "data" object is read; for example
            // {"data":{"mscId":"a","domains":"x","domainCtrl":1}} gives mscId "a", domains "x",
            // domainCtrl 1; missing fields become "" or 0, and a response without "data" yields
            // null.
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                domainResult.mscId = data.optString("mscId");
                domainResult.domains = data.optString("domains");
                domainResult.domainCtrl = data.optInt("domainCtrl");
                // Local fetch time in milliseconds, which evictOldest uses to rank entries.
                domainResult.timestamp = System.currentTimeMillis();
                return domainResult;
            }
            return null;
        } catch (JSONException e) {
            MSCLog.error(TAG, "Error parsing domains from response", e);
        }
        return null;
    }

    /**
     * 持久化到 SharedPreferences（带驱逐策略）
     */
    private static void persistResult(String mscId, DomainResult result) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{mscId, result}, null, changeQuickRedirect2, 10473753)) {
            PatchProxy.accessDispatch(new Object[]{mscId, result}, null, changeQuickRedirect2, 10473753);
            return;
        }
        if (TextUtils.isEmpty(mscId) || result == null) return;

        String jsonStr = JsonUtils.GSON.toJson(result);
        // The whole stored map is read, updated and written back as one string.
        Map<String, String> resultMap = loadPrefsMap();
        // 更新
        resultMap.put(mscId, jsonStr);
        // 检查并驱逐最旧的（如果超过 MAX_CACHE）
        if (resultMap.size() > MAX_CACHE) {
            evictOldest(resultMap);
        }
        // 保存 map 到 SP
        saveToPrefs(resultMap);
    }
    /**
     * 驱逐最旧的 entry（基于 timestamp）
     */
    private static void evictOldest(Map<String, String> map) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect2, 10563971)) {
            PatchProxy.accessDispatch(new Object[]{map}, null, changeQuickRedirect2, 10563971);
            return;
        }
        String oldestAppId = null;
        // Starting at Long.MAX_VALUE lets the first entry that parses become the candidate; an
        // entry that parses to null is skipped.
        long oldestTime = Long.MAX_VALUE;

        for (Map.Entry<String, String> entry : map.entrySet()) {
            String mscId = entry.getKey();
            String jsonStr = entry.getValue();
            try {
                DomainResult result = JsonUtils.GSON.fromJson(jsonStr, DomainResult.class);
                // Strict less-than keeps the first entry met on equal timestamps, so the map's
                // iteration order decides the tie.
                if (result != null && result.timestamp < oldestTime) {
                    oldestTime = result.timestamp;
                    oldestAppId = mscId;
                }
            } catch (Exception e) {
                MSCLog.error(TAG, "Error parsing DomainResult for appId=" + mscId, e);
                // An entry that fails to parse is picked at once and the scan stops, so it is
                // removed ahead of older valid entries.
                oldestAppId = mscId;
                break;
            }
        }
        if (oldestAppId != null) {
            map.remove(oldestAppId);
        }
    }
    /**
     * 保存 map 到 SP
     */
    private static void saveToPrefs(Map<String, String> map) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect2, 6687653)) {
            PatchProxy.accessDispatch(new Object[]{map}, null, changeQuickRedirect2, 6687653);
            return;
        }
        try {
            // Values go in as JSON strings nested in the outer object, matching what loadPrefsMap
            // reads back with optString.
            JSONObject json = new JSONObject();
            for (Map.Entry<String, String> entry : map.entrySet()) {
                json.put(entry.getKey(), entry.getValue());
            }
            String jsonStr = json.toString();
            // apply() writes to disk asynchronously but updates the in-memory preferences at once,
            // so a following loadPrefsMap sees the new map.
            MSCEnvHelper.getDefaultSharedPreferences().edit().putString(KEY_RESULT, jsonStr).apply();
        } catch (Exception e) {
            MSCLog.error(TAG, "Error saving domain white list to SP", e);
        }
    }

    // 简单结构：mscId -> domains
    public static class DomainResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Taken from the response's data.mscId and compared by getResult against the requested id.
         */
        public String mscId;
        /**
         * Raw string from data.domains, kept unparsed.
         */
        public String domains;
        /**
         * From optInt, so 0 when the response lacks the field.
         */
        public int domainCtrl;
        /**
         * Milliseconds at parse time; 0 in the empty markers made by requestDomains.
         */
        public long timestamp;
        public DomainResult() {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 3967829)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 3967829);
                return;
            }
            // Empty strings instead of null let a new instance serve as the request-in-flight
            // marker, which getResult's equality check never matches for a non-empty id.
            this.mscId = "";
            this.domains = "";
        }
    }
    /**
     * 异步拉取对应的 domain_white_list，结果写入内存缓存并持久化到 SharedPreferences
     */
    public static void requestDomains(String mscId) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{mscId}, null, changeQuickRedirect2, 16126690)) {
            PatchProxy.accessDispatch(new Object[]{mscId}, null, changeQuickRedirect2, 16126690);
            return;
        }
        if (TextUtils.isEmpty(mscId)) {
            return;
        }
        DomainResult cachedResult = resultCache.get(mscId);
        // Any existing entry, whether a marker or a fetched record, prevents a new request; only
        // remove lets the id be fetched again.
        if (cachedResult != null) {
            return;
        }
        // 先占位，避免重复触发请求
        resultCache.put(mscId, new DomainResult());
        // The marker is put in before the fetch starts, so a second call made while the request is
        // in flight returns early.
        fetchDomains(mscId);
    }
}
