/*
 * Merges lifecycle events from the activity, fragment and MSC monitors into one stream of page
 * enter, update, pre-exit and exit callbacks for registered PageListeners. Events arrive through
 * onPageStateChanged and are routed by state and by whether the page is a BasicPage (Activity
 * level) or a sub page. Each Activity's ActivityPageRecord keeps its sub pages as a stack.
 * enteredActivities keeps Activities in the order they entered, and the newest one that resolves a
 * page holds the current page. Each enter names that current page as its reference and sets how it
 * exited. The first addListener call starts the monitors, and event handling uses unsynchronized
 * collections.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.android.common.metricx.utils.XLog;
import com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle.ActivityLifecycleMonitor;
import com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle.ActivityStateListener;
import com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle.FragmentLifecycleMonitor;
import com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle.LifecycleState;
import com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle.MSCLifecycleMonitor;
import com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle.PageEventListener2;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.BasicPage;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.Page;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.PageEnterInfo;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.PageExitInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 页面监听器
 */
public class PageMonitor implements PageEventListener2, PageListenerRegistrar {

    static {
        com.meituan.android.paladin.b.c(-931397276631571987L);
    }

    /**
     * Dispatch loops iterate over a snapshot, so adding a listener during a callback does not
     * disturb the loop.
     */
    private final CopyOnWriteArrayList<PageListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Strong references keyed by Activity; an entry is replaced on the BasicPage's CREATE and
     * removed on its DESTROY.
     */
    private final Map<Activity, ActivityPageRecord> activityRecords = new HashMap<>();
    /**
     * Activities in the order they entered, held weakly; cleared references are pruned lazily by
     * the add, remove and find helpers.
     */
    private final List<WeakReference<Activity>> enteredActivities = new ArrayList<>();
    /**
     * Passed to the MSC monitor as its ActivityStateListener. Whether an Activity is tracked when
     * its record is created fixes that record's isContainer.
     */
    private final ActivityTracker activityTracker = new ActivityTracker();
    /**
     * Volatile so the unlocked first check in init sees a flag set inside the lock.
     */
    private volatile boolean initialized;

    // 记录每个页面的状态
    private static class PageRecord {
        @NonNull
        LifecycleState state;
        @NonNull
        Page pageInfo;
        boolean hadExited;
        @Nullable
        String refPageId;
        /**
         * Stays 1 until an enter dispatch or dispatchPageExit resolves it to 2 or 3;
         * dispatchPageExit treats 1 as not yet decided.
         */
        int exitType = 1;
        @Nullable
        String nextPageId;

        PageRecord(@NonNull LifecycleState state, @NonNull Page pageInfo) {
            this.state = state;
            this.pageInfo = pageInfo;
            hadExited = false;
        }

        @NonNull
        PageEnterInfo toEnterInfo() {
            // CONTAINER_ENTER gives enter type 0, and every other state gives 1.
            int enterType =
                    state == LifecycleState.CONTAINER_ENTER ? 0 : 1;
            return new PageEnterInfo(pageInfo, enterType, isActive(), refPageId);
        }

        void setExitInfo(int exitType, @Nullable String nextPageId) {
            this.exitType = exitType;
            this.nextPageId = nextPageId;
        }

        /**
         * Clears exit info left from an earlier visit so the next exit is resolved afresh.
         * hadExited is not reset here, so a record that has exited once reports isActive false on
         * later enters.
         */
        void startEnter(@Nullable String refPageId) {
            this.refPageId = refPageId;
            this.exitType = 1;
            this.nextPageId = null;
        }

        /**
         * Runs after exit listeners, so the reference id lasts only while the page is entered.
         */
        void markExited() {
            hadExited = true;
            refPageId = null;
        }

        void updateState(@NonNull LifecycleState state, @NonNull Page pageInfo) {
            this.state = state;
            this.pageInfo = pageInfo;
        }

        /**
         * A RE_ENTER state or a past exit makes the page inactive, which makes an enter report
         * inactive and gives the replaced page exit type 2.
         */
        boolean isActive() {
            return !hadExited && state != LifecycleState.RE_ENTER;
        }

        @NonNull
        PageExitInfo toExitInfo() {
            return new PageExitInfo(pageInfo, exitType, nextPageId);
        }

