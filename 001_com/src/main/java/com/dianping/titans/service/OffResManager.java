/*
 * Downloads, applies and caches offline resource bundles for service-worker scopes, and trims
 * their disk cache. triggerOffBundleUpdate allows a new update only after
 * MIN_REQUEST_INTERVAL_MILLS have passed since the last accepted one, then queues a
 * RetryUpdateRunnable and an OffBundleUpdateTask on the IO thread. The task posts each scope's
 * stored bundle hash to the bundle server. For each returned bundle it reports no change,
 * unregisters the scope, or downloads a full bundle or a diff, parses it and writes the needed
 * resources into the scope cache. Resources that cannot be written stay in the tmp dir, listed in
 * the tmp info JSON file, so RetryUpdateRunnable can try them again. Writes and deletes of cached
 * files are bracketed by ResourceRWGuarder calls keyed by cache key, and CacheManager holds the
 * resource stamps and per-scope bundle info that decide what gets refreshed.
 */
package com.dianping.titans.service;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.bsdiff.BSPatchUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBRuntime;
import com.sankuai.meituan.android.knb.KNBWebManager;
import com.sankuai.meituan.android.knb.util.Reporter;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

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
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 离线包管理，支持增量更新
 */
public final class OffResManager {
    /**
     * Read by the PatchProxy.isSupport check at the top of each method; a method runs its own body
     * only when that check returns false, and otherwise returns what accessDispatch gives.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Codes carried by SWException. Shown code uses only REGISTER, OTHER and AUTO_UNREGISTER by
     * name. Download failures pass the literal -1 and parse or patch failures pass -2, matching
     * DOWNLOAD and PARSE, and network failures in fetchLastBundleInfo pass 0, matching INFO.
     */
    public static final int ERR_BUNDLE_SUCCEED = 1;
    public static final int ERR_BUNDLE_INFO = 0;
    public static final int ERR_BUNDLE_DOWNLOAD = -1;
    public static final int ERR_BUNDLE_PARSE = -2;
    public static final int ERR_BUNDLE_REGISTER = -4;
    public static final int ERR_BUNDLE_OTHER = -5;
    public static final int ERR_BUNDLE_AUTO_UNREGISTER = -6;
    /**
     * Serves two purposes: the minimum gap between accepted update requests, and the delay before
     * a RetryUpdateRunnable is rerun after a parse left resources unwritten.
     */
    public static final long MIN_REQUEST_INTERVAL_MILLS = 5000;
    private static final String TAG = "knb_orm";
    /**
     * Used by fetchLastBundleInfo; the debug endpoint below replaces it whenever
     * KNBWebManager.isDebug() is true.
     */
    private static final String BUNDLE_URL_FORMAT = "https://bundle.vendor.example/bundles";
    private static final String DEBUG_BUNDLE_URL_FORMAT = "http://bundle-server.test.vendor.example/bundles";
    // 最大离线包资源缓存限制(100MB)
    private static final long MAX_CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * Cleanup starts only above MAX_CACHE_SIZE, but once it starts it keeps deleting until the
     * total falls below this lower mark. A pass therefore aims to free about 25 MB, rather than
     * stopping just under the cap, where the next write would trigger another pass.
     */
    private static final long CLEAN_THRESHOLD_CACHE_SIZE = 75 * 1024 * 1024;
    /**
     * Wall-clock time of the last update whose task the IO thread accepted. It starts at 0, so the
     * first call always passes the interval check. It is volatile because any caller thread reads
     * and writes it.
     */
    private static volatile long sLastRequestStamp;
    /**
     * Recomputed on every triggerOffBundleUpdate call, whether or not that call goes on to start
     * an update. It is 0 once the window has passed.
     */
    private static volatile long sNextWindowDelayMills;

