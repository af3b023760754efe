/*
 * Keeps the on-disk bundle folders under a byte limit and offers a full wipe on request. Bundles
 * sit two levels deep as root/machId/nameAndVersion, under a Mach root and a MachPro root.
 * initBundleStatus walks both roots into one map of BundleDiskStatus keyed by folder name and sums
 * their sizes. lruDeleteTask then deletes in stages until the total drops to maxDiskSize: flagged
 * bundles, older MachPro sub-package versions, never-loaded bundles, then least recently loaded
 * ones. The task runs on the first process ON_STOP, and the next ON_START sets cancelRequested so
 * the task stops at its next check.
 */
package com.sankuai.waimai.mach.disk_manager;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.paladin.b;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.ManagerConfig;
import com.sankuai.waimai.mach.manager_new.common.FileUtils;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;
import com.sankuai.waimai.mach.manager_new.download.BundlePaths;
import com.sankuai.waimai.mach.manager_new.gundam.store.MPGundamStoreManager;
import com.sankuai.waimai.machpro.MachProConfig;
import com.sankuai.waimai.machpro.MachProRuntime;
import com.sankuai.waimai.machpro.util.VersionUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * MT Mach DiskManager 磁盘管理实现
 */

public class MTMachDiskManager implements IMTMachDiskManager {

    // Bundle 磁盘状态信息
    private static class BundleDiskStatus {
        String machId;
        String nameAndVersion;
        /**
         * Set by initBundleStatus when the bundle folder holds a "__deleted__" entry;
         * lruDeleteTask removes these bundles first.
         */
        boolean hasDeleteFlag;
        long bundleSize;
        /**
         * Read from BundleLoadRecorder by the machId folder name, so every version under one
         * machId gets the same value; zero or less puts the bundle in the never-loaded group.
         */
        long lastLoadTime;
        /**
         * Set from the same "mach_pro" prefix that getBundleDir tests, and decides which FileUtils
         * delete call deleteBundleDir uses.
         */
        boolean isMachPro;

        public String getBundleDir() {
            return (machId.startsWith("mach_pro") ? BundlePaths.getMachProBundleRoot() : BundlePaths.getMachBundleRoot()) + File.separator + machId + File.separator + nameAndVersion;
        }

        @Override
        public String toString() {
            return "BundleDiskStatus{" +
                    "machId='" + machId + '\'' +
                    ", nameAndVersion='" + nameAndVersion + '\'' +
                    ", hasDeleteFlag=" + hasDeleteFlag +
                    ", bundleSize=" + bundleSize +
                    ", lastLoadTime=" + lastLoadTime +
                    '}';
        }
    }

    /**
     * Set on the first ON_STOP and never cleared here, so the background cleanup runs at most once
     * per instance; it also gates cancelRequested in onForeground.
     */
    private boolean hasEnteredBackground = false;

    /**
     * Starts at 100 * 1024 * 1024 bytes and is overwritten by each constructor call; because it is
     * static, the latest instance's limit applies to all of them.
     */
    private static long maxDiskSize;

    /**
     * Volatile because onForeground writes it on the lifecycle callback thread while the cleanup
     * task reads it on a TaskExecutor thread; every check in the cleanup code also needs its
     * isNeedCancel argument to be true.
     */
    private volatile boolean cancelRequested = false;

    /**
     * Any bundle whose machId is in this set is skipped by each delete stage and by the one-click
     * wipe.
     */
    private final Set<String> inUseMachIds = new HashSet<>();


    static {
        b.c(8462190407575132937L);
        maxDiskSize = 104857600L;
    }


    /**
     * Multiplies the value by 1024 * 1024, so a value of 150 gives 157286400; the constructor
     * raises any result below 100 * 1024 * 1024 to that floor.
     */
    public long calcMaxDiskSize() {
        return CIPSStrategy.m(6).a * 1024 * 1024;
    }