        @Override
        public String toString() {
            return new StringBuilder("PageRecord{").append("state=")
                    .append(state)
                    .append(", pageInfo=")
                    .append(pageInfo)
                    .append(", hadExited=")
                    .append(hadExited)
                    .append(", refPageId=")
                    .append(refPageId)
                    .append(", exitType=")
                    .append(exitType)
                    .append(", nextPageId=")
                    .append(nextPageId)
                    .append('}')
                    .toString();
        }
    }

    /**
     * An Activity's own record, plus its sub pages in entry order with the last one current.
     * isContainer is fixed at creation.
     */
    private static class ActivityPageRecord extends PageRecord {
        @NonNull
        private final List<PageRecord> subPages = new ArrayList<>();
        private final boolean isContainer;
        /**
         * For a container, the last sub page removed while the Activity was entered. It is kept so
         * it still resolves as current until a later enter or the Activity's exit finishes it.
         */
        private PageRecord preExitSubPage;

        ActivityPageRecord(@NonNull LifecycleState state, @NonNull Page pageInfo, boolean isContainer) {
            super(state, pageInfo);
            this.isContainer = isContainer;
        }

        /**
         * Returns the top sub page. With no sub pages, a container returns its pre-exited page,
         * which may be null, and a non-container returns itself.
         */
        @Nullable
        PageRecord resolveCurrentPage() {
            if (subPages.isEmpty()) {
                return isContainer ? preExitSubPage : this;
            } else {
                return subPages.get(subPages.size() - 1);
            }
        }

        /**
         * If the page is already present and was only CONTAINER_ENTER, it is upgraded to the new
         * state and returned. If it is present in any other state, null marks a duplicate enter.
         * An unknown page is pushed on top. For example, CONTAINER_ENTER of P then ENTER of P
         * returns the same record, and a second ENTER of P returns null.
         */
        @Nullable
        PageRecord findOrAddSubPage(@NonNull LifecycleState state, @NonNull Page pageInfo) {
            PageRecord currentPage;
            for (PageRecord subPage : subPages) {
                currentPage = subPage;
                if (currentPage.pageInfo.isSamePage(pageInfo)) {
                    if (currentPage.state == LifecycleState.CONTAINER_ENTER) {
                        currentPage.updateState(state, pageInfo);
                        return currentPage;
                    }
                    return null;
                }
            }
            PageRecord newPage = new PageRecord(state, pageInfo);
            subPages.add(newPage);
            return newPage;
        }

        @Nullable
        PageRecord exitSubPage(@NonNull LifecycleState state, @NonNull Page pageInfo) {
            // The pre-exited page is released only once the Activity is no longer entered or a
            // newer sub page sits above it. Otherwise the search below cannot find it and the
            // method returns null.
            if (preExitSubPage != null && pageInfo.isSamePage(preExitSubPage.pageInfo)) {
                if (!this.state.isEntered() || preExitSubPage != resolveCurrentPage()) {
                    PageRecord exitPage = preExitSubPage;
                    preExitSubPage = null;
                    return exitPage;
                }
            }
            // The count is taken before removal, so "the only sub page" means the list held just
            // this page.
            int subPageSize = subPages.size();
            for (Iterator<PageRecord> iterator = subPages.iterator(); iterator.hasNext(); ) {
                PageRecord subPage = iterator.next();
                if (subPage.pageInfo.isSamePage(pageInfo)) {
                    iterator.remove();
                    subPage.updateState(state, pageInfo);
                    // The last sub page of an entered container becomes the pre-exited page
                    // instead of disappearing, so the container still resolves a current page.
                    if (isContainer && subPageSize == 1 && this.state.isEntered()) {
                        this.preExitSubPage = subPage;
                    }
                    return subPage;
                }
            }
            return null;
        }

        @Override
        public String toString() {
            return new StringBuilder("ActivityPageRecord{").append("pageRecord=")
                    .append(super.toString())
                    .append(", isContainer=")
                    .append(isContainer)
                    .append(", preExitSubPage=")
                    .append(preExitSubPage)
                    .append(", subPages=")
                    .append(subPages)
                    .append('}')
                    .toString();
        }

        boolean isPreExited(@NonNull PageRecord exitPage) {
            return exitPage == preExitSubPage;
        }
    }

    /**
     * A weak set of Activities between onEnter and onExit; marker is a placeholder value because
     * only the keys matter.
     */
    private static class ActivityTracker implements ActivityStateListener {
        private static final Object marker = new Object();
        private final Map<Activity, Object> activities = new WeakHashMap<>();

