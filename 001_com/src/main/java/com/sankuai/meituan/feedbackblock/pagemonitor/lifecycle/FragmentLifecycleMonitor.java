/*
 * Reports fragment pages as exiting when their host Activity is destroyed. initialize looks up an
 * IMetricsFragmentLifecycleDispatcher through the service loader and, if one is found, registers
 * this monitor on AppBus and as that dispatcher's callback. Records are kept per Activity in a
 * WeakHashMap; on destroy the Activity's list is removed and each record that can move to EXIT is
 * reported to the PageEventListener2. The other activity callbacks are routed to
 * LifecycleDispatcher, whose hooks do nothing.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.IMetricsFragmentLifecycleDispatcher;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.ReferencePage;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Fragment生命周期管理
 *
 */
public class FragmentLifecycleMonitor implements PageLifecycleCallbacks, IMetricsFragmentLifecycleDispatcher.Callback {

    private final PageEventListener2 listener;
    /**
     * Weak keys let an Activity be collected along with its fragment list, and that path reports
     * no EXIT.
     */
    private final Map<Activity, List<FragmentRecord>> fragmentRecords = new WeakHashMap<>();

    static {
        Paladin.record(-1071053617281210352L);
    }

    public FragmentLifecycleMonitor(@NonNull PageEventListener2 listener) {
        this.listener = listener;
    }

    public void initialize() {
        List<IMetricsFragmentLifecycleDispatcher> list = ServiceLoaderManager.loadAll(
                IMetricsFragmentLifecycleDispatcher.class,
                "metrics_fragment_lifecycle_dispatcher");
        // With no dispatcher found, neither the AppBus nor the dispatcher registration happens.
        if (list == null || list.isEmpty()) {
            XLog.d("PageMonitor", "FragmentLifecycleMonitor initialize dispatcher not found");
            return;
        }
        // Only the first loaded dispatcher is used; a null first entry is handled like an empty
        // list.
        IMetricsFragmentLifecycleDispatcher dispatcher = list.get(0);
        if (dispatcher != null) {
            AppBus.getInstance().register(this);
            dispatcher.registerCallback(this);
        } else {
            XLog.d("PageMonitor", "FragmentLifecycleMonitor initialize dispatcher not found");
        }
    }

    // Activity生命周期
    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        List<FragmentRecord> records = fragmentRecords.remove(activity);
        if (records == null) {
            return;
        }
        for (FragmentRecord record : records) {
            // Records in ENTER, RE_ENTER, CONTAINER_ENTER or DESTROY move to EXIT; those in CREATE
            // or already in EXIT are dropped without a report, so the state passed on is EXIT.
            if (record.lifecycle.transitionTo(LifecycleState.EXIT)) {
                XLog.d("PageMonitor", "FragmentLifecycleMonitor onActivityDestroyed exit fragment, record=", record);
                listener.onPageStateChanged(record.lifecycle.getState(), record.pageRecord);
            }
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        LifecycleDispatcher.dispatchCreated(this, activity, savedInstanceState);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        LifecycleDispatcher.dispatchPaused(this, activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        LifecycleDispatcher.dispatchResumed(this, activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        LifecycleDispatcher.dispatchSaveInstanceState(this, activity, outState);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        LifecycleDispatcher.dispatchStarted(this, activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        LifecycleDispatcher.dispatchStopped(this, activity);
    }

    /**
     * Pairs a fragment page with the LifecycleHolder that decides which of its events are
     * reported.
     */
    private static class FragmentRecord {
        @NonNull
        LifecycleHolder lifecycle;
        @NonNull
        ReferencePage pageRecord;
    }
}
