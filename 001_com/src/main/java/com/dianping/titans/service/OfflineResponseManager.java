/*
 * Keeps an on-disk cache of offline web bundles up to date: it asks a bundle server which scopes
 * changed, downloads full or diff bundles, unpacks them into per-scope directories and records
 * each resource in CacheManager. An update starts at triggerOfflineBundleUpdate, which queues a
 * replay of leftover temp files and an OfflineBundleUpdateTask on the IO thread. The task sends
 * one server request for all its scopes. For each result it then reports "latest", unregisters the
 * scope, or runs a download flow whose callbacks end in parseAndSave. Writes and deletes of single
 * cache files take a per-key write flag from ResourceRWGuarder. triggerSpaceClean trims the cache
 * scope by scope once it grows past 100 MiB, and latestBundleHash is static state shared per
 * scope.
 */
package com.dianping.titans.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.titans.offline.service.OfflineConfigManager;
import com.dianping.titans.utils.Constants;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBRuntime;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.util.EnvUtil;
import com.sankuai.meituan.bundle.service.a;
import com.sankuai.meituan.bundle.service.g;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.titans.b;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OfflineResponseManager {
    /**
     * Result codes carried by the SWException handed to request listeners; in this class success
     * is reported with a null error rather than a code.
     */
    public static final int ERROR_BUNDLE_SUCCEED = 0;
    public static final int ERROR_BUNDLE_INFO = 2000;
    public static final int LATEST_BUNDLE = 2001;
    public static final int ERROR_BUNDLE_AUTO_UNREGISTER = 2002;
    public static final int ERROR_BUNDLE_DOWNLOAD = 2003;
    public static final int ERROR_BUNDLE_DIFF = 2004;
    public static final int ERROR_BUNDLE_REGISTER = 2005;
    public static final int ERROR_BUNDLE_OTHER = 2019;
    /**
     * Last known bundle hash per scope: written from the local zip0Hash before the server call,
     * then overwritten with the server's zip0Hash for results whose status is positive.
     */
    private static Map<String, String> latestBundleHash = new ConcurrentHashMap<>();
    private static final String TAG = "knb_orm";
    /**
     * 100 MiB = 104857600 bytes triggers cleaning; cleaning then stops once usage falls below 75
     * MiB = 78643200 bytes, so one pass frees at least 25 MiB.
     */
    private static final long MAX_CACHE_SIZE = 100 * 1024 * 1024;
    private static final long CLEAN_THRESHOLD_CACHE_SIZE = 75 * 1024 * 1024;

    public OfflineResponseManager() {
    }

    /**
     * Returns null for a scope never set, and "" for a scope set with a null hash.
     */
    public static String getLatestBundleHash(String scope) {
        return latestBundleHash.get(scope);
    }

    public static void setLatestBundleHash(String key, String value) {
        // ConcurrentHashMap rejects null values, so a missing hash is stored as the empty string
        // instead.
        latestBundleHash.put(key, value != null ? value : "");
    }

    public static boolean triggerOfflineBundleUpdate(Context context, OffBundleRequest request) {
        // A null request yields false without starting the runtime.
        return (request != null) && triggerOfflineBundleUpdate(context, Collections.singletonList(request));
    }

    /**
     * Returns true only when the update task was accepted by the IO executor; false for null or
     * empty input, a failed ServiceWorkerManager setup, or the "switch_using_offline" config
     * turned off.
     */
    public static boolean triggerOfflineBundleUpdate(Context context, List<OffBundleRequest> requests) {
        boolean ok = false;

        if ((requests != null) && (!requests.isEmpty())) {
            if (ServiceWorkerManager.createInstance(context)) {
                // The runtime needs the context before the config lookup and the executor calls
                // below.
                KNBRuntime.getRuntime().setContext(context);
                if (KNBConfig.getBooleanConfig("switch_using_offline", true)) {
                    KNBRuntime runtime = KNBRuntime.getRuntime();

                    // The retry of leftover temp files is submitted before the update task; its
                    // own result is not part of the return value.
                    runtime.executeOnIOThread(new RetryUpdateRunnable());
                    ok = runtime.executeOnIOThread(new OfflineBundleUpdateTask(requests));
                }
            }
        }

        return ok;
    }

    /**
     * Runs entirely on the thread pool and swallows every failure, logging it only in debug
     * builds.
     */
    public static void triggerSpaceClean(Context context) {
        if (ServiceWorkerManager.createInstance(context)) {
            KNBRuntime.getRuntime().executeOnThreadPool(new Runnable() {
                @Override
                public void run() {
                    try {
                        File base = FileUtil.getBaseDir();
                        // Only loose files directly under the base directory are removed; scope
                        // directories are handled by the size-based pass below.
                        File[] list = base.listFiles(new FileFilter() {
                            @Override
                            public boolean accept(File pathname) {
                                return pathname.isFile();
                            }
                        });

                        if (list != null) {
                            for (File file : list) {
                                file.delete();
                            }
                        }

                        long size = FileUtil.getFileSize(base);
                        File tmpDir = FileUtil.getTmpDir();
                        long tmpSize = FileUtil.getFileSize(tmpDir);

                        // Deleting the temp directory is queued on the IO thread, so its size is
                        // subtracted up front rather than measured after deletion.
                        if (tmpSize > 0) {
                            KNBRuntime.getRuntime().executeOnIOThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        FileUtil.deleteFileForce(FileUtil.getTmpDir());
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            size -= tmpSize;
                        }

                        // Example: base holds 120 MiB of which 10 MiB is temp, leaving 110 MiB;
                        // that is over 100 MiB, so scopes are freed until the total drops under 75
                        // MiB.
                        if (size > MAX_CACHE_SIZE) {
                            CacheManager manager = CacheManager.getInstance();

                            // Free scopes one by one until the cache drops below the threshold
                            for (String scope : manager.getScopeUsage()) {
                                // First pass frees only the scope's loose cache files and keeps
                                // its bundle; only if that is not enough is the bundle removed as
                                // well, and the scope's usage record is dropped only after both
                                // passes.
                                size -= deleteScopeCacheFile(scope, false);
                                if (size < CLEAN_THRESHOLD_CACHE_SIZE) {
                                    break;
                                }

                                size -= deleteScopeCacheFile(scope, true);
                                if (size < CLEAN_THRESHOLD_CACHE_SIZE) {
                                    break;
                                } else {
                                    manager.removeUsage(scope);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        if (KNBWebManager.isDebug()) {
                            Log.e(TAG, null, e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns the bytes it frees for the scope, or 0 when the scope directory does not exist; the
     * bundle directory is counted in full even though its deletion runs later on the IO thread.
     */
    private static long deleteScopeCacheFile(String scope, boolean bundle) throws IOException {
        long size = 0;
        File dir = FileUtil.getScopeDir(scope);

        if (!dir.exists()) {
            return size;
        }

        // The bundle size is measured before the asynchronous delete is queued, since afterwards
        // it could already be gone.
        if (bundle) {
            final File bundleDir = FileUtil.getOffBundleDir(scope);
            long bundleSize = FileUtil.getFileSize(bundleDir);

            size += bundleSize;

            KNBRuntime.getRuntime().executeOnIOThread(new Runnable() {
                @Override
                public void run() {
                    FileUtil.deleteFileForce(bundleDir);
                }
            });
        }

        for (File file : dir.listFiles()) {
            // Subdirectories are skipped here; the bundle directory is only removed through the
            // bundle branch above.
            if (!file.isDirectory()) {
                String key = file.getName();
                long fileSize = file.length();

                // The write flag is taken only if no one else holds it; a file being written is
                // skipped and its size is not counted.
                if (ResourceRWGuarder.checkAndSetWrite(key, false, true)) {
                    try {
                        if (file.delete()) {
                            size += fileSize;
                            // The cache record is removed only when the file really went away, so
                            // the record and the disk stay in step.
                            CacheManager.getInstance().removeCacheInfo(scope, key);
                        }
                    } finally {
                        // Releases the flag taken above even if delete or removeCacheInfo throws.
                        ResourceRWGuarder.checkAndSetWrite(key, true, false);
                    }
                }
            }
        }

        return size;
    }

    /**
     * Removes the whole scope, bundle included, on the thread pool; errors are logged only in
     * debug builds.
     */
    public static void clearScopeAsync(final String scope) {
        KNBRuntime.getRuntime().executeOnThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    deleteScopeCacheFile(scope, true);
                } catch (Throwable e) {
                    if (KNBWebManager.isDebug()) {
                        Log.e(TAG, null, e);
                    }
                }
            }
        });
    }

    /**
     * True when there is no cached entry for the response's URL or its stamp is strictly newer;
     * e.g. stamp 200 against a cached 150 is true, while equal stamps give false.
     */
    private static boolean isOfflineResponseYounger(NetResult.OffBundleResInfo response,
                                                    String scope) {
        boolean ok = false;

        if (response != null) {
            CacheManager manager = CacheManager.getInstance();
            CacheInfo info = manager.getCacheInfo(scope, FileUtil.getCacheKey(response.url,
                    false));

            ok = (info == null || response.stamp > info.stamp);
        }

        return ok;
    }

    /**
     * The input stream is always closed here, even when the write flag for the key is busy and
     * nothing is written.
     */
    public static boolean write2cacheWithCloseStream(InputStream input, CacheInfo info) {
        boolean ok = false;

        try {
            String scope = info.scope;
            String key = info.key;

            // Returns false without writing when another writer holds this key.
            if (ResourceRWGuarder.checkAndSetWrite(key, false, true)) {
                try {
                    File dir = FileUtil.getScopeDir(scope);
                    File output = new File(dir, key);

                    FileUtil.writeFileWithClose(output, input);
                    // The cache record is saved only after the file content is fully written, so a
                    // record never points at a half-written file.
                    CacheManager.getInstance().saveCacheInfo(info);
                    ok = true;
                } catch (Throwable e) {
                    if (KNBWebManager.isDebug()) {
                        Log.e(TAG, null, e);
                    }
                } finally {
                    ResourceRWGuarder.checkAndSetWrite(key, true, false);
                }
            }
        } finally {
            Util.closeCloseable(input);
        }

        return ok;
    }

    /**
     * Null for an empty scope, an unknown scope, or a stored bundle without a hash.
     */
    public static OffBundleInfo getOfflineBundleInfo(String scope) {
        OffBundleInfo info = null;

        if (!TextUtils.isEmpty(scope)) {
            NetResult.OffBundle bundle = CacheManager.getInstance().getOffBundleInfo(scope);

            if (bundle != null && !TextUtils.isEmpty(bundle.hash)) {
                info = new OffBundleInfo(bundle.scope, bundle.group, bundle.hash, bundle.size);
            }
        }

        return info;
    }

    /**
     * Single-use job that holds the pending requests as map keys (values are always null) and
     * removes each one as its outcome is reported.
     */
    private static class OfflineBundleUpdateTask implements Runnable {
        public HashMap<OffBundleRequest, Object> requests;
        public long startStamp;
        public Api api;

        /**
         * Each request becomes a key here, so equal requests collapse into one entry.
         */
        public OfflineBundleUpdateTask(List<OffBundleRequest> requests) {
            this.requests = new HashMap<>();

            for (int i = 0, count = requests.size(); i < count; ++i) {
                this.requests.put(requests.get(i), null);
                b.a().a(3, requests.get(i).getScope(), 0);
            }

            this.api = ServiceWorkerManager.getInstance().getRetrofit().create(Api.class);
        }

        /**
         * Iterates a copy of the keys because notifyAndRemove removes entries from the map while
         * looping.
         */
        private void notifyAndRemoveAll(Throwable e) {
            if (!requests.isEmpty()) {
                HashSet<OffBundleRequest> keys = new HashSet<>(requests.keySet());
                Iterator<OffBundleRequest> iterator = keys.iterator();

                while (iterator.hasNext()) {
                    notifyAndRemove(iterator.next(), e);
                }
            }
        }

        /**
         * Final step for a request: a failed request that asked for auto-registration has its
         * scope unregistered, then the listener gets the error (null on success) and the request
         * leaves the map.
         */
        private void notifyAndRemove(OffBundleRequest request, Throwable e) {
            if (KNBWebManager.isDebug() && e != null) {
                Log.e(TAG, request.scope + "-" + request.group + " update error:" + e.getMessage());
            }

            if (request.autoRegister && e != null) {
                ServiceWorkerManager.getInstance().unregister(request.scope);
            }

            OffBundleRequest.IRequestListener listener = request.listener;

            if (listener != null) {
                listener.onFinished(request, e);
            }

            requests.remove(request);
        }

        /**
         * Patches the locally stored bundle, identified by request.hash, with the server's diff to
         * produce the bundle with the new hash; both callbacks finish the request, on success
         * through parseAndSave.
         */
        private void diffFlow(String url, final NetResult.OffBundle bundle,
                              final OffBundleRequest request) throws IOException {

            a diff = new a();
            diff.a = bundle.diff.hash;
            diff.b = bundle.diff.url;
            diff.c = bundle.diff.size;

            a oldFile = new a();
            oldFile.a = request.hash;

            a newFile = new a();
            newFile.a = bundle.hash;

            g options = new g();
            options.a = true;

            com.sankuai.meituan.bundle.service.b.a(100, diff, newFile, oldFile, options,
                    new com.sankuai.meituan.bundle.service.b.a() {
                @Override
                public void onFailed(int errCode) {
                    int error;

                    // Library error 1 maps to 60, 8 to 61, 5 to 62 and anything else to -1; the
                    // request itself always fails with ERROR_BUNDLE_DIFF.
                    switch (errCode) {
                        case 1:
                            error = 60;
                            break;
                        case 8:
                            error = 61;
                            break;
                        case 5:
                            error = 62;
                            break;
                        default:
                            error = -1;
                    }

                    b.a().a(6, request.getScope(), error);

                    Log.e("knb_orm", "onFailed" + errCode);
                    notifyAndRemove(request, new SWException(OfflineResponseManager.ERROR_BUNDLE_DIFF,
                            "patch failed"));
                }

                @Override
                public void onSuccess(File file) {
                    Log.e("knb_orm", "onSuccess: " + file);
                    b.a().a(6, request.getScope(), 0);
                    parseAndSave(bundle, request, file);
                }
            });
        }

        /**
         * Full-download path, used when no usable local hash exists or the server sent no diff
         * URL; the old hash given is the server's zip0Hash.
         */
        private void bundleFlow(final NetResult.OffBundle bundle,
                                final OffBundleRequest request) throws IOException {

            a newFile = new a();
            newFile.a = bundle.hash;
            newFile.b = bundle.url;

            a oldFile = new a();
            oldFile.a =  bundle.zip0Hash;

            g options = new g();
            options.a = true;

            com.sankuai.meituan.bundle.service.b.a(100, newFile, oldFile, options,
                    new com.sankuai.meituan.bundle.service.b.a() {
                @Override
                public void onFailed(int errCode) {
                    int error;

                    // Same mapping as the diff path without the 8 case: 1 to 60, 5 to 62, others
                    // -1; the request fails with ERROR_BUNDLE_DOWNLOAD.
                    if (errCode == 1) {
                        error = 60;
                    } else if (errCode == 5) {
                        error = 62;
                    } else {
                        error = -1;
                    }

                    b.a().a(6, request.getScope(), error);

                    if (KNBWebManager.isDebug()) {
                        Log.e("knb_orm", "onFailed" + errCode);
                    }

                    notifyAndRemove(request, new SWException(ERROR_BUNDLE_DOWNLOAD, "bundle failed ;errCode=" + errCode));
                }

                @Override
                public void onSuccess(File file) {
                    if (KNBWebManager.isDebug()) {
                        Log.e("knb_orm", "onSuccess: " + file);
                    }

                    b.a().a(6, request.getScope(), 0);
                    parseAndSave(bundle, request, file);
                }
            });
        }

        /**
         * Replaces the scope directory with the downloaded output, then walks it with
         * OfflineBundleParser to record every resource in the cache.
         */
        private void parseAndSave(NetResult.OffBundle bundle, OffBundleRequest request,
                                  File file) {
            try {
                String scope = request.scope;
                File scopeDir = FileUtil.getScopeDir(scope);

                // Any old scope content is removed first so the rename can take its place.
                if (scopeDir.exists()) {
                    FileUtil.deleteFileForce(scopeDir);
                }

                file.renameTo(scopeDir);

                OfflineBundleParser.parse(scope, request.group, scopeDir, new OfflineBundleParser.ICallback() {
                    @Override
                    public void onResponse(final NetResult.OffBundleResInfo response,
                                           File file) {
                        CacheManager manager = CacheManager.getInstance();
                        CacheInfo cacheInfo = response.asCacheInfo();

                        manager.saveCacheInfo(cacheInfo);
                        // Each resource file is renamed to its cache key, the name the cache
                        // lookups and deleteScopeCacheFile use.
                        file.renameTo(new File(file.getParent(), cacheInfo.key));
                    }

                    @Override
                    public void onFinish(List<ServiceConfig> configs) {
                        // Without auto-registration this always counts as success; with it, a
                        // failed register ends the request with ERROR_BUNDLE_REGISTER.
                        if (!request.autoRegister || ServiceWorkerManager.getInstance().register(request.scope, configs)) {
                            b.a().a(7, scope, 0);
                        } else {
                            b.a().a(7, scope, 70);
                            notifyAndRemove(request, new SWException(ERROR_BUNDLE_REGISTER, "register failed"));
                        }
                    }
                });

                // If onFinish already removed the request after a failed register, this check
                // stops a second notification and keeps the bundle info from being saved.
                if (requests.containsKey(request)) {
                    CacheManager.getInstance().saveOffBundleInfo(scope, bundle);
                    notifyAndRemove(request, null);
                }
            } catch (Exception e) {
                b.a().a(7, request.scope, 70);
                notifyAndRemove(request, new SWException(ERROR_BUNDLE_DIFF, e));
            }
        }

        /**
         * Builds one server query covering every pending request, then fills bundleInfos with the
         * server's answers; returns false after failing all remaining requests when the call or
         * its reply is unusable.
         */
        private boolean fetchLastBundleInfo(List<NetResult.OffBundle> bundleInfos) throws IOException, JSONException {
            final int bundleNetError = ERROR_BUNDLE_INFO;
            NetResult.OffBundleResult results = null;
            Throwable error = null;

            CacheManager cacheManager = CacheManager.getInstance();
            JSONArray bundles = new JSONArray();

            // Iterate over a copy, requests with an empty scope are removed inside the loop
            for (OffBundleRequest request : new HashSet<>(requests.keySet())) {
                String scope = request.scope;

                // A request without a scope cannot be matched to a result, so it fails at once and
                // is left out of the query.
                if (TextUtils.isEmpty(scope)) {
                    notifyAndRemove(request, new RuntimeException("empty scope"));
                    continue;
                }

                String group = request.group;

                // The default group is written back into the request so findRequest can later
                // match it against the server's group.
                if (TextUtils.isEmpty(group)) {
                    group = "default";
                    request.group = group;
                }

                String hash;

                NetResult.OffBundle bundleInfo = cacheManager.getOffBundleInfo(scope);

                // The local zip0Hash is used only if the static check in
                // com.sankuai.meituan.bundle.service.b accepts it; otherwise hash becomes null and
                // the request falls back to a full download.
                hash =  bundleInfo == null ? null : bundleInfo.zip0Hash;

                if (!TextUtils.isEmpty(hash)) {

                    a file = new a();
                    file.a = hash;
                    if (!com.sankuai.meituan.bundle.service.b.a(100, file)) {
                        hash = null;
                    }
                }

                // A diff is attempted only when a usable local hash exists; run may still turn
                // this off if the server offers no diff.
                request.isDiffUpdate = !TextUtils.isEmpty(hash);
                request.hash = hash;

                JSONObject bundle = new JSONObject();
                bundle.put("scope", scope);
                bundle.put("group", group);
                // JSONObject.put with a null value removes the key, so scopes without a usable
                // hash send no "hash" field.
                bundle.put("hash", hash);

                setLatestBundleHash(scope, hash);

                bundles.put(bundle);
            }

            // the groups set above change the requests' hash codes: key the map by them again
            requests = new HashMap<>(requests);
            JSONObject param = new JSONObject();
            param.put("data", bundles);

            String url;

            if (KNBWebManager.isDebug() || EnvUtil.self().debugTitans()) {
                url = "http://bundle-server.example/bundles/v2";
            } else {
                url = Constants.BUNDLE_URL;
            }

            // Synchronous call; this runs on the IO thread started by triggerOfflineBundleUpdate.
            Response<NetResult.OffBundleResult> response = api.getOffBundles(url, param).execute();

            // Each failure case maps to ERROR_BUNDLE_INFO with its own message; a body is accepted
            // only with status 1 and a non-null result list.
            if (response == null) {
                error = new SWException(bundleNetError, "no response");
            } else if (!response.isSuccessful()) {
                error = new SWException(bundleNetError, "server failed: " + response.code());
            } else {
                results = response.body();

                if (results == null) {
                    error = new SWException(bundleNetError, "no bundle");
                } else if (results.status != 1) {
                    error = new SWException(bundleNetError, "status error: " + results.status);
                } else if (results.result == null) {
                    error = new SWException(bundleNetError, "no result");
                } else {
                    error = null;
                }
            }

            if (error == null) {
                // Only results with positive status update the shared hash; status 0 ("latest")
                // and -1 leave the value recorded before the call.
                for (NetResult.OffBundle info : results.result) {
                    if (info.status > 0) {
                        setLatestBundleHash(info.scope, info.zip0Hash);
                    }
                }

                bundleInfos.addAll(results.result);

                return true;
            } else {
                notifyAndRemoveAll(error);
            }

            return false;
        }

        /**
         * Linear search by scope and group; relies on every remaining request having non-null
         * scope and group, which fetchLastBundleInfo ensures.
         */
        private OffBundleRequest findRequest(String scope, String group) {
            for (OffBundleRequest request : requests.keySet()) {
                if (request.scope.equals(scope) && request.group.equals(group)) {
                    return request;
                }
            }

            return null;
        }

        /**
         * Status 0 means already latest, -1 means unregister, any other value starts a download;
         * any throwable fails every request still pending.
         */
        @Override
        public void run() {
            try {
                b titans = b.a();
                startStamp = System.currentTimeMillis();

                List<NetResult.OffBundle> bundleInfos = new ArrayList<>(requests.size());
                boolean ok = fetchLastBundleInfo(bundleInfos);

                if (!ok) {
                    return;
                }

                for (int i = 0, count = bundleInfos.size(); i < count; ++i) {
                    NetResult.OffBundle info = bundleInfos.get(i);
                    OffBundleRequest request = findRequest(info.scope, info.group);

                    // Results for scopes or groups not asked for, or already finished, are
                    // ignored.
                    if (request == null) {
                        continue;
                    }

                    OfflineConfigManager.setLastUpdateByScope(request.scope);

                    switch (info.status) {
                        // Finished without notifyAndRemove, since its non-null error would
                        // unregister an auto-registered scope that is in fact up to date.
                        case 0:
                            titans.a(4, info.scope, 40);
                            OffBundleRequest.IRequestListener latestListener = request.listener;
                            if (latestListener != null) {
                                latestListener.onFinished(request, new SWException(LATEST_BUNDLE, "latest"));
                            }
                            requests.remove(request);
                            break;
                        case -1:
                            titans.a(4, info.scope, 42);
                            // The unregister outcome is passed along only as the message text; the
                            // code is ERROR_BUNDLE_AUTO_UNREGISTER either way.
                            boolean succeed = ServiceWorkerManager.getInstance().unregister(info.scope);
                            notifyAndRemove(request, new SWException(ERROR_BUNDLE_AUTO_UNREGISTER,
                                    succeed ? "succeed" : "failed"));
                            break;
                        default:
                            titans.a(4, info.scope, 41);

                            NetResult.OffBundleDiff diff = info.diff;

                            // Falls back to a full download when the server sent no diff or the
                            // diff has no URL.
                            if (request.isDiffUpdate && (diff == null || TextUtils.isEmpty(diff.url))) {
                                request.isDiffUpdate = false;
                            }

                            titans.a(5, request.getScope(), 0);

                            if (request.isDiffUpdate) {
                                diffFlow(diff.url, info, request);
                            } else {
                                bundleFlow(info, request);
                            }

                            break;
                    }
                }
            } catch (Throwable e) {
                notifyAndRemoveAll(e);
            }
        }
    }

    /**
     * Replays resource files left in the temp directory by an earlier run, moving them into the
     * cache when they are newer than the cached copy.
     */
    private static class RetryUpdateRunnable implements Runnable {
        @Override
        public void run() {
            try {
                File tmp = FileUtil.getTmpDir();
                File[] array = tmp.listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String name) {
                        // Names starting with "off-bundle-" are left out, so they are never
                        // replayed or deleted by this loop.
                        return !name.startsWith("off-bundle-");
                    }
                });

                // With nothing to replay, the whole temp directory is removed.
                if (array == null || array.length < 1) {
                    FileUtil.deleteFileForce(tmp);
                    return;
                }

                File info = FileUtil.getTmpOffBundleInfoFile();
                String json = FileUtil.readFile(info);

                // The info file maps each temp file name to its serialized OffBundleResInfo.
                JSONObject object = new JSONObject(json);
                JSONObject remainder = new JSONObject();

                for (int i = 0, length = array.length; i < length; ++i) {
                    File file = array[i];
                    // true when the temp file is no longer needed and can be deleted
                    boolean retry = true;
                    NetResult.OffBundleResInfo response =
                            Util.fromJson(object.optString(file.getName()),
                                    NetResult.OffBundleResInfo.class);

                    // A file with no readable entry cannot be replayed and is deleted; a file that
                    // is not newer than the cache also keeps retry true and is deleted.
                    if (response == null) {
                        retry = true;
                    } else if (isOfflineResponseYounger(response, response.scope)) {
                        // write2cacheWithCloseStream closes this stream itself; on failure the
                        // file is kept and its entry carried into the remainder for the next run.
                        if (!write2cacheWithCloseStream(new FileInputStream(file),
                                response.asCacheInfo())) {
                            retry = false;
                            remainder.put(file.getName(), response.toString());
                        } else {
                            retry = true;
                        }
                    }

                    if (retry) {
                        file.delete();
                    }
                }

                info = FileUtil.getTmpOffBundleInfoFile();
                // The info file is rewritten with only the kept entries, dropping those for files
                // deleted above.
                FileUtil.writeFile(info, remainder.toString());

                if (remainder.length() > 0) {
                    Log.w(TAG, "retry remain: " + remainder);
                }
            } catch (Exception e) {
                if (KNBWebManager.isDebug()) {
                    Log.e(TAG, null, e);
                }
            }
        }
    }
}
