/*
 * Tracks each Activity's page lifecycle and reports accepted state changes to a
 * PageEventListener2. Activity callbacks feed a WeakHashMap from Activity to a record holding the
 * page description and a LifecycleHolder: create installs a fresh record in CREATE, resume moves
 * it to ENTER or RE_ENTER, stop to EXIT, and destroy to EXIT and then DESTROY. Each change goes
 * through LifecycleHolder.transitionTo, and the listener hears only of transitions it accepts,
 * except the starting state of a new record, which is reported directly.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.feedbackblock.pagemonitor.PageUtils;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.BasicPage;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.Page;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Activity相关生命周期管理
 *
 */
public class ActivityLifecycleMonitor implements PageLifecycleCallbacks {

    /**
     * Weak keys let an Activity be collected even if its destroy callback never arrives; its entry
     * then vanishes without EXIT or DESTROY being dispatched.
     */
    private final Map<Activity, ActivityRecord> pageRecords = new WeakHashMap<>();
    private final PageEventListener2 listener;

    static {
        Paladin.record(-8715734992788273897L);
    }

    public ActivityLifecycleMonitor(@NonNull PageEventListener2 listener) {
        this.listener = listener;
    }

    private void addPageRecord(@NonNull Activity activity, @NonNull LifecycleState state) {
        LifecycleHolder lifecycle = new LifecycleHolder(state);
        Pair<Integer, String> pageIdentity = PageUtils.getPageIdentity(activity);
        BasicPage pageInfo = new BasicPage(activity, pageIdentity.second, pageIdentity.first);
        ActivityRecord record = new ActivityRecord(pageInfo, lifecycle);
        pageRecords.put(activity, record);
        // The starting state is dispatched without a transition check because the holder was just
        // created in it.
        dispatchState(state, pageInfo);
        XLog.d("PageMonitor", "ActivityLifecycleMonitor addPageRecord record=", record);
    }

    private void removePageRecord(@NonNull Activity activity) {
        ActivityRecord record = pageRecords.remove(activity);
        if (record != null) {
            XLog.d("PageMonitor", "ActivityLifecycleMonitor removePageRecord record=", record);
            // The record leaves the map first, then both steps are tried in order: from ENTER,
            // RE_ENTER or CONTAINER_ENTER this dispatches EXIT then DESTROY, while from EXIT or
            // CREATE only DESTROY succeeds.
            if (record.lifecycle.transitionTo(LifecycleState.EXIT)) {
                dispatchState(LifecycleState.EXIT, record.pageInfo);
            }
            if (record.lifecycle.transitionTo(LifecycleState.DESTROY)) {
                dispatchState(LifecycleState.DESTROY, record.pageInfo);
            }
        }
    }

    private void setLifecycleState(@NonNull Activity activity, @NonNull LifecycleState state) {
        ActivityRecord record = pageRecords.get(activity);
        // Events for an activity with no record, for example one stopped before any create or
        // resume was seen, are dropped.
        if (record == null) {
            XLog.d("PageMonitor", "ActivityLifecycleMonitor setLifecycleState ignore without record, activity=", activity);
            return;
        }
        XLog.df("PageMonitor", "ActivityLifecycleMonitor setLifecycleState, state=%s, record=%s", state, record);
        if (record.lifecycle.transitionTo(state)) {
            dispatchState(state, record.pageInfo);
        }
    }

    private void updatePageInfo(@NonNull Activity activity, @NonNull ActivityRecord record) {
        // A record is refreshed only while its id is empty and only if the new lookup yields a
        // non-empty id; later events carry the replacement BasicPage, while the CREATE event
        // already went out with the old one.
        if (!TextUtils.isEmpty(record.pageInfo.getPageId())) {
            return;
        }
        Pair<Integer, String> pageIdentity = PageUtils.getPageIdentity(activity);
        XLog.df("PageMonitor", "ActivityLifecycleMonitor updatePageInfo techStack=%d pageId=%s",
                pageIdentity.first, pageIdentity.second);
        if (TextUtils.isEmpty(pageIdentity.second)) {
            return;
        }
        record.pageInfo = new BasicPage(activity, pageIdentity.second, pageIdentity.first);
    }

    /**
     * Removing first closes out a stale record for the same instance, dispatching its EXIT or
     * DESTROY as allowed, before the new CREATE record replaces it.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // 先删除
        removePageRecord(activity);
        // 再添加
        addPageRecord(activity, LifecycleState.CREATE);
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        ActivityRecord record = pageRecords.get(activity);
        // With no record the listener receives RE_ENTER straight away from addPageRecord.
        if (record != null) {
            LifecycleState state = record.lifecycle.getState();
            // A repeated resume while already in ENTER or RE_ENTER hits the default branch and
            // dispatches nothing; the page id is re-resolved only on the first resume after
            // create.
            switch (state) {
                case CREATE:
                    updatePageInfo(activity, record);
                    // 正常流程
                    setLifecycleState(activity, LifecycleState.ENTER);
                    break;
                case EXIT:
                    setLifecycleState(activity, LifecycleState.RE_ENTER);
                    break;
                default:
                    break;
            }
        } else {
            // 通过其他方式获取的Activity
            addPageRecord(activity, LifecycleState.RE_ENTER);
        }
    }

    private void dispatchState(@NonNull LifecycleState state, @NonNull Page pageInfo) {
        listener.onPageStateChanged(state, pageInfo);
    }

    public void registerBus() {
        // Registers this monitor with the shared AppBus instance.
        AppBus.getInstance().register(this);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        removePageRecord(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Paused, save-state and started are routed to LifecycleDispatcher, whose hooks are empty,
        // so they change no record.
        LifecycleDispatcher.dispatchPaused(this, activity);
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
    public void onActivityStopped(@NonNull Activity activity) {
        // From CREATE a move to EXIT is refused, so an activity stopped before its first resume
        // reports nothing here.
        setLifecycleState(activity, LifecycleState.EXIT);
    }

    /**
     * pageInfo is not final because updatePageInfo may swap it; lifecycle stays the same holder
     * for the record's whole life.
     */
    private static class ActivityRecord {
        // 创建时页面ID可能为空，resume时会更新
        @NonNull
        BasicPage pageInfo;
        @NonNull
        final LifecycleHolder lifecycle;

        ActivityRecord(@NonNull BasicPage pageInfo, @NonNull LifecycleHolder lifecycle) {
            this.pageInfo = pageInfo;
            this.lifecycle = lifecycle;
        }
    }
}