        @Override
        public void onEnter(@NonNull Activity activity) {
            activities.put(activity, marker);
        }

        @Override
        public void onExit(@NonNull Activity activity) {
            activities.remove(activity);
        }

        public boolean isTracked(@NonNull Activity activity) {
            return activities.containsKey(activity);
        }
    }

    /**
     * Adding to a CopyOnWriteArrayList succeeds even for a duplicate, so a listener added twice is
     * called twice; init runs on each add but only acts once.
     */
    @Override
    public void addListener(@NonNull PageListener listener) {
        if (listeners.add(listener)) {
            init();
        }
    }

    @Override
    @MainThread
    public void onPageStateChanged(@NonNull LifecycleState state, @NonNull Page pageInfo) {
        handlePageLifecycleEvent(state, pageInfo);
    }

    /**
     * Starts a fresh record in CREATE state. If an old record was still entered, removing it first
     * dispatches that page's exit. The new record is not placed in enteredActivities until it
     * enters.
     */
    private void handlePageCreated(@NonNull Activity activity, @NonNull Page pageInfo) {
        if (!(pageInfo instanceof BasicPage)) {
            return;
        }

        // 先清除
        removeActivityPageRecord(activity);
        //创建容器记录
        ActivityPageRecord activityPageRecord = createActivityRecord(activity, LifecycleState.CREATE, pageInfo);
        XLog.d("PageMonitor", "handlePageCreated pageRecord=", activityPageRecord);
    }

    private void handlePageDestroyed(@NonNull Activity activity, @NonNull Page pageInfo) {
        if (!(pageInfo instanceof BasicPage)) {
            return;
        }
        removeActivityPageRecord(activity);
    }

    private void handleEnterEvent(@NonNull Activity activity, @NonNull LifecycleState state, @NonNull Page pageInfo) {
        if (pageInfo instanceof BasicPage) { // basePage进入
            handleActivityEnter(activity, state, pageInfo);
        } else { // subPage进入
            handleSubPageEnter(activity, state, pageInfo);
        }
    }

    private void handleExitEvent(@NonNull Activity activity, @NonNull LifecycleState state, @NonNull Page pageInfo) {
        if (pageInfo instanceof BasicPage) {
            handleActivityExit(activity, state, pageInfo);
        } else {
            handleSubPageExit(activity, state, pageInfo);
        }
    }

    /**
     * Double-checked locking: the volatile check skips the lock after setup, and the second check
     * inside the lock stops two racing callers from registering the monitors twice.
     */
    private void init() {
        if (initialized) {
            return;
        }
        synchronized (this) {
            if (initialized) {
                return;
            }
            initialized = true;
            XLog.d("PageMonitor", "init");

            ActivityLifecycleMonitor activityLifecycleMonitor = new ActivityLifecycleMonitor(this);
            MSCLifecycleMonitor mscLifecycleMonitor = new MSCLifecycleMonitor(this, activityTracker);
            FragmentLifecycleMonitor fragmentLifecycleMonitor = new FragmentLifecycleMonitor(this);

            mscLifecycleMonitor.register();
            fragmentLifecycleMonitor.initialize();
            activityLifecycleMonitor.registerBus();
        }
    }

    /**
     * Events whose Activity has already been released are dropped. CREATE and DESTROY take effect
     * only for BasicPage, and other states are ignored.
     */
    private void handlePageLifecycleEvent(@NonNull LifecycleState state, @NonNull Page pageInfo) {
        Activity activity = pageInfo.getActivity();
        if (activity == null) {
            XLog.df("PageMonitor", "handlePageLifecycleEvent activity is released, state=%s, pageInfo=%s",
                    state, pageInfo);
            return;
        }
        switch (state) {
            case CREATE:
                handlePageCreated(activity, pageInfo);
                break;

            case ENTER:
            case RE_ENTER:
            case CONTAINER_ENTER:
                handleEnterEvent(activity, state, pageInfo);
                break;

            case EXIT:
                handleExitEvent(activity, state, pageInfo);
                break;
            case DESTROY:
                handlePageDestroyed(activity, pageInfo);
                break;
            default:
                break;
        }
    }

    @NonNull
    private ActivityPageRecord createActivityPageRecord(@NonNull Activity activity,
                                                        @NonNull LifecycleState state, @NonNull Page pageInfo) {
        return new ActivityPageRecord(state, pageInfo, activityTracker.isTracked(activity));
    }