    /**
     * Registered on the process lifecycle, so ON_STOP and ON_START follow the app as a whole and
     * not a single screen.
     */
    private class MyLifecycleObserver implements LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
        void onBackground() {
            MTMachDiskManager.logInfo("MTMachDiskManager | 进入后台！");
            // Both conditions must hold for any work to run; if disk cleaning is disabled, the
            // else branch logs the not-first-time message even on the first background.
            if (BundleLoadRecorder.isDiskCleanEnabled() && !hasEnteredBackground) {
                hasEnteredBackground = true;
                // Runs before the LRU switch check, so the 20 * 1024 * 1024 cache trim still
                // happens when lruCleanEnabled is false.
                MPGundamStoreManager.getInstance().trimCache(20 * 1024 * 1024);
                if (!MachProConfig.getInstance().lruCleanEnabled) {
                    MTMachDiskManager.logInfo("MTMachDiskManager | LRUHorn开关关闭！");
                    return;
                }
                // The scan and the deletes run off the lifecycle callback thread, and any
                // exception is caught and logged so it does not leave the task.
                TaskExecutor.execute(new TaskExecutor.Task() {
                    @Override
                    public void run() {
                        // onBackground 触发磁盘清理任务（LRUDeleteTask）的时候需要支持 cancel 机制
                        try {
                            // Passing true lets a later ON_START stop the scan; whatever has been
                            // deleted by then is still returned and passed to D.
                            CIPSStrategy.f result = lruDeleteTask(true);
                            if (result != null) {
                                CIPSStrategy.D(6, result);
                            }
                        } catch (Exception e) {
                            MTMachDiskManager.logInfo("MTMachDiskManager | 发生异常 | " + e.getMessage() + e.getClass().getName());
                        }
                    }
                }, "MachDiskManager");
            } else {
                MTMachDiskManager.logInfo("MTMachDiskManager | 非首次进入后台，直接退出！");
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        void onForeground() {
            // Only sets the flag after a background has been seen, so an ON_START before any
            // ON_STOP cancels nothing.
            if (hasEnteredBackground) {
                // 回到前台时需要取消后台清理任务
                cancelRequested = true;
                MTMachDiskManager.logInfo("MTMachDiskManager | 进入-----前台--------");
            }
        }
    }

    /**
     * LRU 清理策略：
     * 1. 删除已被标记为废弃的 Bundle，除开动态化正在使用的
     * 2. 删除 MachPro 子包的旧版本，除开动态化正在使用的
     * 3. 删除未被访问的bundle和最近最少访问bundle
     */
    public CIPSStrategy.f lruDeleteTask(boolean isNeedCancel) throws Exception {
        // Every return, including early and cancelled ones, yields this object with c holding the
        // sum of deleted bundle sizes and d one item per deleted bundle; e is left empty here.
        CIPSStrategy.f result = new CIPSStrategy.f();
        result.a = CIPSStrategy.m(6).a;
        result.c = 0;
        result.d = new LinkedList<>();
        result.e = new LinkedList<>();
        logInfo("MTMachDiskManager | LRU清理磁盘Bundle开始！！！");

        // Keyed by folder name alone, so a folder with the same name under two machIds keeps only
        // the later entry, though both sizes count in the total.
        HashMap<String, BundleDiskStatus> allBundleDiskStatusMap = new HashMap<>();

        File machDir = new File(BundlePaths.getMachBundleRoot());
        File machProDir = new File(BundlePaths.getMachProBundleRoot());
        // Both roots must exist as directories; if either is missing, nothing is scanned or
        // deleted.
        if (!machDir.exists() || !machDir.isDirectory() || !machProDir.exists() || !machProDir.isDirectory()) {
            return result;
        }
        // A one-element array so both initBundleStatus calls can add to one running total.
        long[] totalUsedSize = new long[]{0};

        // 按 mach->machpro 顺序初始化 bundle 状态
        boolean success = initBundleStatus(machDir, allBundleDiskStatusMap, isNeedCancel, totalUsedSize);
        if (!success) {
            logInfo("MTMachDiskManager | initBundleStatus | Mach 阶段取消任务！");
            return result;
        }

        // Fills the same map after the Mach pass, so a same-named MachPro folder replaces the Mach
        // entry.
        success = initBundleStatus(machProDir, allBundleDiskStatusMap, isNeedCancel, totalUsedSize);
        if (!success) {
            logInfo("MTMachDiskManager | initBundleStatus | MachPro 阶段取消任务！");
            return result;
        }

        logInfo("MTMachDiskManager | initBundleStatus结束 | 总大小 | " + totalUsedSize[0]);

        long currentTotalSize = totalUsedSize[0];

        // Nothing is deleted while the summed size is at or under the limit, e.g. 90 MiB against a
        // 100 MiB limit returns at once.
        if (currentTotalSize <= maxDiskSize) {
            logInfo("MTMachDiskManager | LRUDeleteTask 未超出最大磁盘限制 | " + currentTotalSize);
            return result;
        }

        // 删除被标记为废弃的Bundle（除去正在使用的）
        for (BundleDiskStatus bundleStatus : allBundleDiskStatusMap.values()) {
            // The limit is not checked inside this loop, so every flagged bundle not in use is
            // deleted even after the total has dropped below the limit.
            if (bundleStatus.hasDeleteFlag) {
                if (cancelRequested && isNeedCancel) {
                    logInfo("MTMachDiskManager | 删除已被标记为废弃的Bundle阶段cancle");
                    return result;
                }
                if (!inUseMachIds.contains(bundleStatus.machId)) {
                    File removeFile = new File(bundleStatus.getBundleDir());
                    if (removeFile.exists() && removeFile.isDirectory()) {
                        deleteBundleDir(removeFile, bundleStatus);
                        // currentTotalSize only tracks progress against the limit; the scan total
                        // in totalUsedSize is not updated.
                        currentTotalSize -= bundleStatus.bundleSize;
                        result.c += bundleStatus.bundleSize;
                        result.d.add(toStrategyItem(bundleStatus));
                        logInfo("MTMachDiskManager | 删除delete flag bundle | " + bundleStatus.machId + " | 释放空间 | " + bundleStatus.bundleSize);
                    }
                } else {
                    logInfo("MTMachDiskManager | 删除未使用Bundle ｜ 正在使用中，不删除 ｜ " + bundleStatus.machId);
                }

            }
        }
        if (currentTotalSize <= maxDiskSize) {
            logInfo("MTMachDiskManager | LRUDeleteTask | 删除废弃Bundle后，未超出最大磁盘限制 | " + currentTotalSize);
            return result;
        }

        if (cancelRequested && isNeedCancel) {
            return result;
        }

        // 删除mach pro阶段旧版本子包
        for (BundleInfo info : ManagerConfig.getInstance().getBundleInfos()) {
            // Only BundleInfo entries with bundle type "1" and a "mach_pro" name are handled, and
            // their folder is looked up directly under the MachPro root by name.
            if ("1".equals(info.getBundleType()) && info.getName().startsWith("mach_pro")) {
                if (cancelRequested && isNeedCancel) {
                    logInfo("MTMachDiskManager | 删除 Mach Pro 的老版本子包阶段cancle");
                    return result;
                }
                if (!inUseMachIds.contains(info.getMachId())) {
                    File subMachProBundleDir = new File(machProDir.getAbsolutePath() + File.separator + info.getName());
                    File[] subBundles = subMachProBundleDir.listFiles();
                    // With a single version folder there is nothing older, so the folder is left
                    // alone.
                    if (subBundles != null && subBundles.length > 1) {
                        // delete old subPackage
                        File oldFile = subBundles[0];
                        // oldFile holds the newest version seen so far; each later folder is
                        // compared with it, and whichever is not newer is deleted, so one pass
                        // keeps a single version.
                        String oldVersion = parseVersion(oldFile.getName());
                        for (int i = 1; i < subBundles.length; i++) {
                            String nextVersion = parseVersion(subBundles[i].getName());
                            int compare = VersionUtils.compareVersion(oldVersion, nextVersion);
                            // Example with listing order 1.0, 1.2, 1.1: 1.0 vs 1.2 deletes 1.0 and
                            // keeps 1.2; 1.2 vs 1.1 then deletes 1.1, leaving only 1.2.
                            if (compare < 0) {
                                //oldVersion是更老的版本，删除oldFile
                                BundleDiskStatus subBundleStatus = allBundleDiskStatusMap.get(oldFile.getName());
                                // A folder missing from the map is not deleted, but oldFile still
                                // moves on, so that folder stops being a candidate.
                                if (subBundleStatus != null) {
                                    deleteBundleDir(oldFile, subBundleStatus);
                                    currentTotalSize = currentTotalSize - subBundleStatus.bundleSize;
                                    result.c += subBundleStatus.bundleSize;
                                    result.d.add(toStrategyItem(subBundleStatus));
                                }
                                logInfo("MTMachDiskManager | 删除子包--->" + oldFile.getName());
                                // 更新oldFile为较新的版本
                                oldVersion = nextVersion;
                                oldFile = subBundles[i];
                            } else {
                                // nextVersion 不高于 oldVersion，删除该子包
                                BundleDiskStatus subBundleStatus = allBundleDiskStatusMap.get(subBundles[i].getName());
                                if (subBundleStatus != null) {
                                    deleteBundleDir(subBundles[i], subBundleStatus);
                                    currentTotalSize = currentTotalSize - subBundleStatus.bundleSize;
                                    result.c += subBundleStatus.bundleSize;
                                    result.d.add(toStrategyItem(subBundleStatus));
                                }
                                logInfo("MTMachDiskManager | 删除子包--->" + subBundles[i].getName());
                            }
                        }
                    }
                } else {
                    logInfo("MTMachDiskManager | 删除 Mach Pro 的老版本子包 ｜ 正在使用中，不删除 ｜ " + info.getMachId());
                }
            }
        }
        logInfo("MTMachDiskManager | 删除子包结束！！！");
        // As in the flagged stage, the sub-package loop runs to its end before this limit check.
        if (currentTotalSize <= maxDiskSize) {
            logInfo("MTMachDiskManager | LRUDeleteTask | 删除Mach Pro子包后，未超出最大磁盘限制 | " + currentTotalSize);
            return result;
        }
        if (cancelRequested && isNeedCancel) {
            return result;
        }
        // 删除未访问的bundle和最久未访问的bundle
        List<BundleDiskStatus> unVisitedBundles = new LinkedList<>();
        // The remaining bundles are split by lastLoadTime: zero or less goes to the never-loaded
        // list, positive to the loaded list.
        List<BundleDiskStatus> visitedBundles = new LinkedList<>();

        // 未访问的单独取出来
        for (BundleDiskStatus bundleStatus : allBundleDiskStatusMap.values()) {
            if (bundleStatus != null && bundleStatus.lastLoadTime <= 0) {
                unVisitedBundles.add(bundleStatus);
            } else if (bundleStatus != null && bundleStatus.lastLoadTime > 0) {
                visitedBundles.add(bundleStatus);
            }
        }

        // 按大小降序排列未访问的bundle
        Collections.sort(unVisitedBundles, new Comparator<BundleDiskStatus>() {
            // Orders by size descending, so each deletion frees as much as possible and the limit
            // is reached with fewer deletions.
            @Override
            public int compare(BundleDiskStatus bundle1, BundleDiskStatus bundle2) {
                long originSize = bundle1.bundleSize;
                long targetSize = bundle2.bundleSize;
                if (originSize > targetSize) {
                    return -1;
                } else if (originSize == targetSize) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });

        // 优先删除最大，且未访问的bundle
        for (BundleDiskStatus unVisitedBundle : unVisitedBundles) {
            if (cancelRequested && isNeedCancel) {
                logInfo("MTMachDiskManager | 删除未访问Bundle阶段cancle");
                return result;
            }
            // The limit is checked after each existing folder even when it was skipped for being
            // in use, and the method returns as soon as the total is at or under maxDiskSize.
            File file = new File(unVisitedBundle.getBundleDir());
            if (file.exists() && file.isDirectory()) {
                if (!inUseMachIds.contains(unVisitedBundle.machId)) {
                    deleteBundleDir(file, unVisitedBundle);
                    logInfo("MTMachDiskManager | 删除未访问Bundle | " + file.getName() + " | " + "释放空间 ｜ " + unVisitedBundle.bundleSize);
                    currentTotalSize -= unVisitedBundle.bundleSize;
                    result.c += unVisitedBundle.bundleSize;
                    result.d.add(toStrategyItem(unVisitedBundle));
                } else {
                    logInfo("MTMachDiskManager | 删除未访问Bundle ｜ 正在使用中，不删除 ｜ " + unVisitedBundle.machId);
                }
                if (currentTotalSize <= maxDiskSize) {
                    logInfo("MTMachDiskManager | LRUDeleteTask | 删除未访问Bundle后，未超出最大磁盘限制 | " + currentTotalSize);
                    return result;
                }
            }
        }
        logInfo("MTMachDiskManager | 删除未访问Bundle结束！！！");

        if (cancelRequested && isNeedCancel) {
            return result;
        }

        // Bundle打开时间升序排列
        Collections.sort(visitedBundles, new Comparator<BundleDiskStatus>() {
            // Orders by lastLoadTime ascending, so the oldest load times are deleted first.
            @Override
            public int compare(BundleDiskStatus bundle1, BundleDiskStatus bundle2) {
                long timeOrigin = bundle1.lastLoadTime;
                long timeTarget = bundle2.lastLoadTime;
                if (timeOrigin > timeTarget) {
                    return 1;
                } else if (timeOrigin < timeTarget) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });

        // Entries deleted in the earlier stages are still in this list, but their folders no
        // longer exist, so the exists check skips them.
        for (BundleDiskStatus visitedBundle : visitedBundles) {
            if (cancelRequested && isNeedCancel) {
                logInfo("MTMachDiskManager | LRU删除最近最少访问Bundle阶段cancle");
                return result;
            }
            if (!inUseMachIds.contains(visitedBundle.machId)) {
                File file = new File(visitedBundle.getBundleDir());
                if (file.exists() && file.isDirectory()) {
                    deleteBundleDir(file, visitedBundle);
                    logInfo("MTMachDiskManager | LRU删除最近最少访问Bundle | " + file.getName() + " ｜ " + visitedBundle.lastLoadTime);
                    result.d.add(toStrategyItem(visitedBundle));
                    currentTotalSize -= visitedBundle.bundleSize;
                    result.c += visitedBundle.bundleSize;
                    // Unlike the never-loaded stage, the limit is checked only after an actual
                    // deletion.
                    if (currentTotalSize <= maxDiskSize) {
                        logInfo("MTMachDiskManager | LRUDeleteTask | LRU删除最近最少访问Bundle后，未超出最大磁盘限制 | " + currentTotalSize);
                        return result;
                    }
                }
            } else {
                logInfo("MTMachDiskManager | LRU删除最近最少访问Bundle ｜ 正在使用中，不删除 ｜ " + visitedBundle.machId);
            }
        }

        logInfo("MTMachDiskManager | LRU删除最近最少访问Bundle结束 ｜ 当前总大小：" + currentTotalSize);
        logInfo("MTMachDiskManager | LRU清理磁盘Bundle完成！！！");
        // Reaching here means the total may still be above the limit, because only bundles in use,
        // or whose folders are already gone, remain.
        return result;
    }

    public MTMachDiskManager() {
        // The limit is read once here; a value under 100 MiB, such as 50 MiB, is raised to 100 *
        // 1024 * 1024.
        maxDiskSize = calcMaxDiskSize();
        if (maxDiskSize < 100 * 1024 * 1024) {
            maxDiskSize = 100 * 1024 * 1024;
        }
        // A new observer is added for each instance, so each one runs its own first-background
        // cleanup.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new MyLifecycleObserver());

        // The Callable under key 6 runs oneClickClean, the same key that lruDeleteTask reads from
        // m(6) for its result.
        CIPSStrategy.w(6, new Callable<CIPSStrategy.f>() {
            @Override
            public CIPSStrategy.f call() throws Exception {
                logInfo("MTMachDiskManager | oneClickCleanInner触发！");
                return oneClickClean();
            }
        });
        log("MTMachDiskManager | 创建MTMachDiskManager！ | maxSize | " + maxDiskSize);
    }

    /**
     * Item fields come straight from the status: a the machId, b the version after "@", c the byte
     * size, and d set to 0 for a deleted entry.
     */
    private CIPSStrategy.i toStrategyItem(BundleDiskStatus bundleStatus) {
        CIPSStrategy.i res = new CIPSStrategy.i();
        res.a = bundleStatus.machId;
        res.b = parseVersion(bundleStatus.nameAndVersion);
        res.c = bundleStatus.bundleSize;
        res.d = 0;
        return res;
    }

    /**
     * 功能描述: 遍历 bundle 目录，获取bundle 磁盘占用信息
     *
     * @param rootFile                      根目录
     * @param outBundleDiskStatus           bundle 磁盘状态信息
     * @param isNeedCancelTaskOnFooreground 是否需要在回到前台的时候cancel 任务
     * @param diskSizeHolder                磁盘容量统计
     * @return 是否正常完成
     */
    private boolean initBundleStatus(File rootFile, HashMap<String, BundleDiskStatus> outBundleDiskStatus, boolean isNeedCancelTaskOnFooreground, long[] diskSizeHolder) {
        // The total is passed as a single-slot array; any other shape makes the method return
        // false before scanning.
        if (diskSizeHolder == null || diskSizeHolder.length != 1) {
            return false;
        }

        // A null listing, for a missing or unreadable root, counts as a finished scan and returns
        // true with nothing added.
        File[] machFiles = rootFile.listFiles();
        if (machFiles != null && machFiles.length > 0) {
            for (File machDir : machFiles) {
                if (machDir == null || !machDir.exists() || !machDir.isDirectory()) {
                    continue;
                }
                File[] bundleFiles = machDir.listFiles();
                if (bundleFiles != null && bundleFiles.length > 0) {
                    for (File bundleFile : bundleFiles) {
                        // Cancellation is checked once per version folder, so a large folder being
                        // sized still finishes before the stop takes effect.
                        if (cancelRequested && isNeedCancelTaskOnFooreground) {
                            // 主动取消初始化bundle 状态
                            return false;
                        }
                        if (bundleFile == null || !bundleFile.exists() || !bundleFile.isDirectory()) {
                            continue;
                        }
                        BundleDiskStatus bundleDiskStatus = new BundleDiskStatus();
                        bundleDiskStatus.machId = machDir.getName();
                        // Only the machId folder name decides the MachPro flag, not which root is
                        // being scanned.
                        if (!TextUtils.isEmpty(bundleDiskStatus.machId) && bundleDiskStatus.machId.startsWith("mach_pro")) {
                            bundleDiskStatus.isMachPro = true;
                        }
                        bundleDiskStatus.nameAndVersion = bundleFile.getName();

                        // 判断是否有deleteFlag
                        File deleteBundleFlagPath = new File(bundleFile.getAbsolutePath() + File.separator + "__deleted__");
                        // Only the existence of the "__deleted__" marker is checked, so a file or
                        // a directory by that name both count.
                        if (deleteBundleFlagPath.exists()) {
                            bundleDiskStatus.hasDeleteFlag = true;
                        }

                        // Every bundle is sized whether or not it is flagged, so the total
                        // includes flagged bundles that stage one will delete.
                        long bundleSize = FileUtils.getDirSize(bundleFile);
                        bundleDiskStatus.bundleSize = bundleSize;
                        diskSizeHolder[0] += bundleSize;

                        // 获取最后打开时间
                        long lastLoadTime = BundleLoadRecorder.getLastLoadTime(machDir.getName());
                        bundleDiskStatus.lastLoadTime = lastLoadTime;
                        // A later folder with the same name overwrites an earlier entry in the
                        // map.
                        outBundleDiskStatus.put(bundleDiskStatus.nameAndVersion, bundleDiskStatus);

                        MTMachDiskManager.log("MTMachDiskManager | initBundleStatus ｜ " + bundleFile.getName() + " | " + bundleDiskStatus.bundleSize);
                    }
                }
            }
        }
        return true;
    }

    /**
     * If the oneClickCleanEnabled switch is off, this returns the object as freshly constructed,
     * without the a, c, d and e values set below.
     */
    private CIPSStrategy.f oneClickClean() {
        CIPSStrategy.f result = new CIPSStrategy.f();
        if (!MachProConfig.getInstance().oneClickCleanEnabled) {
            MTMachDiskManager.log("MTMachDiskManager | oneClick horn 关闭！");
            return result;
        }
        logInfo("MTMachDiskManager | oneClick清理Bundle开始！！！");
        HashMap<String, BundleDiskStatus> allBundleDiskStatusMap = new HashMap<>();
        long[] totalUsedSize = new long[]{0};

        // The result starts with c at zero and empty d and e lists, which deleteOneClickBundles
        // then fills in.
        result.a = CIPSStrategy.m(6).a;
        result.c = 0L;
        result.d = new LinkedList<>();
        result.e = new LinkedList<>();

        File machDir = new File(BundlePaths.getMachBundleRoot());
        if (machDir.exists() && machDir.isDirectory()) {
            // Passing false makes the scan ignore cancelRequested, and its return value is not
            // checked; the scan only supplies sizes and statuses for the deletion step.
            initBundleStatus(machDir, allBundleDiskStatusMap, false, totalUsedSize);
            deleteOneClickBundles(machDir, result, allBundleDiskStatusMap);
        }

        File machProDir = new File(BundlePaths.getMachProBundleRoot());
        if (machProDir.exists() && machProDir.isDirectory()) {
            // The MachPro scan adds to the same map and total, so its entries override same-named
            // Mach entries from the previous step.
            initBundleStatus(machProDir, allBundleDiskStatusMap, false, totalUsedSize);
            deleteOneClickBundles(machProDir, result, allBundleDiskStatusMap);
        }
        logInfo("MTMachDiskManager | oneClick清理Bundle结束！！！");
        return result;
    }

    /**
     * Lists each version folder as deleted or kept and then removes each machId folder not in use
     * as a whole, including folders whose names have no "@".
     */
    private void deleteOneClickBundles(File rootDir, CIPSStrategy.f result, HashMap<String, BundleDiskStatus> allInfos) {
        File[] machDirs = rootDir.listFiles();
        if (machDirs != null && machDirs.length > 0) {
            for (File machDir : machDirs) {
                if (!machDir.exists() || !machDir.isDirectory()) {
                    continue;
                }
                File[] bundleDirs = machDir.listFiles();
                if (bundleDirs != null && bundleDirs.length > 0) {
                    for (File bundleDir : bundleDirs) {
                        if (bundleDir.exists() && bundleDir.isDirectory()) {
                            String name = bundleDir.getName();
                            String[] nameParts = name.split("@");
                            if (nameParts.length >= 2) {
                                CIPSStrategy.i bundleResult = new CIPSStrategy.i();
                                bundleResult.a = machDir.getName();
                                bundleResult.b = nameParts[1];
                                long clearSize = 0;
                                // A folder missing from the map is recorded with size 0 and not
                                // passed to deleteBundleDir, though the later deleteDirectory
                                // removes it with its machId folder.
                                if (allInfos.get(bundleDir.getName()) != null) {
                                    clearSize = allInfos.get(bundleDir.getName()).bundleSize;
                                }
                                bundleResult.c = clearSize;
                                // 动态化正在使用，忽略不删
                                if (inUseMachIds.contains(machDir.getName())) {
                                    // In-use bundles go to list e with d set to 1, and deleted
                                    // ones go to list d with d set to 0.
                                    bundleResult.d = 1;
                                    result.e.add(bundleResult);
                                    MTMachDiskManager.log("MTMachDiskManager | oneClick ｜ 正在使用，跳过删除 ｜ " + bundleDir.getName());
                                } else {
                                    if (allInfos.get(bundleDir.getName()) != null) {
                                        deleteBundleDir(bundleDir, allInfos.get(bundleDir.getName()));
                                    }
                                    bundleResult.d = 0;
                                    result.d.add(bundleResult);
                                    result.c += clearSize;
                                    MTMachDiskManager.log("MTMachDiskManager | 一键删除 Bundle | " + bundleDir.getName());
                                }
                            }
                        }
                    }
                }
                // 未被使用的 mach 目录整体删除
                if (!inUseMachIds.contains(machDir.getName())) {
                    // Runs after the inner loop even if no version folder produced an item, so
                    // stray contents of an unused machId folder are removed too.
                    FileUtils.deleteDirectory(machDir);
                }
            }
        }
    }

    /**
     * 删除 bundle 目录，并同步 bundleManager 中的状态
     *
     * @param bundlePath       离线包路径
     * @param bundleDiskStatus 离线包删除状态
     * @return 是否成功删除
     */
    private boolean deleteBundleDir(File bundlePath, BundleDiskStatus bundleDiskStatus) {
        // The state update comes before the file deletion and happens whether or not that deletion
        // succeeds.
        BundleManager.getInstance().updateBundleState(bundleDiskStatus.nameAndVersion, 1);
        // The boolean result is not read by any caller in this class.
        return bundleDiskStatus.isMachPro ? FileUtils.deleteMachProBundle(bundlePath) : FileUtils.deleteBundle(bundlePath);
    }

    static void logInfo(String message) {
        log(message);
    }

    /**
     * MachProRuntime.checkInit is called on every message before it is printed to standard output
     * with the "machpro_log_sdk: " prefix.
     */
    private static void log(String message) {
        MachProRuntime.getInstance().checkInit();
        System.out.println("machpro_log_sdk: " + message);
    }


    private String parseVersion(String nameAndVersion) {
        String delimeter = "@";
        String[] bundleInfo = nameAndVersion.split(delimeter);
        if (bundleInfo != null && bundleInfo.length == 2) {
            return bundleInfo[1];
        }
        return "";
    }


    @Override
    public int getEnabledFlag() {
        // Maps the boolean from CIPSStrategy.q() to the 1 or 0 that the interface method returns.
        if (CIPSStrategy.q()) {
            return 1;
        }
        return 0;
    }

    @Override
    public String getStrategyName() {
        // Uses key 6, the same key this class passes to m, w and D.
        return CIPSStrategy.a(6);
    }

}
