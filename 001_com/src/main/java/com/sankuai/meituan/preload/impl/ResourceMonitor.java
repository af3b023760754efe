/*
 * Measures resource use of preload tasks that run in MRN or MSC JS runtimes, one measurement per
 * task key. startTask records the key once and, if sampling passes, stores the result of a.f()
 * under it. finishTask removes that stored result, picks the runtime-info provider for the task's
 * container type, and asks the provider for runtime info. The provider's callback finds the entry
 * for the bundle, compares the stored result with a fresh a.f() result through a.a, and writes
 * CPU, fault and memory figures into the task extras. onFinished runs directly when monitoring is
 * skipped, otherwise from the callback's finally block.
 */
package com.sankuai.meituan.preload.impl;

import android.text.TextUtils;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.JSRuntimeInfo;
import com.meituan.metrics.JSRuntimeInfoProvider;
import com.meituan.metrics.util.a;
import com.sankuai.meituan.preload.impl.config.PreloadConfig;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 资源监控器：预加载资源消耗监测
 *
 * <p>功能：
 * <ul>
 *   <li>监控环境：MRN（ReactNative）、MSC（Mini-Program via JSRuntimeInfoProvider）。</li>
 *   <li>跟踪资源消耗：内存（mem）和 CPU 使用情况按任务独立上报。</li>
 * </ul>
 * </p>
 *
 * <p>使用方法：</p>
 * <ol>
 *   <li>任务开始预加载时调用 {@link #startTask(String)}。</li>
 *   <li>任务结束预加载，获取资源数据前调用 {@link #finishTask(ServiceBasedPreloadTask, String, Runnable)}。
 *       方法会从Provider获取目标模块数据，未找到目标模块时记录 resMonitorRet=noBundle。</li>
 * </ol>
 */
public class ResourceMonitor {

    private static final String TAG = "Preload-ResourceMonitor";

    static {
        com.meituan.android.paladin.b.c(-7590057447996786455L);
    }

    /**
     * Lazy holder: the JVM builds INSTANCE on the first getInstance call, and class initialization
     * makes that single creation thread-safe.
     */
    private static class InstanceHolder {
        static final ResourceMonitor INSTANCE = new ResourceMonitor();
    }

    public static ResourceMonitor getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Nothing in this class removes entries, so each key passes the check in startTask only once
     * while the singleton lives; a repeated start for the same key returns before sampling.
     */
    private final Set<String> startedTasks = Collections.newSetFromMap(new ConcurrentHashMap<>());

    /** 按 taskKey 存储每个任务的独立资源监控实例 */
    private final Map<String, a.a_2> taskMonitors = new ConcurrentHashMap<>();

    /**
     * Both providers are filled lazily by getProvider from the service loader; either stays null
     * if no provider of that kind is registered.
     */
    private JSRuntimeInfoProvider mrnProvider;
    private JSRuntimeInfoProvider mscProvider;

    private ResourceMonitor() {
    }

    /**
     * 资源监控的独立采样开关
     * 条件：主开关开启 + 按resourceMonitorSampleRate采样
     */
    private boolean shouldSample() {
        // 依赖主开关：只有主开关开启，才进行后续采样判断
        if (!PreloadDispatcher.getInstance().isPreloadEnabled()) {
            return false;
        }
        // 独立采样：在主开关开启后，按采样率决定是否采样
        PreloadConfig config = PreloadDispatcher.getInstance().getPreloadConfig();
        // A missing config or missing switches means no sampling.
        if (config == null || config.getFeatureSwitches() == null) {
            return false;
        }
        double sampleRate = config.getFeatureSwitches().resourceMonitorSampleRate;
        // Math.random() returns a value in [0, 1), so the parsed default rate 0.0 never samples,
        // 1.0 always samples, and 0.25 samples about one task in four.
        return Math.random() < sampleRate;
    }

    /**
     * 任务开始预加载时调用
     *
     * @param taskKey 任务唯一标识
     */
    public void startTask(String taskKey) {
        if (startedTasks.contains(taskKey)) {
            return;
        }
        // The key is marked before the sampling draw, so a task that loses the draw is not drawn
        // again on a later startTask.
        startedTasks.add(taskKey);

        if (!shouldSample()) {
            return;
        }
        try {
            // Kept as the starting point that reportResourceCost later pairs with a second a.f()
            // result; any throwable here only leaves the task unmonitored.
            a.a_2 fileMonitor = a.f();
            taskMonitors.put(taskKey, fileMonitor);
        } catch (Throwable e) {
            XLog.e(TAG, "startTask error: ", e);
        }
    }

    /**
     * 任务结束预加载后，获取资源数据前调用
     * 使用Provider数据与采样监控数据计算资源消耗
     *
     * @param task       预加载任务
     * @param bundleId   要采集的业务模块 ID
     * @param onFinished 完成后的回调
     */
    public void finishTask(ServiceBasedPreloadTask task, String bundleId, Runnable onFinished) {
        // 1. 检查Provider是否可用
        JSRuntimeInfoProvider provider = getProvider(task.containerType);
        // Returns before taskMonitors is touched, so any stored result for this task stays in the
        // map when no provider matches the container type.
        if (provider == null) {
            // Provider为null，直接跳过资源监控
            if (onFinished != null) {
                onFinished.run();
            }
            return;
        }

        // 2. 检查是否有采样数据
        String taskKey = task.getName();
        // The lookup and the removal are one step on the concurrent map, so if finishTask runs
        // twice for the same name only the first call gets the stored result and reports. The key
        // is task.getName(), which has to equal the key given to startTask.
        a.a_2 fileMonitor = taskMonitors.remove(taskKey);
        if (fileMonitor == null) {
            // 无采样数据，直接跳过资源监控
            if (onFinished != null) {
                onFinished.run();
            }
            return;
        }

        // 3. Provider可用 + 有采样数据，直接获取数据并上报
        provider.requestRuntimeInfo(list -> reportResourceCost(bundleId, fileMonitor, task, taskKey, onFinished, list));
    }

    /**
     * 取消任务
     * @param taskKey 任务唯一标识
     */
    public void cancelTask(String taskKey) {
        // Drops only the stored result; the key stays in startedTasks, so a later startTask with
        // the same key does nothing.
        taskMonitors.remove(taskKey);
    }


    /**
     * Runs inside the provider's callback with its runtime-info list; the finally block calls
     * onFinished whether the bundle is found, missing, or an error is thrown.
     */
    private void reportResourceCost(String bundleId, a.a_2 fileMonitor,
                                       ServiceBasedPreloadTask task, String taskKey,
                                       Runnable onFinished, List list) {
        try {
            JSRuntimeInfo bundleInfo = findBundleInfo(list, bundleId);
            if (bundleInfo == null) {
                // Provider未找到目标模块，记录结果
                task.putExtra("resMonitorRet", "noBundle");
                return;
            }

            // 从Provider获取线程数据
            long tid = bundleInfo.getTid();

            // 获取资源消耗数据
            a.b fileActionData = a.a(fileMonitor, a.f());

            // 筛选指定TID的数据
            a.d matchedTidData = null;
            // Linear scan for the first element whose field a equals the bundle's thread id; with
            // no match the CPU and fault keys are left out and only memCost is written.
            for (a.d tidData : fileActionData.f) {
                if (tidData.a == tid) {
                    matchedTidData = tidData;
                    break;
                }
            }

            // 组装资源数据
            if (matchedTidData != null) {
                task.putExtra("cpuCost", matchedTidData.c);
                task.putExtra("cpuPct", matchedTidData.d);
                task.putExtra("majFault", matchedTidData.f);
                task.putExtra("minFault", matchedTidData.g);
                task.putExtra("rssKb", matchedTidData.h);
            }

            // 内存消耗（使用Provider）
            task.putExtra("memCost", bundleInfo.getMem());

            XLog.d(TAG, "Resource cost for task ", taskKey, ": ", task.extras);
        } catch (Throwable e) {
            XLog.e(TAG, "Error calculating resource cost", e);
        } finally {
            if (onFinished != null) {
                onFinished.run();
            }
        }
    }


    /** 根据 bundleId 找到对应的 JSRuntimeInfo */
    private JSRuntimeInfo findBundleInfo(List<JSRuntimeInfo> list, String bundleId) {
        // A null list or empty bundle id yields null, which the caller records as noBundle;
        // otherwise the first entry with an equal bundle id wins, and TextUtils.equals tolerates a
        // null id on an entry.
        if (list == null || TextUtils.isEmpty(bundleId)) {
            return null;
        }

        for (JSRuntimeInfo info : list) {
            if (TextUtils.equals(info.getBundleId(), bundleId)) {
                return info;
            }
        }
        return null;
    }

    /** 根据容器类型获取对应的 Provider：若未初始化则初始化 mrnProvider 和 mscProvider，以便兼容两种方式 */
    private JSRuntimeInfoProvider getProvider(String containerType) {
        // Loading runs only while both fields are null; once either is set, the other kind is not
        // searched for again. For example, if only a bizType 1 provider is registered, every 'msc'
        // lookup returns null.
        if (mscProvider == null && mrnProvider == null) {  // 批量加载：仅在两者都未初始化时执行
            for (JSRuntimeInfoProvider provider : ServiceLoaderManager.loadAll(JSRuntimeInfoProvider.class, null)) {
                if (provider == null) continue;
                // bizType 1 fills the MRN slot and 0 the MSC slot; null entries and other values
                // are ignored, and when several providers share a type the last one loaded wins.
                if (provider.getBizType() == 1) {
                    mrnProvider = provider;
                } else if (provider.getBizType() == 0) {
                    mscProvider = provider;
                }
            }
        }
        // The container type must be exactly 'msc' or 'mrn'; any other value, including null,
        // returns null and finishTask skips monitoring.
        if (TextUtils.equals(containerType, "msc")) {
            return mscProvider;
        } else if (TextUtils.equals(containerType, "mrn")) {
            return mrnProvider;
        }
        return null;
    }

}