    @NonNull
    private ActivityPageRecord createActivityRecord(@NonNull Activity activity,
                                                    @NonNull LifecycleState state, @NonNull Page pageInfo) {
        ActivityPageRecord record = createActivityPageRecord(activity, state, pageInfo);
        activityRecords.put(activity, record);
        return record;
    }

    /**
     * The record and its entered entry are removed before the exit dispatch, so dispatchPageExit
     * resolves the exit type against whatever Activity is current after this one.
     */
    private void removeActivityPageRecord(@NonNull Activity activity) {
        ActivityPageRecord activityPageRecord = activityRecords.remove(activity);
        removeEnteredActivity(activity);
        if (activityPageRecord != null && activityPageRecord.state.isEntered()) {
            XLog.d("PageMonitor", "removeActivityPageRecord page is entered, record=", activityPageRecord);
            PageRecord currentPage = activityPageRecord.resolveCurrentPage();
            if (currentPage != null) {
                dispatchPageExit(currentPage);
            }
        }
    }

    /**
     * The previous current page is read before this Activity is added, so it comes from the
     * earlier Activity. An Activity that is already entered keeps its old position in
     * enteredActivities. Nothing is dispatched when the resolved page is unchanged or when a
     * container has no page to resolve.
     */
    private void handleActivityEnter(@NonNull Activity activity, @NonNull LifecycleState state, @NonNull Page pageInfo) {
        PageRecord lastCurrentPage = getCurrentPage();
        ActivityPageRecord activityRecord = activityRecords.get(activity);
        if (activityRecord == null) {
            activityRecord = createActivityRecord(activity, state, pageInfo);
        } else {
            activityRecord.updateState(state, pageInfo);
        }
        addEnteredActivity(activity);
        PageRecord curPage = activityRecord.resolveCurrentPage();
        XLog.df("PageMonitor", "handlePageEnter activity enter, pageInfo=%s, curPage=%s, lastPage=%s",
                pageInfo, curPage, lastCurrentPage);
        if (curPage != null && curPage != lastCurrentPage) {
            dispatchPageEnter(curPage, lastCurrentPage);
        }
    }

    /**
     * State is updated even when the Activity was not entered, but only an entered Activity
     * dispatches an exit. Removing it from enteredActivities first makes dispatchPageExit pick its
     * successor from other Activities.
     */
    private void handleActivityExit(@NonNull Activity activity, @NonNull LifecycleState state, @NonNull Page pageInfo) {
        ActivityPageRecord activityRecord = activityRecords.get(activity);
        if (activityRecord == null) {
            XLog.d("PageMonitor", "activityPageExit find no page record, pageInfo=", pageInfo);
            return;
        }
        boolean enterPage = activityRecord.state.isEntered();
        activityRecord.updateState(state, pageInfo);
        if (!enterPage) {
            return;
        }
        removeEnteredActivity(activity);
        PageRecord currentPage = activityRecord.resolveCurrentPage();
        if (currentPage != null) {
            XLog.df("PageMonitor", "activityPageExit exit current page, exitPage=%s, activityPage=%s",
                    currentPage, activityRecord);

            dispatchPageExit(currentPage);
            // The Activity's state is no longer entered, so exitSubPage now releases the
            // pre-exited page instead of keeping it.
            if (activityRecord.isPreExited(currentPage)) {
                activityRecord.exitSubPage(LifecycleState.EXIT, currentPage.pageInfo);
            }
        }
    }