    /**
     * All state in this class is static, so an instance carries nothing. Its constructor only runs
     * the PatchProxy check.
     */
    public OffResManager() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "edca48f43eb8142860032f1872ab866a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "edca48f43eb8142860032f1872ab866a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Returns at once, and the deletion then runs on the thread pool. Callers cannot learn when it
     * finishes or how many bytes it freed, and any throwable is only logged, and only in debug
     * builds.
     */
    public static void clearScopeAsync(final String scope) {
        if (PatchProxy.isSupport(new Object[]{scope}, null, changeQuickRedirect, true, "4171ddcc7926e4b5d27a5082ea634643", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{scope}, null, changeQuickRedirect, true, "4171ddcc7926e4b5d27a5082ea634643", new Class[]{String.class}, Void.TYPE);
        } else {
            KNBRuntime.getRuntime().executeOnThreadPool(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b22a259b35039891a13aab44b5dcb837", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b22a259b35039891a13aab44b5dcb837", new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        OffResManager.deleteScopeCacheFile(scope, true);
                    } catch (Throwable throwable) {
                        if (KNBWebManager.isDebug()) {
                            Log.e(OffResManager.TAG, null, throwable);
                        }
                    }
                }
            });
        }
    }

    /**
     * Frees a scope's cached resource files and returns the bytes counted as freed. Only plain
     * files directly inside the scope dir are visited. Directories, including the bundle dir, are
     * removed only through the deleteBundle branch. A file is skipped and not counted when its
     * write lock cannot be taken. Example: a 3 MB bundle dir and cache files of 1 MB and 2 MB,
     * with the 2 MB one locked, gives 3 + 1 = 4 MB. A missing scope dir returns 0.
     */
    private static long deleteScopeCacheFile(String scope, boolean deleteBundle) throws IOException {
        long deleteSize = 0;
        if (PatchProxy.isSupport(new Object[]{scope, new Byte(deleteBundle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "e770b62e837bee805478a26e6a5a6ab5", 4611686018427387904L, new Class[]{String.class, Boolean.TYPE}, Long.TYPE)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{scope, new Byte(deleteBundle ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "e770b62e837bee805478a26e6a5a6ab5", new Class[]{String.class, Boolean.TYPE}, Long.TYPE)).longValue();
        }
        File scopeDir = FileUtil.getScopeDir(scope);
        if (scopeDir.exists()) {
            if (deleteBundle) {
                final File bundleFile = FileUtil.getOffBundleDir(scope);
                // The bundle dir's size is measured here and counted as freed at once, although
                // its forced delete only runs later on the IO thread and is not awaited.
                deleteSize = (long) 0 + FileUtil.getFileSize(bundleFile);
                KNBRuntime.getRuntime().executeOnIOThread(new Runnable() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void run() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1105c4ef999833ed12f864fa91a35a89", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1105c4ef999833ed12f864fa91a35a89", new Class[0], Void.TYPE);
                        } else {
                            FileUtil.deleteFileForce(bundleFile);
                        }
                    }
                });
            }
            File[] files = scopeDir.listFiles();
            for (File file : files) {
                if (!file.isDirectory()) {
                    String key = file.getName();
                    long fileSize = file.length();
                    // Every write or delete of a cache file in this class sits between this
                    // (false, true) call and a (true, false) call in a finally block. A false
                    // result means the file is left alone.
                    boolean lockSuccess = ResourceRWGuarder.checkAndSetWrite(key, false, true);
                    if (lockSuccess) {
                        try {
                            boolean deleted = file.delete();
                            if (deleted) {
                                deleteSize += fileSize;
                                // The cache info is dropped only after a successful delete, so
                                // metadata is never removed for a file that is still on disk.
                                CacheManager.getInstance().removeCacheInfo(scope, key);
                            }
                        } finally {
                            // Runs even when delete throws, so the key is always released.
                            ResourceRWGuarder.checkAndSetWrite(key, true, false);
                        }
                    }
                }
            }
        }
        return deleteSize;
    }

    /**
     * Returns the value from the most recent triggerOffBundleUpdate call without recomputing it,
     * so it goes stale as time passes. Example: with the last commit at 10000 ms and a call at
     * 12000 ms, it holds 3000 until the next trigger call.
     */
    public static long getNextWindowDelayMills() {
        return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "0509ec5f3ee064fb4cc1857b59b86373", 4611686018427387904L, new Class[0], Long.TYPE) ? ((Long) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "0509ec5f3ee064fb4cc1857b59b86373", new Class[0], Long.TYPE)).longValue() : sNextWindowDelayMills;
    }

    /**
     * Returns null for an empty scope, for a scope with no saved bundle, and for a saved bundle
     * with an empty hash. Otherwise it builds a fresh OffBundleInfo from the stored scope, group,
     * hash and size. The same stored hash is what fetchLastBundleInfo sends to the server.
     */
    public static OffBundleInfo getOffBundleInfo(String scope) {
        if (PatchProxy.isSupport(new Object[]{scope}, null, changeQuickRedirect, true, "0d1fb5c27b25add57e38d20c0daab842", 4611686018427387904L, new Class[]{String.class}, OffBundleInfo.class)) {
            return (OffBundleInfo) PatchProxy.accessDispatch(new Object[]{scope}, null, changeQuickRedirect, true, "0d1fb5c27b25add57e38d20c0daab842", new Class[]{String.class}, OffBundleInfo.class);
        }
        if (TextUtils.isEmpty(scope)) {
            return null;
        }
        NetResult.OffBundle bundle = CacheManager.getInstance().getOffBundleInfo(scope);
        if (bundle == null || TextUtils.isEmpty(bundle.hash)) {
            return null;
        }
        return new OffBundleInfo(bundle.scope, bundle.group, bundle.hash, bundle.size);
    }

    /**
     * True when the resource has no cache info yet, or when its stamp is strictly newer than the
     * cached one. A null info gives false. Example: a cached stamp of 100 with an incoming 100
     * gives false, while 101 gives true. The lookup key comes from the resource URL via
     * getCacheKey(url, false), the same key the cache file is named by.
     */
    private static boolean isOffResYounger(NetResult.OffBundleResInfo offBundleResInfo, String scope) {
        if (PatchProxy.isSupport(new Object[]{offBundleResInfo, scope}, null, changeQuickRedirect, true, "27d40e474e8da52fa93f8f675197aba0", 4611686018427387904L, new Class[]{NetResult.OffBundleResInfo.class, String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{offBundleResInfo, scope}, null, changeQuickRedirect, true, "27d40e474e8da52fa93f8f675197aba0", new Class[]{NetResult.OffBundleResInfo.class, String.class}, Boolean.TYPE)).booleanValue();
        }
        if (offBundleResInfo != null) {
            String key = FileUtil.getCacheKey(offBundleResInfo.url, false);
            CacheInfo cacheInfo = CacheManager.getInstance().getCacheInfo(scope, key);
            if (cacheInfo != null && offBundleResInfo.stamp <= cacheInfo.stamp) {
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * A null request returns false before the throttle is touched, so sNextWindowDelayMills keeps
     * its previous value.
     */
    public static boolean triggerOffBundleUpdate(Context context, OffBundleRequest offBundleRequest) {
        if (PatchProxy.isSupport(new Object[]{context, offBundleRequest}, null, changeQuickRedirect, true, "9ac3b5034ec02e619dd44abac22268fd", 4611686018427387904L, new Class[]{Context.class, OffBundleRequest.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, offBundleRequest}, null, changeQuickRedirect, true, "9ac3b5034ec02e619dd44abac22268fd", new Class[]{Context.class, OffBundleRequest.class}, Boolean.TYPE)).booleanValue();
        }
        if (offBundleRequest == null) {
            return false;
        }
        return triggerOffBundleUpdate(context, Collections.singletonList(offBundleRequest));
    }

    /**
     * Returns true only when the update task was accepted by the IO thread. Example: with the last
     * commit at 1000 ms and now at 3000 ms, the delay is max(0, 5000 - 2000) = 3000 and the call
     * returns false. At 7000 ms the delay is 0 and the update can start. The delay is recomputed
     * even for a null or empty list.
     */
    public static boolean triggerOffBundleUpdate(Context context, List<OffBundleRequest> list) {
        if (PatchProxy.isSupport(new Object[]{context, list}, null, changeQuickRedirect, true, "b179b75af1792e948822dc5a8837e882", 4611686018427387904L, new Class[]{Context.class, List.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{context, list}, null, changeQuickRedirect, true, "b179b75af1792e948822dc5a8837e882", new Class[]{Context.class, List.class}, Boolean.TYPE)).booleanValue();
        }
        long now = System.currentTimeMillis();
        sNextWindowDelayMills = Math.max(0L, MIN_REQUEST_INTERVAL_MILLS - (now - sLastRequestStamp));
        // The checks short-circuit left to right, so ServiceWorkerManager.createInstance runs only
        // once the window is open and the list is non-empty. The task constructor below needs the
        // manager's Retrofit instance.
        if (sNextWindowDelayMills <= 0 && list != null && !list.isEmpty() && ServiceWorkerManager.createInstance(context) && KNBConfig.getBooleanConfig("switch_using_offline", true)) {
            KNBRuntime runtime = KNBRuntime.getRuntime();
            // Queued before the update task. Its result is ignored and does not affect the return
            // value.
            runtime.executeOnIOThread(new RetryUpdateRunnable());
            boolean isCommit = runtime.executeOnIOThread(new OffBundleUpdateTask(list));
            if (isCommit) {
                // Only an accepted task opens a new window. A rejected submission leaves the
                // caller free to try again at once.
                sLastRequestStamp = now;
            }
            return isCommit;
        }
        return false;
    }

    /**
     * Trims offline storage on the thread pool. It first deletes loose files in the base dir, then
     * measures what remains, not counting the tmp dir. If that exceeds 100 MB, it clears scopes in
     * getScopeUsage order: first their cached resources, then their bundle. It stops as soon as
     * the estimate falls below 75 MB. Example: at 110 MB, if the first scope frees 20 MB of
     * resources and a 10 MB bundle, the total is 80 MB and its usage entry is removed. If the next
     * scope frees 8 MB, the total is 72 MB and the loop stops, keeping that scope's bundle and
     * usage entry.
     */
    public static void triggerSpaceClean(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "361c9f97ee714d70cf8c43e522cae24a", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "361c9f97ee714d70cf8c43e522cae24a", new Class[]{Context.class}, Void.TYPE);
        } else if (ServiceWorkerManager.createInstance(context)) {
            KNBRuntime.getRuntime().executeOnThreadPool(new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5ed3f52fc37e69480b5783c0d2d73cb8", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5ed3f52fc37e69480b5783c0d2d73cb8", new Class[0], Void.TYPE);
                        return;
                    }
                    try {
                        File baseDir = FileUtil.getBaseDir();
                        // Only regular files at the top of the base dir are deleted here. Scope,
                        // tmp and bundle subdirectories are left for the steps below.
                        File[] files = baseDir.listFiles(new FileFilter() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public boolean accept(File file) {
                                return PatchProxy.isSupport(new Object[]{file}, this, changeQuickRedirect, false, "a8cb20dd3009934a2aaa6345179fe175", 4611686018427387904L, new Class[]{File.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{file}, this, changeQuickRedirect, false, "a8cb20dd3009934a2aaa6345179fe175", new Class[]{File.class}, Boolean.TYPE)).booleanValue() : file.isFile();
                            }
                        });
                        if (files != null) {
                            for (File file : files) {
                                file.delete();
                            }
                        }
                        File tmpDir = FileUtil.getTmpDir();
                        // Despite its name, this holds the total bytes used under the base dir,
                        // and at this point it still includes the tmp dir.
                        long availableSize = FileUtil.getFileSize(baseDir);
                        long tmpDirSize = FileUtil.getFileSize(tmpDir);
                        if (tmpDirSize > 0) {
                            KNBRuntime.getRuntime().executeOnIOThread(new Runnable() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public void run() {
                                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e6a50c340a91f5f0a1c2e9fed5ab874b", 4611686018427387904L, new Class[0], Void.TYPE)) {
                                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e6a50c340a91f5f0a1c2e9fed5ab874b", new Class[0], Void.TYPE);
                                        return;
                                    }
                                    try {
                                        FileUtil.deleteFileForce(FileUtil.getTmpDir());
                                    } catch (IOException io) {
                                        io.printStackTrace();
                                    }
                                }
                            });
                            // The tmp dir is counted as freed while its forced delete is only
                            // queued on the IO thread.
                            availableSize -= tmpDirSize;
                        }
                        long surviveSize = availableSize;
                        if (surviveSize > OffResManager.MAX_CACHE_SIZE) {
                            CacheManager cacheManager = CacheManager.getInstance();
                            // A scope's usage entry is removed only after both its resources and
                            // its bundle are gone. A scope where the loop stops early keeps its
                            // usage entry.
                            for (String scope : cacheManager.getScopeUsage()) {
                                surviveSize -= OffResManager.deleteScopeCacheFile(scope, false);
                                if (surviveSize < OffResManager.CLEAN_THRESHOLD_CACHE_SIZE) {
                                    break;
                                }
                                surviveSize -= OffResManager.deleteScopeCacheFile(scope, true);
                                if (surviveSize < OffResManager.CLEAN_THRESHOLD_CACHE_SIZE) {
                                    break;
                                }
                                cacheManager.removeUsage(scope);
                            }
                        }
                    } catch (Throwable throwable) {
                        if (KNBWebManager.isDebug()) {
                            Log.e(OffResManager.TAG, null, throwable);
                        }
                    }
                }
            });
        }
    }

    /**
     * Writes the stream to the file named by cacheInfo.key under the scope dir, then saves
     * cacheInfo. It returns true only when both steps succeed. It returns false when the write
     * lock is busy or either step throws. The outer finally closes the stream in every case, even
     * when the lock is refused and even when a null cacheInfo throws from the first line.
     */
    public static boolean write2cacheWithCloseStream(InputStream in, CacheInfo cacheInfo) {
        if (PatchProxy.isSupport(new Object[]{in, cacheInfo}, null, changeQuickRedirect, true, "d9f102e7f37255735648af172119bc87", 4611686018427387904L, new Class[]{InputStream.class, CacheInfo.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{in, cacheInfo}, null, changeQuickRedirect, true, "d9f102e7f37255735648af172119bc87", new Class[]{InputStream.class, CacheInfo.class}, Boolean.TYPE)).booleanValue();
        }
        try {
            String scope = cacheInfo.scope;
            String key = cacheInfo.key;
            boolean lockSuccess = ResourceRWGuarder.checkAndSetWrite(key, false, true);
            if (!lockSuccess) {
                return false;
            }
            try {
                File scopeDir = FileUtil.getScopeDir(scope);
                FileUtil.writeFileWithClose(new File(scopeDir, key), in);
                // Saved only after the file is written, so a failed write never leaves cache info
                // pointing at a file that does not exist.
                CacheManager.getInstance().saveCacheInfo(cacheInfo);
                return true;
            } catch (Throwable throwable) {
                if (KNBWebManager.isDebug()) {
                    Log.e(TAG, null, throwable);
                }
                return false;
            } finally {
                ResourceRWGuarder.checkAndSetWrite(key, true, false);
            }
        } finally {
            Util.closeCloseable(in);
        }
    }

    /**
     * Retries resources that parseAndSave could not move into the cache. Each file in the tmp dir
     * is matched by its name to an entry in the tmp info JSON file. It is deleted when its entry
     * cannot be parsed, when the cache already holds an equal or newer stamp, or when the write
     * now succeeds. Afterwards the info file is rewritten with only the entries whose write failed
     * again, which drops entries whose files were handled or were never listed.
     */
    private static class RetryUpdateRunnable implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RetryUpdateRunnable() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be4d4f82ddfbf45547dead3b24a9821f", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be4d4f82ddfbf45547dead3b24a9821f", new Class[0], Void.TYPE);
            }
        }

        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c6a9970bd9e94d054bae7601617cd89a", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c6a9970bd9e94d054bae7601617cd89a", new Class[0], Void.TYPE);
                return;
            }
            try {
                File tmpDir = FileUtil.getTmpDir();
                File[] tmpFiles = tmpDir.listFiles(new FilenameFilter() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public boolean accept(File dir, String name) {
                        if (PatchProxy.isSupport(new Object[]{dir, name}, this, changeQuickRedirect, false, "700dd9bfa0094f1c144b3b47f4bdcf84", 4611686018427387904L, new Class[]{File.class, String.class}, Boolean.TYPE)) {
                            return ((Boolean) PatchProxy.accessDispatch(new Object[]{dir, name}, this, changeQuickRedirect, false, "700dd9bfa0094f1c144b3b47f4bdcf84", new Class[]{File.class, String.class}, Boolean.TYPE)).booleanValue();
                        }
                        // 排除 off-bundle- 前缀的文件
                        return !name.startsWith("off-bundle-");
                    }
                });
                if (tmpFiles == null || (tmpFiles.length < 1)) {
                    FileUtil.deleteFileForce(tmpDir);
                    return;
                }
                File infoFile = FileUtil.getTmpOffBundleInfoFile();
                // If reading or parsing the info file throws, the catch below ends the pass before
                // any tmp file is touched.
                JSONObject sourceInfo = new JSONObject(FileUtil.readFile(infoFile));
                JSONObject remainInfo = new JSONObject();
                for (File tmpFile : tmpFiles) {
                    // A file with no entry gets an empty string here, because optString returns ""
                    // for a missing key.
                    String fileInfo = sourceInfo.optString(tmpFile.getName());
                    NetResult.OffBundleResInfo offBundleResInfo = Util.fromJson(fileInfo, NetResult.OffBundleResInfo.class);
                    boolean needRemove = offBundleResInfo == null;
                    // Uses the scope stored in the entry itself, which onRes copies in before
                    // saving it.
                    if (!needRemove && OffResManager.isOffResYounger(offBundleResInfo, offBundleResInfo.scope)) {
                        InputStream in = new FileInputStream(tmpFile);
                        // write2cacheWithCloseStream closes this stream whether or not the write
                        // succeeds.
                        boolean isWriteSuccess = OffResManager.write2cacheWithCloseStream(in, offBundleResInfo.asCacheInfo());
                        if (isWriteSuccess) {
                            needRemove = true;
                        } else {
                            remainInfo.put(tmpFile.getName(), offBundleResInfo.toString());
                        }
                    } else {
                        needRemove = true;
                    }
                    if (needRemove) {
                        tmpFile.delete();
                    }
                }
                // Always rewritten, even when empty, so entries handled in this pass are not
                // retried again.
                FileUtil.writeFile(FileUtil.getTmpOffBundleInfoFile(), remainInfo.toString());
                if (remainInfo.length() > 0) {
                    Log.w(OffResManager.TAG, "retry remain: " + remainInfo);
                }
            } catch (Exception e) {
                if (KNBWebManager.isDebug()) {
                    Log.e(OffResManager.TAG, null, e);
                }
            }
        }
    }

    /**
     * Runs one update round for a set of requests. The keys of requests are the requests still
     * waiting for a result. A request leaves the map when notifyAndRemove reports it, and whatever
     * remains when run ends is reported with ERR_BUNDLE_OTHER. A throwable that escapes any step
     * is reported to every request still in the map.
     */
    private static class OffBundleUpdateTask implements Runnable {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Built from ServiceWorkerManager's Retrofit instance in the constructor, so the manager
         * must exist before the task is created. triggerOffBundleUpdate checks this through
         * createInstance.
         */
        public Api api;
        /**
         * Set at the start of run. Every timing report in notifyAndRemove measures from here, so
         * later requests report longer times.
         */
        public long startStamp;
        /**
         * Used as a set: values are always null. Equal requests in the input list collapse into
         * one key.
         */
        public HashMap<OffBundleRequest, Object> requests;

        public OffBundleUpdateTask(List<OffBundleRequest> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, "73e17f9ba4b6bf2ee1fb6a219a6b4976", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, "73e17f9ba4b6bf2ee1fb6a219a6b4976", new Class[]{List.class}, Void.TYPE);
                return;
            }
            this.requests = new HashMap<>();
            int size = list.size();
            for (int i = 0; i < size; i++) {
                this.requests.put(list.get(i), null);
            }
            this.api = ServiceWorkerManager.getInstance().getRetrofit().create(Api.class);
        }

        /**
         * Status 0 reports success with no download. Status -1 unregisters the scope and reports
         * ERR_BUNDLE_AUTO_UNREGISTER with "succeed" or "failed". Any other status updates the
         * bundle. A returned bundle with no matching pending request is skipped, for example one
         * already reported.
         */
        @Override
        public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c04597c7a60f70cb27662599f7450cff", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c04597c7a60f70cb27662599f7450cff", new Class[0], Void.TYPE);
                return;
            }
            try {
                this.startStamp = System.currentTimeMillis();
                List<NetResult.OffBundle> list = new ArrayList<>(this.requests.size());
                boolean isFetchSuccess = fetchLastBundleInfo(list);
                if (!isFetchSuccess) {
                    return;
                }
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    NetResult.OffBundle offBundle = list.get(i);
                    OffBundleRequest request = findRequest(offBundle.scope, offBundle.group);
                    if (request != null) {
                        if (offBundle.status == 0) {
                            notifyAndRemove(request, null);
                        } else if (offBundle.status == -1) {
                            boolean unregisterSuccess = ServiceWorkerManager.getInstance().unregister(offBundle.scope);
                            notifyAndRemove(request, new SWException(OffResManager.ERR_BUNDLE_AUTO_UNREGISTER, unregisterSuccess ? "succeed" : "failed"));
                        } else {
                            NetResult.OffBundleDiff diff = offBundle.diff;
                            // A diff is used only when a local hash was sent, which set
                            // isDiffUpdate, and the server supplied a diff URL. Otherwise the flag
                            // is cleared, so the full bundle is fetched and the report shows patch
                            // 0.
                            if (request.isDiffUpdate && (diff == null || TextUtils.isEmpty(diff.url))) {
                                request.isDiffUpdate = false;
                            }
                            if (request.isDiffUpdate) {
                                diffFlow(diff.url, offBundle, request);
                            } else {
                                bundleFlow(offBundle, request);
                            }
                        }
                    }
                }
                // Reaches only requests the server did not answer and that no branch above
                // reported.
                notifyAndRemoveAll(new SWException(OffResManager.ERR_BUNDLE_OTHER, "not handled"));
            } catch (Throwable err) {
                // This also catches IOExceptions thrown from download inside diffFlow or
                // bundleFlow. Such an error therefore fails every request still pending, not only
                // the one being downloaded.
                notifyAndRemoveAll(err);
            }
        }

        /**
         * Builds a body of the form {"data": [{"scope", "group", "hash"}, ...]} and posts it
         * synchronously on the current thread. A request with an empty scope is reported and
         * dropped. Any missing response, non-2xx code, empty body, status other than 1 or null
         * result fails all remaining requests with code 0 and returns false. On success the
         * server's bundles are appended to the given list.
         */
        private boolean fetchLastBundleInfo(List<NetResult.OffBundle> bundles) throws IOException, JSONException {
            if (PatchProxy.isSupport(new Object[]{bundles}, this, changeQuickRedirect, false, "9f505b1d1c14992daeab779522a3504d", 4611686018427387904L, new Class[]{List.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{bundles}, this, changeQuickRedirect, false, "9f505b1d1c14992daeab779522a3504d", new Class[]{List.class}, Boolean.TYPE)).booleanValue();
            }
            CacheManager cacheManager = CacheManager.getInstance();
            JSONArray jarray = new JSONArray();
            // 遍历副本，notifyAndRemove 会修改 requests
            for (OffBundleRequest request : new HashSet<>(this.requests.keySet())) {
                String scope = request.scope;
                if (TextUtils.isEmpty(scope)) {
                    notifyAndRemove(request, new RuntimeException("empty scope"));
                } else {
                    String requestGroup = request.group;
                    // Example: a null or empty group becomes "default". The value is written back
                    // into the request so that findRequest can later match the group the server
                    // returns.
                    String group = TextUtils.isEmpty(requestGroup) ? "default" : requestGroup;
                    request.group = group;
                    NetResult.OffBundle offBundle = cacheManager.getOffBundleInfo(scope);
                    String hash;
                    if (offBundle == null) {
                        hash = null;
                    } else {
                        hash = offBundle.hash;
                    }
                    // With no stored bundle the hash is null, and org.json's put with a null value
                    // removes the key, so that item is sent without a hash.
                    request.isDiffUpdate = !TextUtils.isEmpty(hash);
                    JSONObject item = new JSONObject();
                    item.put("scope", scope);
                    item.put("group", group);
                    item.put("hash", hash);
                    jarray.put(item);
                }
            }
            // the groups set above change the requests' hash codes: key the map by them again
            this.requests = new HashMap<>(this.requests);
            JSONObject params = new JSONObject();
            params.put("data", jarray);
            String url = KNBWebManager.isDebug() ? OffResManager.DEBUG_BUNDLE_URL_FORMAT : OffResManager.BUNDLE_URL_FORMAT;
            // A failed call throws IOException, which reaches the catch in run.
            Response<NetResult.OffBundleResult> res = this.api.getOffBundles(url, params).execute();
            SWException netErr = null;
            NetResult.OffBundleResult data = null;
            if (res == null) {
                netErr = new SWException(0, "no response");
            } else if (!res.isSuccessful()) {
                netErr = new SWException(0, "server failed: " + res.code());
            } else {
                data = res.body();
                if (data == null) {
                    netErr = new SWException(0, "no bundle");
                } else if (data.status != 1) {
                    netErr = new SWException(0, "status error: " + data.status);
                } else if (data.result == null) {
                    netErr = new SWException(0, "no result");
                }
            }
            if (netErr != null) {
                notifyAndRemoveAll(netErr);
                return false;
            }
            bundles.addAll(data.result);
            return true;
        }

        /**
         * Linear scan that returns the first pending request whose scope and group both equal the
         * arguments. After fetchLastBundleInfo, every remaining request has a non-empty scope and
         * a non-null group, so the equals calls cannot hit null.
         */
        private OffBundleRequest findRequest(String scope, String group) {
            if (PatchProxy.isSupport(new Object[]{scope, group}, this, changeQuickRedirect, false, "a97a60d3d2286617ccf3dcf3d12fd4be", 4611686018427387904L, new Class[]{String.class, String.class}, OffBundleRequest.class)) {
                return (OffBundleRequest) PatchProxy.accessDispatch(new Object[]{scope, group}, this, changeQuickRedirect, false, "a97a60d3d2286617ccf3dcf3d12fd4be", new Class[]{String.class, String.class}, OffBundleRequest.class);
            }
            for (OffBundleRequest request : this.requests.keySet()) {
                if (request.scope.equals(scope) && request.group.equals(group)) {
                    return request;
                }
            }
            return null;
        }

        /**
         * Reports one request's outcome, where a null err means success. On error with
         * autoRegister set, the scope is unregistered first. Then the listener is called and
         * metrics are reported: patch is 1 or 0 from isDiffUpdate, status is 0 for success and 1
         * for failure, and the value is downloadSize. Removal happens last, so if the listener
         * throws, the request stays in the map.
         */
        private void notifyAndRemove(OffBundleRequest request, Throwable err) {
            if (PatchProxy.isSupport(new Object[]{request, err}, this, changeQuickRedirect, false, "f47d2c3f6f54a158a0c72ecfc382edce", 4611686018427387904L, new Class[]{OffBundleRequest.class, Throwable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{request, err}, this, changeQuickRedirect, false, "f47d2c3f6f54a158a0c72ecfc382edce", new Class[]{OffBundleRequest.class, Throwable.class}, Void.TYPE);
                return;
            }
            if (KNBWebManager.isDebug() && err != null) {
                Log.e(OffResManager.TAG, request.scope + "-" + request.group + " update error:" + err.getMessage());
            }
            if (request.autoRegister && err != null) {
                ServiceWorkerManager.getInstance().unregister(request.scope);
            }
            OffBundleRequest.IRequestListener listener = request.listener;
            if (listener != null) {
                listener.onFinished(request, err);
            }
            Map<String, Object> tags = new HashMap<>();
            tags.put("scope", request.scope);
            tags.put("group", request.group);
            tags.put("patch", Integer.valueOf(request.isDiffUpdate ? 1 : 0));
            tags.put("status", Integer.valueOf(err == null ? 0 : 1));
            Reporter.report("titansx-bundle", tags, Long.valueOf(request.downloadSize));
            Reporter.reportTiming("Bundle.Update", System.currentTimeMillis() - this.startStamp);
            // Removal depends on the request's hash code matching its map key, which is why the
            // map is rebuilt after groups are assigned.
            this.requests.remove(request);
        }

        /**
         * Iterates a copy of the keys because notifyAndRemove removes from the map during the
         * loop, which would otherwise break the iteration.
         */
        private void notifyAndRemoveAll(Throwable err) {
            if (PatchProxy.isSupport(new Object[]{err}, this, changeQuickRedirect, false, "655db38d7d68333fdb94f2ea93b394cd", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{err}, this, changeQuickRedirect, false, "655db38d7d68333fdb94f2ea93b394cd", new Class[]{Throwable.class}, Void.TYPE);
            } else if (!this.requests.isEmpty()) {
                Set<OffBundleRequest> set = new HashSet<>(this.requests.keySet());
                for (OffBundleRequest request : set) {
                    notifyAndRemove(request, err);
                }
            }
        }

        /**
         * Returns null when the response is missing, unsuccessful or has no body. Otherwise it
         * records the body's contentLength as the request's downloadSize and returns the body's
         * source stream. The caller must close that stream, which writeFileWithClose does.
         */
        private InputStream download(String url, OffBundleRequest request) throws IOException {
            if (PatchProxy.isSupport(new Object[]{url, request}, this, changeQuickRedirect, false, "9a4ee24d5322de9fe1e1791dd2e4a3dd", 4611686018427387904L, new Class[]{String.class, OffBundleRequest.class}, InputStream.class)) {
                return (InputStream) PatchProxy.accessDispatch(new Object[]{url, request}, this, changeQuickRedirect, false, "9a4ee24d5322de9fe1e1791dd2e4a3dd", new Class[]{String.class, OffBundleRequest.class}, InputStream.class);
            }
            InputStream in = null;
            Response<ResponseBody> res = this.api.load(url).execute();
            if (res != null && res.isSuccessful()) {
                ResponseBody body = res.body();
                if (body == null) {
                    return null;
                }
                request.downloadSize = body.contentLength();
                in = body.source();
            }
            return in;
        }

        /**
         * Downloads the diff into the scope's diff file, then calls BSPatchUtil.a with the current
         * bundle file, the patched-file path and the diff file. It then replaces the current
         * bundle file with the patched file by a delete followed by a rename. If either step
         * fails, it reports "patch failed" with -2 and the diff file is kept. Only after a
         * successful replace is the diff deleted and parsing started.
         */
        private void diffFlow(String url, NetResult.OffBundle bundle, OffBundleRequest request) throws IOException {
            if (PatchProxy.isSupport(new Object[]{url, bundle, request}, this, changeQuickRedirect, false, "b01686fc5af5aaca56fd675040995b0f", 4611686018427387904L, new Class[]{String.class, NetResult.OffBundle.class, OffBundleRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{url, bundle, request}, this, changeQuickRedirect, false, "b01686fc5af5aaca56fd675040995b0f", new Class[]{String.class, NetResult.OffBundle.class, OffBundleRequest.class}, Void.TYPE);
                return;
            }
            InputStream in = download(url, request);
            if (in == null) {
                notifyAndRemove(request, new SWException(-1, "diff failed"));
                return;
            }
            try {
                String scope = request.scope;
                File diffFile = FileUtil.getOffBundleDiffFile(scope);
                FileUtil.writeFileWithClose(diffFile, in);
                File newFile = FileUtil.getOffBundlePatchedFile(scope);
                File oldFile = FileUtil.getOffBundleFile(scope);
                BSPatchUtil.a(oldFile, newFile, diffFile);
                boolean res = oldFile.delete();
                if (res && newFile.renameTo(oldFile)) {
                    diffFile.delete();
                    parseAndSave(bundle, request);
                    return;
                }
                notifyAndRemove(request, new SWException(-2, "patch failed"));
            } catch (Throwable err) {
                try {
                    // Any throwable wipes the scope's whole bundle directory before the error is
                    // reported. A failure in that cleanup is only logged.
                    FileUtil.deleteFileForce(FileUtil.getOffBundleDir(request.scope));
                } catch (Throwable err2) {
                    if (KNBWebManager.isDebug()) {
                        Log.e(OffResManager.TAG, null, err2);
                    }
                }
                notifyAndRemove(request, err);
            }
        }

        /**
         * Downloads the full bundle over the scope's bundle file, then parses it. A failed or
         * empty download reports -1. Errors while writing or parsing are reported for this request
         * only.
         */
        private void bundleFlow(NetResult.OffBundle bundle, OffBundleRequest request) throws IOException {
            if (PatchProxy.isSupport(new Object[]{bundle, request}, this, changeQuickRedirect, false, "2ca436ef0c8db70bb8f3f1c8cdbb5410", 4611686018427387904L, new Class[]{NetResult.OffBundle.class, OffBundleRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{bundle, request}, this, changeQuickRedirect, false, "2ca436ef0c8db70bb8f3f1c8cdbb5410", new Class[]{NetResult.OffBundle.class, OffBundleRequest.class}, Void.TYPE);
                return;
            }
            InputStream in = download(bundle.url, request);
            if (in == null) {
                notifyAndRemove(request, new SWException(-1, "bundle failed"));
                return;
            }
            try {
                File bundlefile = FileUtil.getOffBundleFile(request.scope);
                FileUtil.writeFileWithClose(bundlefile, in);
                parseAndSave(bundle, request);
            } catch (Throwable err) {
                if (KNBWebManager.isDebug()) {
                    Log.e(OffResManager.TAG, null, err);
                }
                notifyAndRemove(request, err);
            }
        }

        /**
         * Parses the scope's bundle file through OffBundleParser. isResNeed passes only resources
         * newer than the cache. onRes stages each one in the tmp dir and moves it into the cache.
         * onFinish persists the resources that could not be written, schedules a retry, and
         * registers the scope when autoRegister is set. If registration did not fail, the bundle
         * info is saved, so its hash is sent on the next update, and success is reported.
         * Exceptions are reported as -2.
         */
        private void parseAndSave(NetResult.OffBundle bundle, final OffBundleRequest request) {
            if (PatchProxy.isSupport(new Object[]{bundle, request}, this, changeQuickRedirect, false, "42762159f438218312f3f3ba7a9a985a", 4611686018427387904L, new Class[]{NetResult.OffBundle.class, OffBundleRequest.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{bundle, request}, this, changeQuickRedirect, false, "42762159f438218312f3f3ba7a9a985a", new Class[]{NetResult.OffBundle.class, OffBundleRequest.class}, Void.TYPE);
                return;
            }
            try {
                String scope = request.scope;
                File bundlefile = FileUtil.getOffBundleFile(scope);
                // A one-element array, because the callback can only capture effectively final
                // locals yet must hand a flag back to this method.
                final boolean[] registerFailed = new boolean[1];
                OffBundleParser.parse(scope, request.group, bundlefile, new OffBundleParser.ICallback() {
                    public static ChangeQuickRedirect changeQuickRedirect;
                    // Loaded lazily from the existing tmp info file, so entries added in this
                    // parse are merged with any left by earlier runs instead of replacing them.
                    public JSONObject remainResInfo;

                    @Override
                    public boolean isResNeed(NetResult.OffBundleResInfo info) {
                        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "6aa26edd02c5c9779217e22f125b1ce1", 4611686018427387904L, new Class[]{NetResult.OffBundleResInfo.class}, Boolean.TYPE)) {
                            return ((Boolean) PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "6aa26edd02c5c9779217e22f125b1ce1", new Class[]{NetResult.OffBundleResInfo.class}, Boolean.TYPE)).booleanValue();
                        }
                        boolean isNeed = OffResManager.isOffResYounger(info, request.scope);
                        if (KNBWebManager.isDebug()) {
                            Log.d(OffResManager.TAG, "is res need: " + info.url + " - " + isNeed);
                        }
                        return isNeed;
                    }

                    @Override
                    public void onRes(NetResult.OffBundleResInfo info, InputStream in) {
                        if (PatchProxy.isSupport(new Object[]{info, in}, this, changeQuickRedirect, false, "86f5d9f8e80d9ea72f7d77dd17005a52", 4611686018427387904L, new Class[]{NetResult.OffBundleResInfo.class, InputStream.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{info, in}, this, changeQuickRedirect, false, "86f5d9f8e80d9ea72f7d77dd17005a52", new Class[]{NetResult.OffBundleResInfo.class, InputStream.class}, Void.TYPE);
                        } else if (info != null && in != null) {
                            CacheInfo cacheInfo = info.asCacheInfo();
                            try {
                                // The tmp file is named by the cache key, which is also its key in
                                // remainResInfo. RetryUpdateRunnable relies on this to find an
                                // entry by file name.
                                File tmpFile = new File(FileUtil.getTmpDir(), cacheInfo.key);
                                FileUtil.writeFileWithClose(tmpFile, in);
                                // write2cacheWithCloseStream closes this FileInputStream. On
                                // success the staged copy is deleted at once.
                                boolean isWriteSuccess = OffResManager.write2cacheWithCloseStream(new FileInputStream(tmpFile), cacheInfo);
                                if (isWriteSuccess) {
                                    tmpFile.delete();
                                } else {
                                    // The scope is copied from the cache info into the entry
                                    // before it is stored, because RetryUpdateRunnable passes the
                                    // entry's own scope to isOffResYounger.
                                    info.scope = cacheInfo.scope;
                                    initRemainResInfo();
                                    this.remainResInfo.put(cacheInfo.key, info.toString());
                                }
                            } catch (Throwable err) {
                                if (KNBWebManager.isDebug()) {
                                    Log.e(OffResManager.TAG, null, err);
                                }
                            }
                        }
                    }

                    // If the info file cannot be read or parsed, an empty object is used instead.
                    private void initRemainResInfo() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "26a6f1a860609aaa32fb6de3944f69d4", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "26a6f1a860609aaa32fb6de3944f69d4", new Class[0], Void.TYPE);
                        } else if (this.remainResInfo == null) {
                            try {
                                File remainFile = FileUtil.getTmpOffBundleInfoFile();
                                String remainContent = FileUtil.readFile(remainFile);
                                this.remainResInfo = new JSONObject(remainContent);
                            } catch (Exception e) {
                                if (KNBWebManager.isDebug()) {
                                    Log.e(OffResManager.TAG, null, e);
                                }
                                this.remainResInfo = new JSONObject();
                            }
                        }
                    }

                    @Override
                    public void onFinish(List<ServiceConfig> configs) {
                        if (PatchProxy.isSupport(new Object[]{configs}, this, changeQuickRedirect, false, "3abab924ca7607504c21f80612fccd65", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{configs}, this, changeQuickRedirect, false, "3abab924ca7607504c21f80612fccd65", new Class[]{List.class}, Void.TYPE);
                            return;
                        }
                        // remainResInfo is non-null only after some write failed, so the file is
                        // rewritten and a retry queued only in that case. The retry runs after
                        // MIN_REQUEST_INTERVAL_MILLS.
                        if (this.remainResInfo != null && this.remainResInfo.length() > 0) {
                            try {
                                File remainFile = FileUtil.getTmpOffBundleInfoFile();
                                FileUtil.writeFile(remainFile, this.remainResInfo.toString());
                            } catch (Throwable err) {
                                if (KNBWebManager.isDebug()) {
                                    Log.e(OffResManager.TAG, null, err);
                                }
                            }
                            KNBRuntime.getRuntime().executeOnIOThread(new RetryUpdateRunnable(), OffResManager.MIN_REQUEST_INTERVAL_MILLS);
                        }
                        if (request.autoRegister) {
                            // Registers the configs that came from the parsed bundle. On failure
                            // the request is reported here with ERR_BUNDLE_REGISTER, and the flag
                            // stops parseAndSave from reporting it a second time.
                            boolean isRegisterSuccess = ServiceWorkerManager.getInstance().register(request.scope, configs);
                            if (!isRegisterSuccess) {
                                registerFailed[0] = true;
                                OffBundleUpdateTask.this.notifyAndRemove(request, new SWException(OffResManager.ERR_BUNDLE_REGISTER, "register failed"));
                            }
                        }
                    }
                });
                // The flag is read right after parse returns, so it only has an effect if onFinish
                // was called during parse.
                if (registerFailed[0]) {
                    return;
                }
                CacheManager cacheManager = CacheManager.getInstance();
                // Skipped when parse throws or registration fails, so in those cases the stored
                // hash stays the previous one, even though the bundle file on disk may already
                // have been replaced.
                cacheManager.saveOffBundleInfo(scope, bundle);
                notifyAndRemove(request, null);
            } catch (Exception e) {
                notifyAndRemove(request, new SWException(-2, e));
            }
        }
    }
}
