/*
 * Tracks MSC pages from the creation of their container activity to their exit, and reports each
 * state change to a PageEventListener2. Activity callbacks, MSC page show and hide events and
 * onFFPStart all feed three maps: pageRecords by page id, activityPages listing the ids added for
 * each activity, and containerRecords holding a pending record for a created container activity. A
 * container record starts in CONTAINER_ENTER, joins pageRecords on the activity's first resume,
 * and moves to ENTER when a matching FFP start is accepted by transitionState. Show and hide
 * events then move it between RE_ENTER and EXIT, and destroying the activity removes every record
 * tied to it.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IFFPListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.sankuai.meituan.feedbackblock.FFPListenerDispatcher;
import com.sankuai.meituan.feedbackblock.MSCLifecycleDispatcher;
import com.sankuai.meituan.feedbackblock.pagemonitor.PageUtils;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.MSCPage;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.Page;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class MSCLifecycleMonitor implements MSCLifecycleDispatcher.LifecycleListener,
        PageLifecycleCallbacks,
        IFFPListener {

    private static final String TAG = "PageMonitor";

    /**
     * Holds one record per id of the form "appId/path" with no query. A new FFP start for an id
     * that is already present exits and removes the old record before adding the new one.
     */
    private final Map<String, PageRecord> pageRecords = new HashMap<>(); // pageId -> PageRecord
    /**
     * Keys are weak, so an entry goes away once its activity is collected. A listed id may by now
     * belong to a record of another activity, which is why removeActivityRecords checks the owner.
     */
    private final Map<Activity, List<String>> activityPages = new WeakHashMap<>(); // activity -> pageId 列表
    /**
     * A non-null entry also means containerHost.onEnter has run for that activity, so
     * onActivityDestroyed uses its removal to pair the call with onExit.
     */
    private final Map<Activity, PageRecord> containerRecords = new WeakHashMap<>(); // 记录进入的msc容器activity，用于后续msc页面进入时添加记录
    private final PageEventListener2 pageListener;
    private final ActivityStateListener containerHost;
    /**
     * Resolved once by reflection and left null when the class cannot be loaded; isMSCActivity
     * then relies on its other checks.
     */
    private Class<?> mscActivityClass;

    public MSCLifecycleMonitor(@NonNull PageEventListener2 pageListener, @NonNull ActivityStateListener containerHost) {
        this.pageListener = pageListener;
        this.containerHost = containerHost;
        try {
            mscActivityClass = Class.forName("com.meituan.msc.modules.container.MSCActivity");
        } catch (ClassNotFoundException e) {
            // ignored
            mscActivityClass = null;
        }
    }

    // 初始化
    public void register() {
        // Nothing is tracked until this subscribes the instance to the app bus, the MSC lifecycle
        // dispatcher and the FFP dispatcher.
        AppBus.getInstance().register(this);
        MSCLifecycleDispatcher.addListener(this);
        FFPListenerDispatcher.getInstance().addListener(this);
    }

    @Override // 销毁页面
    public void onActivityDestroyed(@NonNull Activity activity) {
        XLog.d(TAG, "MSCLifecycleMonitor onActivityDestroyed remove page record, activity=", activity);
        // Page records are exited first, and onExit fires only when checkMSCActivity had stored a
        // container record and called onEnter.
        removeActivityRecords(activity);
        if (containerRecords.remove(activity) != null) {
            containerHost.onExit(activity);
        }
    }

    @Override // 创建页面时——判断是否是mscActivity
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        checkMSCActivity(activity);
    }

    @Override // 添加某个page record
    public void onActivityResumed(@NonNull Activity activity) {
        // Adds the container record on the first resume only. A non-null list means a record was
        // already added for this activity, by an earlier resume or an FFP start, and the list
        // stays non-null even after its ids are removed. Example: create, resume (added as
        // CONTAINER_ENTER and dispatched), leave, resume again (skipped).
        PageRecord pageRecord = containerRecords.get(activity);
        // cannot add multi page record for single activity into activityPages before check duplicate.
        if (pageRecord != null && activityPages.get(activity) == null) {
            XLog.d(TAG, "MSCLifecycleMonitor onActivityResumed add first page record, record=", pageRecord);
            addPageRecord(activity, pageRecord);
        }
    }

    @Override
    public void onPageShown(@Nullable String appId, @Nullable String pageName, @Nullable IBinder killer) {
        // An empty appId or page name cannot form a page id, so the event is logged and dropped.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pageName)) {
            XLog.df(TAG, "MSCLifecycleMonitor onMSCPageResumed with illegal appId or page, appId=%s, page=%s", appId, pageName);
            return;
        }
        XLog.df(TAG, "MSCLifecycleMonitor onMSCPageResumed set re-enter state, appId=%s, page=%s", appId, pageName);
        // Records that are absent or still in CONTAINER_ENTER are ignored by
        // setPageLifecycleState, so only started pages can re-enter.
        setPageLifecycleState(appId, pageName, LifecycleState.RE_ENTER);
    }

    @Override
    public void onPageHidden(@Nullable String appId, @Nullable String pageName, @Nullable IBinder killer) {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pageName)) {
            XLog.df(TAG, "MSCLifecycleMonitor onMSCPagePaused with illegal appId or page, appId=%s, page=%s", appId, pageName);
            return;
        }
        XLog.df(TAG, "MSCLifecycleMonitor onMSCPagePaused set exit state, appId=%s, page=%s", appId, pageName);
        setPageLifecycleState(appId, pageName, LifecycleState.EXIT);
    }

    @Override // ffp 开始
    public void onFFPStart(@NonNull FFPStartEvent event) {
        // Only events whose techStack is exactly "msc" are handled.
        if (!"msc".equals(event.techStack)) {
            return;
        }
        Activity activity = event.activity;
        // A destroyed activity is skipped so that no record is created after onActivityDestroyed
        // has cleared its entries.
        if (activity == null || activity.isDestroyed()) {
            XLog.d(TAG, "MSCLifecycleMonitor onFFPStart without activity");
            return;
        }
        // The event's page name is used directly as the key, so it must equal buildPageId's
        // "appId/path" form for a pending container record to be found.
        String pageId = event.pageName;
        if (TextUtils.isEmpty(pageId)) {
            XLog.d(TAG, "MSCLifecycleMonitor onFFPStart with illegal pageId=", pageId);
            return;
        }
        XLog.d(TAG, "MSCLifecycleMonitor onFFPStart, startEvent=", event);
        handleFFPStart(activity, pageId, event.renderType, event.rootView);
    }

    /**
     * Report events and the timestamp-only start are not used.
     */
    @Override
    public void onFFPReport(@NonNull FFPReportListener.IReportEvent event) {
    }

    @Override
    public void onFFPStart(long time) {
    }

    /**
     * Replaces any entry with the same id in pageRecords, dispatches the record's current state,
     * then appends the id to the activity's list, which is created on first use.
     */
    private void addPageRecord(@NonNull Activity activity, @NonNull PageRecord record) {
        pageRecords.put(record.pageId, record);
        dispatchPageState(record);
        List<String> activityPageList = activityPages.get(activity);
        if (activityPageList == null) {
            activityPageList = new ArrayList<>();
            activityPages.put(activity, activityPageList);
        }
        activityPageList.add(record.pageId);
    }

    // 创建页面时——判断是否是mscActivity
    private void checkMSCActivity(@NonNull Activity activity) {
        if (!isMSCActivity(activity)) {
            return;
        }
        Intent startIntent = activity.getIntent();
        // Uri.getQueryParameter throws UnsupportedOperationException on an opaque URI, so opaque
        // data is rejected before parameters are read.
        if (startIntent == null || startIntent.getData() == null) {
            XLog.d(TAG, "MSCLifecycleMonitor checkMSCActivity no intent data, activity=", activity);
            return;
        } else if (startIntent.getData().isOpaque()) {
            XLog.d(TAG, "MSCLifecycleMonitor checkMSCActivity uri is opaque, activity=", activity);
            return;
        }
        Uri uri = startIntent.getData();
        String appId = uri.getQueryParameter("appId");
        String pageName = uri.getQueryParameter("targetPath");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(pageName)) {
            XLog.df(TAG, "MSCLifecycleMonitor checkMSCActivity illegal param, activity=%s, uri=%s", activity, uri);
            return;
        }
        // Example: appId "a1" and targetPath "pages/index?x=1" give the id "a1/pages/index". The
        // record stays only in containerRecords until the first resume.
        PageRecord record = new PageRecord(activity, buildPageId(appId, pageName), true);
        containerRecords.put(activity, record);
        containerHost.onEnter(activity);
        XLog.df(TAG, "MSCLifecycleMonitor checkMSCActivity true, activity=%s, record=%s", activity, record);
    }

    private void dispatchPageState(@NonNull PageRecord record) {
        PageEventListener2 pageListener = this.pageListener;
        if (pageListener != null) {
            pageListener.onPageStateChanged(record.getState(), record.page);
        }
    }

    @NonNull
    private static String buildPageId(@NonNull String appId, @NonNull String pageName) {
        // Example: "pages/home?id=3" gives "a/pages/home". A '?' at index 0, or no '?' at all,
        // keeps the whole name, so "?x" gives "a/?x".
        int size = pageName.indexOf('?');
        if (size > 0) {
            return appId + '/' + pageName.substring(0, size);
        }
        return appId + '/' + pageName;
    }

    private boolean isMSCActivity(@NonNull Activity activity) {
        // The checks run in order: the tech stack reported by PageUtils, then assignability to the
        // reflected container class, then a class-name prefix or one exact class name.
        if (PageUtils.getTechStack(activity) == Page.TechStack.MSC) {
            return true;
        }
        if (mscActivityClass != null && mscActivityClass.isAssignableFrom(activity.getClass())) {
            return true;
        }
        final String clsName = activity.getClass().getName();
        return clsName.startsWith("com.meituan.msc.modules.container")
                || "com.meituan.retail.c.android.msc.MallMSCActivity".equals(clsName);
    }

    private void handleFFPStart(@NonNull Activity activity, @NonNull String pageId, @Nullable String renderType, @Nullable View view) {
        // A stored record still in CONTAINER_ENTER whose move to ENTER is accepted is reused with
        // the event's activity, view and render type. Any other stored record, such as a
        // relaunched page, is exited and removed, and then a fresh ENTER record is added.
        PageRecord pageRecord = pageRecords.get(pageId);
        if (pageRecord != null) {
            if (pageRecord.getState() == LifecycleState.CONTAINER_ENTER && pageRecord.transitionState(LifecycleState.ENTER)) {
                XLog.d(TAG, "MSCLifecycleMonitor onMSCFFPStart enter with container entered, pageId=", pageId);
                // Only the MSCPage is replaced. The id and lifecycle holder stay the same, and
                // activityPages is left as it is.
                pageRecord.refreshPage(activity, renderTypeOf(renderType), view);
                dispatchPageState(pageRecord);
                return;
            }
            // Removing the old record first makes the listener see EXIT for it before ENTER for
            // the new one.
            removePageRecord(pageId);
            XLog.d(TAG, "MSCLifecycleMonitor onMSCFFPStart exit relaunched page first, pageId=", pageId);
        }
        addPageRecord(activity, new PageRecord(activity, pageId, false, view, renderTypeOf(renderType)));
    }

    private void removePageRecord(@NonNull String pageId) {
        // The id is taken out of its activity's list only while the activity is still reachable.
        // EXIT is dispatched only when transitionState accepts it.
        PageRecord pageRecord = pageRecords.remove(pageId);
        if (pageRecord != null) {
            Activity activity = pageRecord.getActivity();
            if (activity != null) {
                List<String> activityPageList = activityPages.get(activity);
                if (activityPageList != null) {
                    activityPageList.remove(pageId);
                }
            } else {
                XLog.i(TAG, "MSCLifecycleMonitor removePageRecord activity is released, page=", pageRecord);
            }
            if (pageRecord.transitionState(LifecycleState.EXIT)) {
                XLog.d(TAG, "MSCLifecycleMonitor removePageRecord dispatch exit state, page=", pageRecord);
                dispatchPageState(pageRecord);
            }
        }
    }

    private void removeActivityRecords(@NonNull Activity activity) {
        // The list is removed from the map before the loop, so removePageRecord finds no list for
        // this activity and does not change the list being iterated. The owner check leaves alone
        // any id that now belongs to another activity's record.
        List<String> pageIds = activityPages.remove(activity);
        if (pageIds != null) {
            for (String pageId: pageIds) {
                PageRecord pageRecord = pageRecords.get(pageId);
                if (pageRecord != null && pageRecord.getActivity() == activity) {
                    removePageRecord(pageId);
                }
            }
        }
    }

    private void setPageLifecycleState(@NonNull String appId, @NonNull String pageName, @NonNull LifecycleState state) {
        String pageId = buildPageId(appId, pageName);
        PageRecord pageRecord = pageRecords.get(pageId);
        // Absent and container-only records are ignored, and only ignored states other than
        // RE_ENTER are logged.
        if (pageRecord == null || pageRecord.getState() == LifecycleState.CONTAINER_ENTER) {
            if (LifecycleState.RE_ENTER != state) {
                XLog.ift(TAG, "MSCLifecycleMonitor setPageLifecycleState ignore without pageInfo, appId=%s, page=%s", appId, pageName);
            }
        } else {
            // The listener is notified only when the holder accepts the new state.
            if (pageRecord.transitionState(state)) {
                dispatchPageState(pageRecord);
            } else {
                XLog.df(TAG, "MSCLifecycleMonitor setPageLifecycleState ignore state=%s, record=%s", state, pageRecord);
            }
        }
    }

    private static int renderTypeOf(String value) {
        // Any value other than exactly "web", including null, maps to NATIVE.
        return "web".equals(value) ? MSCPage.RenderType.WEB : MSCPage.RenderType.NATIVE;
    }

    /**
     * Pairs a fixed id and lifecycle holder with a current MSCPage, which refreshPage may replace.
     */
    private static class PageRecord {

        @NonNull
        final String pageId;
        @NonNull
        final LifecycleHolder lifecycle;
        @NonNull
        MSCPage page;

        // 初始状态为 CONTAINER_ENTER 或 ENTER
        // 后续 FFP_START 会更新 rootView 与 renderType
        PageRecord(@NonNull Activity activity, @NonNull String pageId, boolean containerState) {
            // Container records start with no root view and a NATIVE render type until an FFP
            // start refreshes them.
            this(activity, pageId, containerState, null, MSCPage.RenderType.NATIVE);
        }

        PageRecord(@NonNull Activity activity, @NonNull String pageId, boolean containerState,
                @Nullable View rootView, @MSCPage.RenderType int renderType) {
            this.pageId = pageId;
            this.lifecycle = new LifecycleHolder();
            if (containerState) {
                this.lifecycle.transitionTo(LifecycleState.CONTAINER_ENTER);
            } else {
                this.lifecycle.transitionTo(LifecycleState.ENTER);
            }
            this.page = new MSCPage(activity, pageId, rootView, renderType);
        }

        @Nullable
        Activity getActivity() {
            // Null once the activity has been collected, since MSCPage holds it weakly.
            return page.getActivity();
        }

        @NonNull
        LifecycleState getState() {
            return lifecycle.getState();
        }

        boolean transitionState(LifecycleState state) {
            return lifecycle.transitionTo(state);
        }

        void refreshPage(@NonNull Activity activity, @MSCPage.RenderType int renderType, @Nullable View rootView) {
            this.page = new MSCPage(activity, this.page.getPageId(), rootView, renderType);
        }

        @Override
        @NonNull
        public String toString() {
            return "PageRecord{" +
                    "pageInfo=" + page +
                    ", activity=" + getActivity() +
                    ", lifecycleHolder=" + lifecycle +
                    '}';
        }
    }

}
