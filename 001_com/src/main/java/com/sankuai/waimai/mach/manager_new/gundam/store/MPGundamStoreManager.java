/*
 * Manages one process's on-disk store of Gundam bundles through a single lazily built instance.
 * The instance fixes the bundle directory for the current environment and reads stored bundle
 * records from a CIP storage center. Trimming runs as a background task: it measures the
 * directory, loads the bundle map from disk if the map is empty, then deletes the lowest-scoring
 * bundles that are not in use until the size falls below the threshold. In the main process, a
 * trim starts once, the first time the app goes to the background.
 */
package com.sankuai.waimai.mach.manager_new.gundam.store;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;
import android.arch.lifecycle.ProcessLifecycleOwner;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.cipstorage.StorageConfig;
import com.meituan.android.paladin.b;
import com.meituan.android.singleton.ContextHolder;
import com.sankuai.waimai.mach.manager_new.ManagerConfig;
import com.sankuai.waimai.mach.manager_new.common.FileUtils;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundle;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundleStatus;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundleUtils;
import com.sankuai.waimai.mach.utils.TaskUtils;
import com.sankuai.waimai.mach.utils.EnvUtils;
import com.sankuai.waimai.machpro.util.LogUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MPGundamStoreManager {
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile MPGundamStoreManager instance = null;
    private final String mBundlePath;

    static {
        b.c(-2929256625755081472L);
    }

    /**
     * Last measured directory size, which a trim reduces as it deletes each bundle folder.
     */
    private float mUsedSize = 0;
    /**
     * Cleared on the first background event, so later background events start no further trim.
     */
    private boolean mNeedCleanOnBackground = true;

    private final CIPStorageCenter mStorageCenter = CIPStorageCenter.instance(ContextHolder.getContext(), "gundam_bundles", 2);
    private final BundleObjectConverter mObjectConverter = new BundleObjectConverter();
    /**
     * Maps bundle id to bundle. trimCache fills it from the bundle directory when it is empty and
     * removes entries as their folders are deleted.
     */
    private final ConcurrentHashMap<String, GundamBundle> mBundleMap = new ConcurrentHashMap<>();

    /**
     * ManagerConfig is initialised before the path is built. The directory is "bundles" plus the
     * environment's sub-directory, requested under the "gundam" storage area.
     */
    private MPGundamStoreManager() {
        ManagerConfig.getInstance().init();
        // gundam目录
        String subPath = "bundles" + File.separator
                + GundamBundleUtils.getEnvDir(com.sankuai.meituan.switchtestenv.a.a(ContextHolder.getContext()));
        File bundlePath = CIPStorageCenter.requestFilePath(ContextHolder.getContext(), "gundam", subPath, StorageConfig.DEFAULT);
        mBundlePath = bundlePath.getAbsolutePath();
        if (EnvUtils.isMainProcess()) {
            ProcessLifecycleOwner.get().getLifecycle().addObserver(new LifecycleObserver() {
                @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
                void onBackground() {
                    if (mNeedCleanOnBackground) {
                        mNeedCleanOnBackground = false;
                        // 20971520 is 20 × 1024 × 1024. The flag is cleared first, so this runs at
                        // most once per process.
                        trimCache(20971520L);
                    }
                }
            });
        }
    }

    public static MPGundamStoreManager getInstance() {
        if (instance == null) {
            synchronized (MPGundamStoreManager.class) {
                if (instance == null) {
                    instance = new MPGundamStoreManager();
                }
            }
        }
        return instance;
    }

    /**
     * 使用文件夹大小判断是否需要做删除逻辑
     * 缓存文夹大小未达到{@code threshold}，直接返回
     *
     * @param threshold 存储的最大值，超出该值，开始做删除逻辑
     */
    public void trimCache(final long threshold) {
        TaskUtils.execute(new TaskUtils.TaskRunnable() {
            @Override
            public void run() {
                File dir = new File(getBundlePath());
                // 没达到最大值，不执行清理逻辑
                mUsedSize = FileUtils.getSize(dir);
                if (mUsedSize < threshold) {
                    return;
                }

                // The map is loaded from disk only when it is empty. If it is still empty after
                // loading, there is nothing to delete.
                if (mBundleMap == null || mBundleMap.size() == 0) {
                    GundamBundleUtils.loadBundles(mBundlePath, mBundleMap);
                }

                if (mBundleMap == null || mBundleMap.size() == 0) {
                    LogUtils.log("Gundam | \u65e0\u672c\u5730\u9ad8\u8fbe\u6a21\u677f");
                    return;
                }
                // 排除正在使用的bundle剩下的做cache的逻辑
                LinkedList<GundamBundle> enableBundleLinkList = new LinkedList<>();
                long currentTime = System.currentTimeMillis();

                for (Map.Entry<String, GundamBundle> bundleEntry : mBundleMap.entrySet()) {
                    GundamBundle item = bundleEntry.getValue();
                    // Null entries and bundles marked IN_USING are never candidates for deletion.
                    if (item == null || item.status == GundamBundleStatus.IN_USING) {
                        continue;
                    }
                    item.score = GundamBundleUtils.calcScore(currentTime, item);
                    enableBundleLinkList.add(bundleEntry.getValue());
                }

                // 根据score 降序排序
                Collections.sort(enableBundleLinkList, new Comparator<GundamBundle>() {
                    @Override
                    public int compare(GundamBundle o1, GundamBundle o2) {
                        if (o1.score > o2.score) return -1;
                        if (o1.score < o2.score) return 1;
                        return 0;
                    }

                });
                // Each pass deletes one folder and subtracts its size. For example, at 25 used
                // against a limit of 20, bundles are deleted until the total drops below 20 or no
                // candidate is left, so the size may stay above the limit.
                while (true) {
                    GundamBundle bundle = enableBundleLinkList.pollLast();
                    if (bundle != null) {
                        File bundleDir = new File(mBundlePath, bundle.id);
                        mUsedSize -= FileUtils.getSize(bundleDir);
                        FileUtils.deleteDirectory(bundleDir);
                        mBundleMap.remove(bundle.id);
                    }
                    if (mUsedSize < threshold || enableBundleLinkList.size() == 0) {
                        return;
                    }
                }
            }
        }, "cleanGundamBundles");
    }


    /**
     * 获取GundamBundle信息
     */
    public GundamBundle getBundle(String id) {
        // Reads the stored record for id through the converter, returning null when none is
        // stored. mBundleMap is not consulted.
        Object bundle = mStorageCenter.getObject(id, mObjectConverter, null);
        return (GundamBundle) bundle;
    }

    public String getBundlePath() {
        return mBundlePath;
    }
}
