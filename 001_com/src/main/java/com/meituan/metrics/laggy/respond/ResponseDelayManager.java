/*
 * Keeps the set of response-delay monitors, here just the ResponseDelayMonitor singleton, and
 * passes lifecycle and native response events to each monitor whose isEnabled() is true. Whether
 * any monitor is enabled is checked once, at construction. Only then is the page tracker created
 * and this object registered for activity lifecycle and background callbacks, so a monitor turned
 * on later gets no lifecycle events from here. On resume, monitors are told of the page first and
 * the tracker second. On background, the monitor's pending response state is dropped.
 */
package com.meituan.metrics.laggy.respond;

import android.app.Activity;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.metrics.lifecycle.ActivityLifecycleListener;
import com.meituan.metrics.lifecycle.LifecycleManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 各个响应耗时卡顿监控的管理类
 * <p>
 * 1. 管理各个 Monitor
 * 2. 分发 NativeResponseListener 事件
 * 3. 跟踪 APP 页面生命周期
 */
public final class ResponseDelayManager implements ActivityLifecycleListener, AppBus.OnBackgroundUIListener {
    /**
     * Built lazily by getInstance(); volatile so that double-checked locking publishes a fully
     * constructed object.
     */
    public static volatile ResponseDelayManager instance;
    public List<ResponseMonitorBase> monitors;
    public PageResponseTracker tracker;
    public boolean active;

    public ResponseDelayManager() {
        monitors = new ArrayList<>();
        monitors.add(ResponseDelayMonitor.getInstance());

        active = anyMonitorEnabled();
        if (active) {
            tracker = new PageResponseTracker();
            LifecycleManager.getInstance().registerListener(this);
            AppBus.getInstance().register(this, false);
        } else {
            tracker = null;
        }
    }

    private void dispatchPageEnter(Activity activity) {
        for (ResponseMonitorBase monitor : monitors) {
            if (monitor.isEnabled()) {
                monitor.onActivityEnter(activity, activity.hashCode());
            }
        }
    }

    /**
     * Calls isEnabled() on every monitor, with no short-circuit, and returns true if any of them
     * is on.
     */
    private boolean anyMonitorEnabled() {
        boolean result = false;
        for (ResponseMonitorBase monitor : monitors) {
            result |= monitor.isEnabled();
        }
        return result;
    }

    public static ResponseDelayManager getInstance() {
        if (instance == null) {
            synchronized (ResponseDelayManager.class) {
                if (instance == null) {
                    instance = new ResponseDelayManager();
                }
            }
        }
        return instance;
    }

    /**
     * Returns -1 when the tracker was never created because no monitor was enabled at
     * construction.
     */
    public long getCurrentCostMs() {
        if (tracker != null) {
            return tracker.getCostMs();
        }
        return -1;
    }

    public void dispatchNativeResponseStart(int activityHash, long startTime) {
        for (ResponseMonitorBase monitor : monitors) {
            if (monitor.isEnabled()) {
                monitor.onNativeResponseStart(activityHash, startTime);
            }
        }
    }

    public void dispatchNativeResponseEnd(int activityHash, long startTime) {
        for (ResponseMonitorBase monitor : monitors) {
            if (monitor.isEnabled()) {
                monitor.onNativeResponseEnd(activityHash, startTime);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Checked again on each resume because monitor enablement is a static flag that can change
        // after construction.
        if (activity == null || !anyMonitorEnabled()) {
            return;
        }

        dispatchPageEnter(activity);
        if (tracker != null) {
            tracker.onPageResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onBackground() {
        ResponseDelayMonitor.getInstance().clearCache();
    }
}
