/*
 * Periodic cleanup task that trims configured directories in least-recently-used order. execute
 * first starts an active LRU clean for each enabled directory in the activeLRUConfig JSON. It then
 * turns each clean rule from the policy into a CIPSStrategy.CleanStrategy: a positive code runs
 * the size-bounded sweep here (cleanDirectory, then findLruFilesToClean, then
 * reportLruCleanResult), while zero or negative codes go to CacheCleaner.CacheCleanTask. The sweep
 * looks only at a directory's direct children, picks every victim before deleting any, and reports
 * the freed bytes through AppConfig.report.
 */
package com.meituan.android.cipstorage;

import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import org.json.JSONObject;

public final class LruCleanTask extends CleanTaskManager.CleanTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 删除LRU清理的文件并上报清理结果
     * @param dirName 目录名称
     * @param lruCleanFiles LRU清理的文件列表
     */
    public static void reportLruCleanResult(String dirName, List<String> lruCleanFiles) {
        if (PatchProxy.isSupport(new Object[]{dirName, lruCleanFiles}, null, changeQuickRedirect, 15310520)) {
            PatchProxy.accessDispatch(new Object[]{dirName, lruCleanFiles}, null, changeQuickRedirect, 15310520);
            return;
        }
        // The total is the sum of what FileDeleter.delete returns for each path, not the sizes
        // measured in findLruFilesToClean; only a positive total is reported.
        long totalDeleteSize = 0;
        for (String filePath : lruCleanFiles) {
            totalDeleteSize += FileDeleter.delete(new File(filePath));
        }
        if (totalDeleteSize > 0) {
            Map<String, Long> detail = new HashMap<>();
            detail.put("lfls", CIPSStrategy.isLfls() ? 1L : 0L);
            detail.put("lfls_trans", CIPSStrategy.isLflsTrans() ? 1L : 0L);
            detail.put("isLowStorage", CIPSStrategy.isLowStorage() ? 1L : 0L);
            // The directory name doubles as a key, so the map holds the freed byte count next to
            // the strategy flags and completeTime.
            detail.put(dirName, totalDeleteSize);
            detail.put("completeTime", System.currentTimeMillis());
            XLog.i("CIPSLRUCleanTask", "backgroundLruMaxSizeClean 后台清理完成，detail:", detail);
            AppConfig.report("cache", totalDeleteSize, detail);
        }else {
            XLog.i("CIPSLRUCleanTask", "backgroundLruMaxSizeClean totalDeleteSize为0，该目录下没有文件:", dirName);
        }
    }

    /**
     * 清理目录中的LRU文件
     * @param dirName 目录名称
     * @param strategy 清理策略
     */
    public static void cleanDirectory(String dirName, CIPSStrategy.CleanStrategy strategy) {
        if (PatchProxy.isSupport(new Object[]{dirName, strategy}, null, changeQuickRedirect, 9156400)) {
            PatchProxy.accessDispatch(new Object[]{dirName, strategy}, null, changeQuickRedirect, 9156400);
            return;
        }
        if (strategy == null) {
            XLog.i("CIPSLRUCleanTask","execute 普通用户未配置指定目录LRUConfig:", dirName);
            return;
        }
        // Overwrites whatever positive code the rule had with 4 before searching, so every sweep
        // run from here carries code 4.
        strategy.code = 4;
        List<String> lruCleanFiles = findLruFilesToClean(dirName, strategy);
        // null means there is nothing to delete: the directory is missing or empty, or its total
        // size is already within the limit.
        if (lruCleanFiles != null) {
            XLog.i("CIPSLRUCleanTask"," lruCleanFiles:",lruCleanFiles);
            reportLruCleanResult(dirName, lruCleanFiles);
        }
    }

    /**
     * 查找需要清理的LRU文件
     * @param dirName 目录名称
     * @param strategy 清理策略
     * @return 需要清理的文件路径列表，如果没有需要清理的文件则返回null
     */
    public static List<String> findLruFilesToClean(String dirName, CIPSStrategy.CleanStrategy strategy) {
        if (PatchProxy.isSupport(new Object[]{dirName, strategy}, null, changeQuickRedirect, 11955786)) {
            return (List) PatchProxy.accessDispatch(new Object[]{dirName, strategy}, null, changeQuickRedirect, 11955786);
        }
        File rootFile = new File(dirName);
        if (!rootFile.exists() || !rootFile.isDirectory()) {
            XLog.i("CIPSLRUCleanTask", "recordLruMaxSizeCleanOneDepth rootFile不存在或不是目录:", dirName);
            return null;
        }
        
        File[] files = rootFile.listFiles();
        if (files == null || files.length <= 0) {
            XLog.i("CIPSLRUCleanTask", "recordLruMaxSizeCleanOneDepth rootFile目录下没有文件:", dirName);
            return null;
        }
        
        long totalSize = 0;
        TreeSet<CacheCleaner.CacheCleanTask.LruEntry> lruFiles = new TreeSet<>();

        // Only direct children are walked, and a subdirectory counts as one entry with whatever
        // size getFileSize gives it. Every child adds to totalSize, but only children matching
        // strategy.filter become candidates, so non-matching files raise the total without being
        // deletable.
        for (File subFile : files) {
            long fileSize = StorageUtils.getFileSize(subFile);
            totalSize += fileSize;
            if (com.meituan.android.cipstorage.utils.FileFilterUtils.matches(strategy.filter, subFile, false)) {
                CacheCleaner.CacheCleanTask.LruEntry entry = new CacheCleaner.CacheCleanTask.LruEntry(StorageUtils.getLastAccessTime(subFile), subFile);
                entry.size = fileSize;
                lruFiles.add(entry);
            }
        }

        List<String> lruCleanFiles = new ArrayList<>();
        // Example: maxSizeMb 10 gives 10 × 1024 × 1024 = 10485760 bytes; the 1024L factors keep
        // the product in long.
        long maxSizeBytes = strategy.maxSizeMb * 1024L * 1024L;
        // Takes candidates from the front of the TreeSet, in LruEntry order, until the remainder
        // fits. Example: 15 MB total, a 10 MB limit and candidates of 3 MB then 4 MB leave 12 MB
        // after the first and 8 MB after the second, so both are listed. If candidates run out
        // first, the loop stops with the total still over the limit.
        while (totalSize > maxSizeBytes) {
            CacheCleaner.CacheCleanTask.LruEntry earliestFile = lruFiles.pollFirst();
            if (earliestFile == null) {
                break;
            }
            long fileSize = earliestFile.size;
            lruCleanFiles.add(earliestFile.file.getAbsolutePath());
            totalSize -= fileSize;
        }
        
        if(!lruCleanFiles.isEmpty()) {
            return lruCleanFiles;
        }
        XLog.i("CIPSLRUCleanTask", "recordLruMaxSizeCleanOneDepth 该目录下的文件总大小小于maxSize:", strategy.maxSizeMb, "不记录:", dirName);
        return null;
    }

    @Override // com.meituan.android.cipstorage.CleanTaskManager.CleanTask
    public void execute(final CleanPolicy config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 6843577)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 6843577);
            return;
        }
        // An entry counts only when it is a JSON object; a missing or non-object value for a key
        // is skipped like a disabled one.
        JSONObject moduleJson = config.getJsonConfig("activeLRUConfig", new JSONObject());
        if (moduleJson != null && moduleJson.length() > 0){
            for (Iterator<String> it = moduleJson.keys(); it.hasNext();){
                String dir = it.next();
                JSONObject jsonObject = moduleJson.optJSONObject(dir);
                // 如果没有enable字段默认不生效
                if (jsonObject == null || !jsonObject.optBoolean("enable", false)) {
                    continue;
                }
                // Runs for every enabled key on each execution, before and apart from the clean
                // rules below.
                CIPSStrategy.startActiveLruClean(dir, "idleTask", null);
            }
        }
        Map<String, CleanPolicy.CleanRule> configs = config.getCleanRules();
        // A missing or empty rule map ends the run after the active cleans; rules with an empty
        // directory name or a strategy that fails to parse are skipped.
        if (configs == null || configs.size() <= 0){
            return;
        }
        for (Map.Entry<String, CleanPolicy.CleanRule> entry : configs.entrySet()){
            String dirName = entry.getKey();
            CleanPolicy.CleanRule rule = entry.getValue();
            if (!TextUtils.isEmpty(dirName)){
                CIPSStrategy.CleanStrategy strategy = CIPSStrategy.parseCleanStrategy(rule);
                if(strategy != null){
                    int code = strategy.code;
                    // Positive codes are swept synchronously on the calling thread; zero and
                    // negative codes go to CacheCleanTask.
                    if(code > 0){
                        cleanDirectory(dirName, strategy);
                    } else {
                        // 负数的code映射为对应的清理类型
                        if (code == -1004) {
                            strategy.code = 4;
                        } else if (code == -1005) {
                            strategy.code = 5;
                        }else if(code == -1006){
                            strategy.code = 6;
                        }
                        new CacheCleaner.CacheCleanTask(dirName, strategy, this).start(true);
                    }
                }
            }
        }
    }

    @Override // com.meituan.android.cipstorage.CleanTaskManager.CleanTask
    public boolean shouldRun(CleanPolicy config) {
        // Always true, whatever the policy.
        return true;
    }

    @Override // com.meituan.android.cipstorage.CleanTaskManager.CleanTask
    public long getInterval(CleanPolicy config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, changeQuickRedirect, 3358607)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{config}, this, changeQuickRedirect, 3358607)).longValue();
        }
        // Fixed value, independent of the policy passed in.
        return 43200L;
    }

    @Override // com.meituan.android.cipstorage.CleanTaskManager.CleanTask
    public String getName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11020868)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11020868);
        }
        return "clean.lru";
    }
}