    private void handleSubPageEnter(@NonNull Activity activity, @NonNull LifecycleState state, @NonNull Page pageInfo) {
        ActivityPageRecord activityRecord = activityRecords.get(activity);
        if (activityRecord == null) {
            XLog.i("PageMonitor", "handlePageEnter find no activity page record, pageInfo=", pageInfo);
            return;
        }
        // When the Activity is not entered, the sub page is only recorded. That happens through
        // the findOrAddSubPage call inside the log arguments, so changing that log line must keep
        // the call.
        if (activityRecord.state.isEntered()) {
            PageRecord lastCurrentPage = activityRecord.resolveCurrentPage();
            // lastCurrentPage 是否是上一个 Activity 中的页面
            boolean fromAnotherActivity = false;
            // Only a container with no pages resolves to null here, in which case the reference
            // comes from the global current page and is not exited by this method.
            if (lastCurrentPage == null) {
                lastCurrentPage = getCurrentPage();
                fromAnotherActivity = true;
            }
            // Adding the new page first puts it on top, so exitSubPage below sees that the
            // pre-exited page is no longer current and releases it.
            PageRecord enterPage = activityRecord.findOrAddSubPage(state, pageInfo);
            // 先退出已预退出的页面
            if (!fromAnotherActivity && !lastCurrentPage.state.isEntered()) {
                XLog.df("PageMonitor", "handlePageEnter last page was pre-exited, lastPage=",
                        lastCurrentPage, pageInfo);
                activityRecord.exitSubPage(LifecycleState.EXIT, lastCurrentPage.pageInfo);
                // When the pre-exited page itself re-enters, a new record is created for it. The
                // old record is exited now with exit type 3, and the flag stops it from being
                // exited a second time below.
                if (lastCurrentPage.pageInfo.isSamePage(pageInfo)) {
                    dispatchPageExit(lastCurrentPage);
                    fromAnotherActivity = true;
                }
            }
            XLog.df("PageMonitor", "handlePageEnter sub page enter, enterPage=%s, result=%s, lastPage=%s",
                    pageInfo, enterPage, lastCurrentPage);
            // A null result means a duplicate enter of an already entered sub page, so nothing is
            // dispatched.
            if (enterPage == null) {
                return;
            }
            if (enterPage != lastCurrentPage) {
                // The enter runs first and sets the previous page's exit type (3 if the new page
                // is active, otherwise 2), so the exit that follows keeps that type instead of
                // recomputing it.
                dispatchPageEnter(enterPage, lastCurrentPage);
                if (!fromAnotherActivity) { // 本 Activity 中页面切换
                    dispatchPageExit(lastCurrentPage);
                }
            } else {  // 页面参数更新信息
                // The same record entering again only refreshes listeners, with no exit.
                dispatchPageEnterUpdated(enterPage);
            }
        } else {
            XLog.df("PageMonitor", "handlePageEnter sub page enter earlier, enterPage=%s, result=%s, activityPage=%s",
                    pageInfo, activityRecord.findOrAddSubPage(state, pageInfo), activityRecord);
        }
    }

    /**
     * The current page is read before removal, and only the exit of that current page triggers
     * callbacks. In an Activity that is not entered, the page is just removed.
     */
    private void handleSubPageExit(@NonNull Activity activity, @NonNull LifecycleState state, @NonNull Page pageInfo) {
        ActivityPageRecord activityRecord = activityRecords.get(activity);
        if (activityRecord == null) {
            XLog.d("PageMonitor", "subPageExit find no activity record, pageInfo=", pageInfo);
            return;
        }
        if (activityRecord.state.isEntered()) {
            PageRecord enteredPage = activityRecord.resolveCurrentPage();
            PageRecord exitPage = activityRecord.exitSubPage(state, pageInfo);
            XLog.df("PageMonitor", "subPageExit in entered activity, exitPage=%s, currentPage=%s, activityPage=%s",
                    exitPage, enteredPage, activityRecord);
            if (exitPage != null && exitPage == enteredPage) { // 当前进入的页面

                // Only a pre-exit is announced; the final exit comes later from the next sub page
                // enter or the Activity's exit.
                if (activityRecord.isPreExited(exitPage)) { // 已经预退出
                    dispatchPagePreExit(exitPage);
                } else { // 切换到本 Activity 中的当前页面
                    // For example, a non-container with sub pages [A, B] where B exits: A enters
                    // with B as its reference, then B exits with the type that enter set. If B was
                    // the only sub page, the Activity's own record becomes current.
                    PageRecord resolveCurrentPage = activityRecord.resolveCurrentPage();
                    if (resolveCurrentPage != null) {
                        dispatchPageEnter(resolveCurrentPage, exitPage);
                    }
                    dispatchPageExit(exitPage);
                }

            }
        } else {
            activityRecord.exitSubPage(state, pageInfo);
        }
    }

    /**
     * The reference page's exit info is set before the listeners run. It is consumed when that
     * page's exit is dispatched later.
     */
    private void dispatchPageEnter(@NonNull PageRecord enterPage, @Nullable PageRecord refPage) {
        XLog.df("PageMonitor", "dispatchPageEnter enterPage=%s, refPage=%s", enterPage, refPage);
        String refPageId = null;
        if (refPage != null) {
            refPageId = refPage.pageInfo.getPageId();
            refPage.setExitInfo(enterPage.isActive() ? 3 : 2, enterPage.pageInfo.getPageId());
        }
        enterPage.startEnter(refPageId);
        PageEnterInfo enterInfo = enterPage.toEnterInfo();
        for (PageListener listener : listeners) {
            listener.onPageEnter(enterInfo);
        }
    }

