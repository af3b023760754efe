/*
 * Fetches remote configuration entries by type and turns the results into callbacks. Requests made
 * during app launch are held in a queue and sent as merged fetches at the first and second launch
 * batch. After the second batch, each request is fetched on its own on a two-thread worker pool.
 * Registered types live in a concurrent map of HornMeta, which drives periodic polling and the
 * per-type interval check that can skip a network request. Results from network or cache are
 * delivered on a separate ten-thread callback pool and optionally reported to a monitor.
 */
package com.meituan.android.common.horn2;

import android.app.Application;
import android.content.Context;
import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.support.annotation.WorkerThread;

import com.meituan.android.common.horn.extra.lifecycle.ILifecycleListener;
import com.meituan.android.common.horn.extra.monitor.IHornMonitorService;
import com.meituan.android.common.horn2.storage.ILocalStorage;
import com.meituan.android.common.horn2.storage.StorageBean;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.common.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class HornManager implements TimerController.TimerListener, ILifecycleListener {
    // 启动阶段暂存的请求队列，第二批次后置为null
    @GuardedBy("mLaunchLock")
    public Queue<HornConfigRequest> mLaunchRequest;
    /**
     * queueRequest callers share the read lock, so they can add concurrently. The batch methods
     * take the write lock, so the swap is exclusive and nothing is added to a queue after it has
     * been taken for draining.
     */
    public ReadWriteLock mLaunchLock = new ReentrantReadWriteLock();

    @VisibleForTesting
    public HornServiceController mHornServiceController;

    /*
     SharkPush
     */
    @VisibleForTesting
    public SharkPushMgr mSharkPushMgr;

    /*
     存储所有已注册消息类型
     */
    public Map<String, HornMeta> mHornMetas;

    /*
     回调逻辑相关线程池
     */
    public ExecutorService mCallbackService;
    /*
     网络请求，数据存储相关线程池
     */
    public ExecutorService mHornWorker;
    /**
     * Assigned in onInit's worker task; every use below checks it for null, so logging, sampling
     * and reporting are skipped while it is unset.
     */
    public IHornMonitorService mMonitor;

    /**
     * Starts true and is set false by the lifecycle callbacks. While it is true, a type's first
     * request after a launch exception is intercepted.
     */
    public boolean mNoForeground;
    /**
     * Draws the per-type report mark in sampleForMarkShouldReport.
     */
    public Random mRandom;

    public ILocalStorage mStorage;
    public ActionScheduler mDebugActions;
    public HornInnerReporter mHornManagerReporter;

    /**
     * The constructor only builds state. Storage context, controllers and the timer are set up
     * later in onInit.
     */
    public HornManager(@NonNull ILocalStorage storage) {
        mLaunchRequest = new ConcurrentLinkedQueue<>();
        mHornMetas = new ConcurrentHashMap<>();
        mNoForeground = true;
        mRandom = new Random();
        mDebugActions = new ActionScheduler();
        mHornManagerReporter = new HornInnerReporter("manager", 4);
        mStorage = storage;
        mCallbackService = Jarvis.newFixedThreadPool("horn-callback", 10);
        mHornWorker = Jarvis.newFixedThreadPool("horn-worker", 2);
    }

    @Override
    public void onInit() {
        // 注册生命周期
        Context context = InnerHorn.context;
        // Lifecycle callbacks can be registered only when the stored context is an Application.
        if (context instanceof Application) {
            InnerHorn.getConfig().lifecycleService().register((Application) context, this);
        }

        mStorage.initContext(InnerHorn.context);

        // The monitor, service controller, push manager and timer are built on the worker. The
        // batch methods and fetches depend on these fields, so this task must have run before
        // them.
        mHornWorker.execute(new Runnable() {
            @Override
            public void run() {
                mMonitor = InnerHorn.getConfig().monitorService();
                mHornServiceController = new HornServiceController(HornManager.this, mStorage);
                mSharkPushMgr = new SharkPushMgr(HornManager.this, InnerHorn.context);

                new TimerController(HornManager.this).start();
            }
        });
    }

    @Override
    public void onFirstBatch() {
        // Storage is set up before the queued launch requests are merged and fetched.
        mStorage.initStorage();

        // 取出已排队的请求，并换上新的队列继续接收
        Queue<HornConfigRequest> launch;
        Lock writeLock = mLaunchLock.writeLock();
        writeLock.lock();
        try {
            launch = mLaunchRequest;
            // A fresh queue keeps accepting requests made between the first and second batch, so
            // they go into the second merged fetch.
            mLaunchRequest = new ConcurrentLinkedQueue<>();
        } finally {
            writeLock.unlock();
        }

        // Once the write lock is released, no caller can still reach the old queue, so this copy
        // is final.
        List<HornConfigRequest> requestList = new ArrayList<>(launch);
        patchReportController(requestList);
        mergeFetch(requestList, "FirstBatch");
    }

    @Override
    public void onSecondBatch() {
        // 取出剩余排队的请求，此后请求直接提交到工作线程
        Queue<HornConfigRequest> launch;
        Lock writeLock = mLaunchLock.writeLock();
        writeLock.lock();
        try {
            launch = mLaunchRequest;
            // From now on queueRequest sees null and submits each request straight to the worker.
            mLaunchRequest = null;
        } finally {
            writeLock.unlock();
        }

        List<HornConfigRequest> requestList = new ArrayList<>(launch);
        patchReportController(requestList);
        mergeFetch(requestList, "SecondBatch");

        mSharkPushMgr.init();
    }

    /**
     * Prepares launch requests for sampling. A sample of zero or less, or a missing monitor, skips
     * both custom-param generation and the mark. A request whose generateCustomParams throws is
     * reported with its type and left unsampled, but it stays in the list and is still fetched.
     */
    private void patchReportController(@NonNull List<HornConfigRequest> launchList) {
        if (mMonitor == null) {
            return;
        }

        // The rate is compared with nextInt(100000), so it is per 100000. For example, 500 means
        // about 0.5% of types get marked.
        long sample = mMonitor.sampleForController();
        if (sample <= 0) {
            return;
        }

        for (HornConfigRequest request : launchList) {
            try {
                request.configController.generateCustomParams();
            } catch (Throwable e) {
                mHornManagerReporter.reportException(new RuntimeException(request.configController.mType, e));
                continue;
            }

            sampleForMarkShouldReport(request, sample);
        }
    }

    /**
     * Each meta is asked, given the current elapsed time, for a controller that is due; null means
     * not due yet. All due types are merged into one fetch tagged "poll", and an empty round sends
     * nothing.
     */
    @Override
    public void onPoll() {
        List<HornConfigRequest> requestList = new ArrayList<>();
        long now = HornUtils.elapsedRealtime();
        for (HornMeta meta : mHornMetas.values()) {
            HornConfigController configController = meta.getPollController(now);
            if (configController != null) {
                configController.addPollTimes();
                HornConfigRequest poll = new HornConfigRequest(configController).withSource("poll");
                if (configController.shouldCallbackWhenNotModified()) {
                    poll.callbackWhenNotModified();
                }
                requestList.add(poll);
            }
        }
        if (!requestList.isEmpty()) {
            mergeFetch(requestList, "poll");
        }
    }

    @NonNull
    public HornService getHornService() {
        return mHornServiceController.getHornService();
    }

    public void markNetFailed(@NonNull HornConfigRequest hornRequest) {
        HornMeta meta = mHornMetas.get(hornRequest.configController.mType);
        if (meta != null) {
            meta.markLastNetFailed();
        }
    }

    /**
     * Uses the stored entry of the requested type. Only an entry with a token is treated as
     * confirmed. On a 304, the meta's poll duration and the controller are refreshed from it.
     * Otherwise, if the request wants callbacks, the controller is told that only cache was used.
     * The callback is dispatched whenever the request asks for it, even without a token. It is
     * enabled unless the entry is overTime.
     */
    public void applyFromCache(@NonNull MonitorRecord record, @NonNull HornConfigRequest hornRequest, boolean is304) {
        HornConfigController controller = hornRequest.configController;
        StorageBean bean = mStorage.loadConfig(controller.mType, 0);
        if (bean.token != null) {
            if (is304) {
                HornMeta meta = mHornMetas.get(controller.mType);
                if (meta != null) {
                    meta.onServerConfirm(bean.pollDuration);
                }
                controller.onServerConfirm(true, bean.version);
            } else if (hornRequest.shouldCallbackWhenNotModified) {
                controller.onOnlyCache(bean.version);
            }
        }

        if (mMonitor != null) {
            String log = "[Horn]: applyFromCache(type=" + bean.type +
                    ", version=" + bean.version +
                    ", is304=" + is304 +
                    ", withCallback=" + hornRequest.shouldCallbackWhenNotModified +
                    ", mode=" + record.mMode +
                    ", source=" + record.mSource +
                    ")";
            mMonitor.log(log);
        }

        if (hornRequest.shouldCallbackWhenNotModified) {
            record.setETag(bean.eTags);
            record.setVersion(bean.version);

            dispatchCallback(bean.customer, !bean.overTime, controller, record);
        }
    }

    /**
     * Returns true to skip the network. A debug entry is always intercepted; a missing token or an
     * unregistered type never is. For example, with cacheDuration 5 the window is 300000 ms. A
     * request 120000 ms after the last one stores that delta in the record and returns true. At
     * 310000 ms the time is updated and false is returned.
     */
    public boolean shouldInterceptRequest(@NonNull StorageBean bean, @NonNull MonitorRecord record) {
        if (bean.debug != null) {
            return true;
        }
        if (bean.token == null) {
            return false;
        }
        HornMeta meta = mHornMetas.get(bean.type);
        if (meta == null) {
            return false;
        }

        final long now = HornUtils.elapsedRealtime();
        long lastRequestTime = 0;
        // Outside the main process, the last request time comes from storage, so processes share
        // one interval per type.
        if (!ProcessUtils.isMainProcess(InnerHorn.context)) {
            lastRequestTime = mStorage.lastRequestMs(bean.type);
        }

        // Locking the meta makes the read, check and update of lastReqTime atomic per type.
        synchronized (meta) {
            meta.lastReqTime = Math.max(lastRequestTime, meta.lastReqTime);
            // First request for the type: now is recorded. It is intercepted only if storage
            // reports a launch exception and no lifecycle callback has arrived yet.
            if (meta.lastReqTime == 0) {
                meta.lastReqTime = now;
                mStorage.setLastRequestMs(bean.type, now);
                return mStorage.isLaunchException() && mNoForeground;
            }

            // 距上次请求未超过缓存时长（分钟）则拦截
            if ((record.lastRequestDelta = (now - meta.lastReqTime)) < bean.cacheDuration * 60L * 1000L) {
                return true;
            }

            meta.lastReqTime = now;
            mStorage.setLastRequestMs(bean.type, now);
        }
        return false;
    }

    /**
     * Network result path. The record gets the ETag and version before the callback, the meta
     * takes the server's poll duration, and the controller is confirmed with false, unlike the
     * cache path's true.
     */
    public void applyFromNet(@NonNull StorageBean bean,
                      @NonNull MonitorRecord record,
                      @NonNull HornConfigController controller) {
        record.setETag(bean.eTags);
        record.setVersion(bean.version);

        HornMeta meta = mHornMetas.get(bean.type);
        if (meta != null) {
            meta.onServerConfirm(bean.pollDuration);
        }

        if (mMonitor != null) {
            String log = "[Horn] applyFromNet(type=" + bean.type +
                    ", version=" + bean.version +
                    ", mode=" + record.mMode +
                    ", source=" + record.mSource +
                    ")";
            mMonitor.log(log);
        }

        controller.onServerConfirm(false, bean.version);
        dispatchCallback(bean.customer, !bean.overTime, controller, record);
    }

    /**
     * Runs on the callback pool, so controller callbacks never block the worker. The monitor
     * report follows each callback.
     */
    private void dispatchCallback(@Nullable final String content,
                                  final boolean enable,
                                  @NonNull final HornConfigController controller,
                                  @NonNull final MonitorRecord record) {
        mCallbackService.execute(new Runnable() {
            @Override
            public void run() {
                controller.dispatchCallback(record, enable, content);
                reportMonitor(record);
            }
        });
    }

    /**
     * Only types the monitor opts into are reported.
     */
    public void reportMonitor(@NonNull MonitorRecord record) {
        if (mMonitor == null) {
            return;
        }
        if (mMonitor.shouldMonitorChange(record.getType())) {
            mMonitor.onConfigChange(record.toMap());
        }
    }

    @SuppressWarnings("unused")
    public boolean isTypeDebug(@NonNull String type) {
        return mStorage.debugTypes().contains(type);
    }

    public void unRegisterHornMeta(@NonNull String type) {
        mHornMetas.remove(type);
    }

    /**
     * A preload controller never replaces one already registered for the type. markFirstRegister
     * is called only when the meta is first created.
     */
    public void registerController(HornConfigController configController) {
        HornMeta meta = mHornMetas.get(configController.mType);

        if (meta != null) {
            if (configController.isPreloadController()) {
                return;
            }
            // 更新
            meta.updateController(configController);
        } else {
            // 初始化
            meta = new HornMeta(configController.mType);
            meta.updateController(configController);
            configController.markFirstRegister();
            mHornMetas.put(configController.mType, meta);
        }
    }

    public boolean isTypeRegistered(@Nullable String type) {
        return mHornMetas.containsKey(type);
    }

    /**
     * Unregistered types, or metas without a controller, are ignored. Otherwise the request is
     * built with callbackWhenNotModified and withoutCheckIntercept and queued like any other.
     */
    public void reFetchConfig(@NonNull String type, String source) {
        HornMeta meta = mHornMetas.get(type);
        if (meta != null) {
            HornConfigController configController = meta.getConfigController();
            if (configController != null) {
                queueRequest(new HornConfigRequest(configController)
                        .withSource(source)
                        .callbackWhenNotModified()
                        .withoutCheckIntercept());
            }
        }
    }

    public void queueRequest(@NonNull final HornConfigRequest request) {
        // The unlocked check is a fast path once launch is over. It is rechecked under the read
        // lock because onSecondBatch may null the field in between.
        if (mLaunchRequest != null) {
            Lock readLock = mLaunchLock.readLock();
            readLock.lock();
            try {
                if (mLaunchRequest != null) {
                    mLaunchRequest.add(request);
                    return;
                }
            } finally {
                readLock.unlock();
            }
        }

        // After launch, each request is sampled, gets its custom params and is fetched alone. Any
        // throwable is reported with the type instead of escaping the worker.
        mHornWorker.execute(new Runnable() {
            @Override
            public void run() {
                if (mMonitor != null) {
                    long sample = mMonitor.sampleForController();
                    sampleForMarkShouldReport(request, sample);
                }
                try {
                    request.configController.generateCustomParams();
                    singleFetch(request);
                } catch (Throwable e) {
                    mHornManagerReporter.reportException(new RuntimeException(request.configController.mType, e));
                }
            }
        });
    }

    /**
     * The mark is decided once per meta and reused, so a type is either always reported or never.
     * For example, sample 1000 gives nextInt(100000) < 1000, about a 1% chance. Requests of
     * unregistered types are not marked.
     */
    private void sampleForMarkShouldReport(HornConfigRequest request, long sample) {
        HornMeta meta = mHornMetas.get(request.configController.mType);
        if (meta != null) {
            // 双重检查加锁生成标记位
            if (meta.mark == null) {
                // Double-checked locking ensures concurrent requests for one type draw the mark
                // only once.
                synchronized (meta) {
                    if (meta.mark == null) {
                        meta.mark = mRandom.nextInt(100000) < sample ? true : false;
                    }
                }
            }

            if (meta.mark) {
                request.configController.markShouldReport();
            }
        }
    }

    /**
     * markRequestDone sits in finally, so the request is marked done even when the debug action or
     * the fetch throws.
     */
    @WorkerThread
    private void singleFetch(@NonNull HornConfigRequest request) {
        try {
            mDebugActions.doWorker();
            logRequest("singleFetch", request);
            mHornServiceController.singleFetch(request);
        } finally {
            request.markRequestDone();
        }
    }

    private void logRequest(@NonNull String tag, @NonNull HornConfigRequest configRequest) {
        if (mMonitor != null) {
            mMonitor.log("[Horn] " + tag + " request(type=" + configRequest.configController.mType + ", source=" + configRequest.source + ")");
        }
    }

    /**
     * Every request in the list is marked done, even if the list is empty or the merged fetch
     * throws. An empty list skips both logging and the network.
     */
    @WorkerThread
    private void mergeFetch(@NonNull List<HornConfigRequest> list, String source) {
        try {
            mDebugActions.doWorker();

            if (!list.isEmpty()) {
                for (HornConfigRequest hornConfigRequest : list) {
                    logRequest("mergeFetch", hornConfigRequest);
                }

                mHornServiceController.mergeFetch(list, source);
            }
        } finally {
            for (HornConfigRequest hornConfigRequest : list) {
                hornConfigRequest.markRequestDone();
            }
        }
    }

    /**
     * Either lifecycle callback clears mNoForeground. After that, the first-request rule in
     * shouldInterceptRequest no longer intercepts.
     */
    @Override
    public void onForeground() {
        mNoForeground = false;
    }

    @Override
    public void onBackground() {
        mNoForeground = false;
    }
}