    private void dispatchPageEnterUpdated(@NonNull PageRecord enterPage) {
        XLog.d("PageMonitor", "dispatchPageEnterUpdated page=", enterPage);
        PageEnterInfo enterInfo = enterPage.toEnterInfo();
        for (PageListener listener : listeners) {
            listener.onPageEnterUpdated(enterInfo);
        }
    }

    /**
     * Exit type 1 means no enter has named a successor, so it is derived from the global current
     * page: the same page gives 3, and otherwise 2 with the current page's id, or null when no
     * page is current.
     */
    private void dispatchPageExit(@NonNull PageRecord exitPage) {
        XLog.d("PageMonitor", "dispatchPageExit page=", exitPage);
        if (exitPage.exitType == 1) {
            PageRecord currentPage = getCurrentPage();
            if (currentPage != null && currentPage.pageInfo.isSamePage(exitPage.pageInfo)) {
                // 当前页面与退出页面是同一页面
                exitPage.setExitInfo(3, currentPage.pageInfo.getPageId());
            } else {
                exitPage.setExitInfo(2,
                        currentPage != null ? currentPage.pageInfo.getPageId() : null);
            }

        }
        PageExitInfo exitInfo = exitPage.toExitInfo();
        for (PageListener listener : listeners) {
            listener.onPageExit(exitInfo);
        }
        exitPage.markExited();
    }


    /**
     * Listeners receive only the Page, and the record stays pre-exited.
     */
    private void dispatchPagePreExit(@NonNull PageRecord exitPage) {
        XLog.d("PageMonitor", "dispatchPagePreExit page=", exitPage);
        for (PageListener listener : listeners) {
            listener.onPagePreExit(exitPage.pageInfo);
        }
    }

    /**
     * Scans from the newest entered Activity backwards. It prunes cleared references and
     * Activities that lack an entered record, and it skips without pruning an entered container
     * that resolves no page.
     */
    @Nullable
    private ActivityPageRecord findCurrentPage() {
        if (enteredActivities.isEmpty()) {
            return null;
        }
        ListIterator<WeakReference<Activity>> iterator = enteredActivities.listIterator(enteredActivities.size());
        for (; iterator.hasPrevious(); ) {
            Activity activity = iterator.previous().get();
            if (activity == null) {
                iterator.remove();
                continue;
            }
            ActivityPageRecord activityRecord = activityRecords.get(activity);
            if (activityRecord == null || !activityRecord.state.isEntered()) { // 未找到记录或状态不是进入状态
                XLog.i("PageMonitor", "findCurrentPage page is not enter, activity=", activity);
                iterator.remove();
                continue;
            }
            if (activityRecord.resolveCurrentPage() != null) {
                return activityRecord;
            }
        }
        return null;
    }

    private PageRecord getCurrentPage() {
        PageRecord currentPage;
        ActivityPageRecord activityRecord = findCurrentPage();
        if (activityRecord == null) {
            return null;
        } else {
            currentPage = activityRecord.resolveCurrentPage();
        }
        return currentPage;
    }

    /**
     * An Activity already present keeps its position, and cleared references passed over before
     * the match are pruned.
     */
    private void addEnteredActivity(@NonNull Activity activity) {
        for (Iterator<WeakReference<Activity>> iterator = enteredActivities.iterator();
             iterator.hasNext(); ) {
            Activity a = iterator.next().get();
            if (a == activity) {
                XLog.d("PageMonitor", "addEnteredActivity activity already entered, activity=", activity);
                return;
            }
            if (a == null) {
                iterator.remove();
            }
        }
        enteredActivities.add(new WeakReference<>(activity));
    }

    /**
     * Removes the first matching reference and stops, pruning cleared references met before it.
     */
    private void removeEnteredActivity(@NonNull Activity activity) {
        for (Iterator<WeakReference<Activity>> iterator = enteredActivities.iterator(); iterator.hasNext(); ) {
            Activity i = iterator.next().get();
            if (i == activity) {
                iterator.remove();
                break;
            } else if (i == null) {
                iterator.remove();
            }
        }
    }

}
