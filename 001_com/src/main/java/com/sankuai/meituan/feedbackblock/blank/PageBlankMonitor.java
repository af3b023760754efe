/*
 * Follows sampled pages from entry to exit, measures how much of each page has rendered 5 seconds
 * after entry and again when it leaves, and may capture a snapshot when a page looks blank.
 * initialize reads the remote setting and registers this object as a page listener only if the
 * setting is enabled. onPageEnter samples the page, creates a PageRecord and posts a 5-second
 * RenderCheckTask on the main-thread handler. onPagePreExit, onActivityExit and onPageExit take
 * the on-leave measurement, and the first of them wins. onPageExit then removes the record and
 * reports it. KNB web pages get their numbers from WebFspRenderMonitor through registration and a
 * callback instead of direct view measurement. remoteConfig is volatile and copied to a local
 * before use, because updates can arrive on a worker thread.
 */
package com.sankuai.meituan.feedbackblock.blank;

import android.app.Activity;
import android.app.Fragment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Pair;
import android.view.View;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.feedbackblock.ISessionSampler;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.sankuai.meituan.feedbackblock.FeedbackReporter;
import com.sankuai.meituan.feedbackblock.WebFSPStatusParams;
import com.sankuai.meituan.feedbackblock.WhiteScreenMonitor;
import com.sankuai.meituan.feedbackblock.pagemonitor.PageListener;
import com.sankuai.meituan.feedbackblock.pagemonitor.PageListenerRegistrar;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.MSCPage;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.Page;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.PageEnterInfo;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.PageExitInfo;
import com.sankuai.meituan.feedbackblock.pagemonitor.page.ReferencePage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PageBlankMonitor implements PageListener {
    /**
     * Only stores its collaborators; nothing is registered until initialize runs.
     */
    public PageBlankMonitor(@NonNull PageListenerRegistrar pageListenerRegistrar, @NonNull FeedbackReporter reporter, @NonNull WhiteScreenMonitor screenMonitor, @NonNull ISessionSampler sessionSampler) {
        this.pageListenerRegistrar = pageListenerRegistrar;
        this.reporter = reporter;
        this.snapshotter = screenMonitor;
        this.sessionSampler = sessionSampler;
    }

    /**
     * @LooseNonnull Handler handler
     * @LooseNonnull WebFspRenderMonitor webRecordListener
     * @LooseNonnull WebFspRenderMonitor.RenderInfoListener webRenderListener
     * @Nullable BlankRemoteConfig remoteConfig
     */
    {
        // Bound to the main looper, so the 5-second checks and web FSP updates run on the main
        // thread.
        handler = new Handler(Looper.getMainLooper());
        webRecordListener = new WebFspRenderMonitor();
        // Routes web render updates for registered pages into onWebRenderInfoOn5sUpdated.
        webRenderListener = (pageRecord, renderInfo) -> onWebRenderInfoOn5sUpdated(pageRecord, renderInfo);
        // Stays null unless initialize finds an enabled setting. Null turns sampling off and also
        // makes onRemoteConfigUpdated ignore every update.
        remoteConfig = null;
    }

    /**
     * A second call gets DISABLED from fetchConfig, because a listener is already registered, so
     * it neither changes the setting nor registers this object again.
     */
    public void initialize() {
        BlankRemoteConfig conf = BlankRemoteConfig.fetchConfig(newConf -> onRemoteConfigUpdated(newConf));
        XLog.d(TAG, "initialize enable=", conf.enable);
        if (conf.enable) {
            remoteConfig = conf;
            pageListenerRegistrar.addListener(this);
        }
    }

    /**
     * Does nothing if a 5-second result already exists or a task is already pending, so each
     * record has at most one pending task. The task is stored on the record so it can be cancelled
     * and identity-checked later.
     */
    private void scheduleRenderCheckOn5s(@NonNull PageRecord pageRecord) {
        if (pageRecord.getRenderInfoOn5s() != null || pageRecord.getCheckRenderRateTask() != null) {
            return;
        }

        XLog.d(TAG, "scheduleCheckRenderRateOn5s page=", pageRecord.getPage());

        RenderCheckTask task = new RenderCheckTask(pageRecord);
        pageRecord.setCheckRenderRateTask(task);
        handler.postDelayed(task, 5000);
    }

    /**
     * Dropped unless snapshot sampling is active. Otherwise it is posted to the main handler so
     * web monitor state changes on the same thread as the render checks.
     */
    public void onWebFspStatus(@Nullable Activity activity, @NonNull WebFSPStatusParams params) {
        if (!isSnapshotEnabled()) {
            return;
        }

        handler.post(() -> doWebFspStatus(activity, params));
    }

    private void doWebFspStatus(Activity activity, WebFSPStatusParams params) {
        webRecordListener.updateWebFspStatus(activity, params);
    }

    /**
     * Skips when a 5-second result exists or the on-leave result is already set, so a late task
     * cannot write a 5-second value after the page has left.
     */
    private void setPageRenderRateOn5s(@NonNull PageRecord pageRecord) {
        if (pageRecord.getRenderInfoOn5s() != null || pageRecord.getRenderInfoOnLeave() != null) {
            return;
        }

        Page page = pageRecord.getPage();
        Activity activity = page.getActivity();
        if (activity == null) {
            XLog.i(TAG, "setPageRenderRateOn5s activity is released, pageInfo=", page);
            pageRecord.setRenderInfoOn5s(pageRecord.errorInfo(PageRecord.RenderInfo.ERROR_CODE_ACTIVITY_RELEASED));
            return;
        }

        PageRecord.RenderInfo renderInfo;
        // KNB pages register with the web monitor and take its current value. Every other page is
        // measured from its view.
        if (pageRecord.getPage().isKnbPage()) {
            renderInfo = registerWebRenderInfoOn5s(activity, pageRecord);
        } else {
            renderInfo = measureRenderRate(activity, pageRecord);
        }

        // Copies the volatile field once so the null check and the use see the same object.
        BlankRemoteConfig config = remoteConfig;
        // A snapshot is taken only for a blank-looking result on a page that the 5-second snapshot
        // rate samples. Its id is stored on this RenderInfo.
        if (isBlankRate(renderInfo)
                && config != null && config.isSnapshotOn5s(page.getPageId())) {
            View blankView = findRenderView(activity, page);
            if (blankView == null) {
                XLog.i(TAG, "setPageRenderRateOn5s ignore snapshot for no blankView, pageInfo=", page);
            } else {
                String snapshotId = snapshotter.captureOn5sV2(page.getPageId(), activity, blankView);
                renderInfo.snapshotId = snapshotId;
            }
        }

        XLog.df(TAG, "setPageRenderRateOn5s pageInfo=%s, renderInfo=%s", page, renderInfo);
        pageRecord.setRenderInfoOn5s(renderInfo);
    }

    /**
     * Runs at most once per record. It cancels the pending 5-second task first, so that task
     * cannot run after the page has left.
     */
    private void setPageRenderRateOnLeave(@NonNull PageRecord pageRecord) {
        if (pageRecord.getRenderInfoOnLeave() != null) {
            return;
        }

        cancelCheckRenderRateTask(pageRecord);
        Page page = pageRecord.getPage();
        Activity activity = page.getActivity();
        if (activity == null) {
            XLog.i(TAG, "setPageRenderRateOnLeave activity is released, pageInfo=", page);
            pageRecord.setRenderInfoOnLeave(pageRecord.errorInfo(PageRecord.RenderInfo.ERROR_CODE_ACTIVITY_RELEASED));
            return;
        }

        PageRecord.RenderInfo renderInfo;
        if (pageRecord.getPage().isKnbPage()) {
            // Unregisters before reading the final web value, so no later callback replaces the
            // 5-second value for a page that has gone.
            unregisterWebRenderInfoOn5s(activity, pageRecord);
            renderInfo = webRecordListener.getWebRenderInfo(activity, pageRecord);
        } else {
            renderInfo = measureRenderRate(activity, pageRecord);
        }

        BlankRemoteConfig config = remoteConfig;
        if (isBlankRate(renderInfo)
                && config != null && config.isSnapshotOnLeave(page.getPageId())) {
            View blankView = findRenderView(activity, page);
            if (blankView == null) {
                XLog.i(TAG, "setPageRenderRateOnLeave ignore snapshot for no blankView, pageInfo=", page);
            } else {
                String snapshotId = snapshotter.captureOnLeaveV2(page.getPageId(), activity, blankView);
                renderInfo.snapshotId = snapshotId;
            }
        }

        XLog.df(TAG, "setPageRenderRateOnLeave pageInfo=%s, renderInfo=%s", page, renderInfo);
        pageRecord.setRenderInfoOnLeave(renderInfo);
    }

    /**
     * Calls the web monitor only when the flag really goes from true to false, so repeated calls
     * do not unregister twice.
     */
    private void unregisterWebRenderInfoOn5s(@NonNull Activity activity, @NonNull PageRecord pageRecord) {
        if (pageRecord.setWebRegistered(false)) {
            XLog.df(TAG, "unregisterWebRenderInfoOn5s activity=%s, page=%s", activity, pageRecord);
            webRecordListener.unregisterWebRenderInfo(activity, pageRecord);
        }
    }

    private PageRecord addEnterPage(@NonNull PageEnterInfo enterInfo) {
        XLog.d(TAG, "addEnterPage, enterInfo=", enterInfo);

        PageRecord pageRecord = new PageRecord(enterInfo);
        records.add(pageRecord);
        return pageRecord;
    }

    /**
     * Clears the stored task before removing the callback. A task that has already been taken off
     * the queue then fails the identity check in RenderCheckTask.run and does nothing.
     */
    private void cancelCheckRenderRateTask(@NonNull PageRecord pageRecord) {
        Runnable task = pageRecord.getCheckRenderRateTask();
        if (task == null) {
            return;
        }

        XLog.d(TAG, "cancelCheckRenderRateTask page=", pageRecord.getPage());
        pageRecord.setCheckRenderRateTask(null);
        handler.removeCallbacks(task);
    }

    @Nullable
    private PageRecord removePageRecord(@NonNull Page nextPage) {
        PageRecord pageRecord = null;
        for (Iterator<PageRecord> it = records.iterator(); it.hasNext(); ) {
            PageRecord record = it.next();
            if (nextPage.isSamePage(record.getPage())) {
                it.remove();
                pageRecord = record;
                break;
            }
        }
        return pageRecord;
    }

    /**
     * Updates only the first matching record in place. A page that switches from KNB to non-KNB is
     * unregistered from the web monitor. A page that switches to KNB while snapshot sampling is
     * off is dropped and its task cancelled, matching how isHitSample treats KNB pages on entry.
     */
    private void updatePageRecord(@NonNull PageEnterInfo newEnterInfo) {
        Page newPage = newEnterInfo.getPage();

        for (Iterator<PageRecord> it = records.iterator(); it.hasNext(); ) {
            PageRecord record = it.next();
            if (!newPage.isSamePage(record.getPage())) {
                continue;
            }

            XLog.df(TAG, "updatePageRecord update page from=%s, to=%s", record.getPage(), newPage);

            boolean isOldKnbPage = record.getPage().isKnbPage();
            record.updatePageInfo(newEnterInfo);

            if (!newPage.isKnbPage() && isOldKnbPage) {
                Activity activity = record.getPage().getActivity();
                if (activity != null) {
                    unregisterWebRenderInfoOn5s(activity, record);
                }
            }

            if (newPage.isKnbPage() && !isOldKnbPage && !isSnapshotEnabled()) {
                XLog.d(TAG, "updatePageRecord remove web page for not hit sample, page=", newPage);
                it.remove();
                cancelCheckRenderRateTask(record);
            }
            break;
        }
    }

    /**
     * Blank means a zero rate, no snapshot yet, and no view-detached or activity-released error.
     * errorInfo results have rate 0, so an FFP error or web-data error still counts as blank and
     * can trigger a snapshot.
     */
    private static boolean isBlankRate(@NonNull PageRecord.RenderInfo renderInfo) {
        return renderInfo.isZeroRate() && renderInfo.snapshotId == null
                && renderInfo.errorCode != PageRecord.RenderInfo.ERROR_CODE_VIEW_DETACHED
                && renderInfo.errorCode != PageRecord.RenderInfo.ERROR_CODE_ACTIVITY_RELEASED;
    }

    /**
     * Returns view_detached when there is no attached render view, and ffp_error when the Weaver
     * extension returns null. Otherwise it returns the rate and grids, with cost measured on the
     * elapsed-realtime clock.
     */
    @NonNull
    private PageRecord.RenderInfo measureRenderRate(@NonNull Activity activity, @NonNull PageRecord pageRecord) {
        Page page = pageRecord.getPage();
        View view = findRenderView(activity, page);
        if (view == null || !view.isAttachedToWindow()) {
            return pageRecord.errorInfo(PageRecord.RenderInfo.ERROR_CODE_VIEW_DETACHED);
        }

        String pageId = page.getPageId();
        String renderType = renderTypeName(page.getTechStackType());
        long enterTime = pageRecord.getEnterTime();
        long startCalcMs = SystemClock.elapsedRealtime();
        FFPStartEvent ffpStartEvent = new FFPStartEvent(
                activity,
                renderType,
                pageId,
                enterTime,
                view,
                "native");
        Pair<Float, int[]> result = Weaver.getExtension().getRenderRate(ffpStartEvent);
        if (result == null) {
            return pageRecord.errorInfo(PageRecord.RenderInfo.ERROR_CODE_FFP_ERROR);
        }

        long cost = SystemClock.elapsedRealtime() - startCalcMs;
        return pageRecord.successInfo(result.first, result.second, cost);
    }

    /**
     * Any tech-stack value not listed falls back to "native".
     */
    @NonNull
    private static String renderTypeName(int tStackType) {
        switch (tStackType) {
            case 3:
                return "mrn";
            case 2:
                return "msc";
            case 4:
                return "knb";
            default:
                return "native";
        }
    }

    /**
     * The first call registers the page with webRenderListener and sets the flag. Later calls only
     * read the web monitor's current value.
     */
    @NonNull
    private PageRecord.RenderInfo registerWebRenderInfoOn5s(@NonNull Activity activity, @NonNull PageRecord pageRecord) {
        if (pageRecord.isWebRegistered()) {
            XLog.d(TAG, "registerWebRenderInfoOn5s ignore registered web page=", pageRecord);
            return webRecordListener.getWebRenderInfo(activity, pageRecord);
        }

        XLog.d(TAG, "registerWebRenderInfoOn5s register web page, page=", pageRecord);
        pageRecord.setWebRegistered(true);
        return webRecordListener.registerWebRenderInfo(activity, pageRecord, webRenderListener);
    }

    /**
     * After the page has left, further updates are unwanted, so it unregisters instead. Otherwise
     * it writes the latest web value directly, bypassing the guard in setPageRenderRateOn5s, so
     * newer updates replace older ones.
     */
    private void onWebRenderInfoOn5sUpdated(@NonNull PageRecord pageRecord, @NonNull PageRecord.RenderInfo webRenderInfo) {
        if (pageRecord.getRenderInfoOnLeave() != null) {
            XLog.d(TAG, "onWebRenderInfoOn5sUpdated unregister page left, pageRecord=", pageRecord);
            Activity activity = pageRecord.getPage().getActivity();
            if (activity != null) {
                unregisterWebRenderInfoOn5s(activity, pageRecord);
            }
        } else {
            pageRecord.setRenderInfoOn5s(webRenderInfo);
        }
    }

    /**
     * KNB pages follow the session sampler and the enable switch. Every other page uses the
     * per-page sample rate. A null setting means no sampling.
     */
    private boolean isHitSample(@NonNull PageEnterInfo enterInfo) {
        if (enterInfo.getPage().isKnbPage()) {
            return isSnapshotEnabled();
        }

        BlankRemoteConfig conf = remoteConfig;
        if (conf == null) {
            return false;
        }

        return conf.isPageSampled(enterInfo.getPage().getPageId());
    }

    private boolean isSnapshotEnabled() {
        BlankRemoteConfig conf = remoteConfig;
        return conf != null && conf.enable && sessionSampler.isFeedbackBlockSample();
    }

    /**
     * Replaces the setting only if monitoring was started. If initialize found it disabled, a
     * later enabled update changes nothing here and the listener was never added. An update to
     * DISABLED stops new samples but keeps this object registered.
     */
    private void onRemoteConfigUpdated(BlankRemoteConfig config) {
        if (remoteConfig != null) {
            XLog.d(TAG, "remote config updated, enable=", config.enable);
            remoteConfig = config;
        }
    }

    /**
     * Covers only non-KNB records of this activity. markNotifiedExit must run before the on-leave
     * measurement, because it does nothing once an on-leave result exists.
     */
    public void onActivityExit(@NonNull Activity activity) {
        for (PageRecord record : records) {
            if (activity == record.getPage().getActivity() && !record.getPage().isKnbPage()) {
                XLog.d(TAG, "onNotifiedActivityExit set render rate on leave, pageRecord=", record);
                record.markNotifiedExit();
                setPageRenderRateOnLeave(record);
            }
        }
    }

    /**
     * A fragment page uses the fragment's view. If its referent is gone it returns null with no
     * fallback. An MSC page uses its root view when present. Every other page, or an MSC page with
     * no root view, uses the activity's content view.
     */
    @Nullable
    private View findRenderView(@NonNull Activity activity, @NonNull Page page) {
        if (page instanceof ReferencePage) {
            ReferencePage referencePage = (ReferencePage) page;
            Object referent = referencePage.getReferent();
            if (referent instanceof Fragment) {
                return ((Fragment) referent).getView();
            } else if (referent instanceof android.support.v4.app.Fragment) {
                return ((android.support.v4.app.Fragment) referent).getView();
            } else {
                // maybe it is cleared, so skip
                return null;
            }
        } else if (page instanceof MSCPage) {
            MSCPage mscPage = (MSCPage) page;
            View view = mscPage.getRootView();
            if (view != null) {
                return view;
            }
        }

        return activity.findViewById(android.R.id.content);
    }

    @Nullable
    private PageRecord findPageRecord(@NonNull Page curPage) {
        for (PageRecord record : records) {
            if (curPage.isSamePage(record.getPage())) {
                return record;
            }
        }
        return null;
    }

    @Override
    public void onPageEnterUpdated(@NonNull PageEnterInfo newEnterInfo) {
        if (!newEnterInfo.isFirstEnter()) {
            return;
        }

        XLog.d(TAG, "onPageEnterUpdated entered page updated, newEnterInfo=", newEnterInfo);
        updatePageRecord(newEnterInfo);
    }

    @Override
    public void onPagePreExit(@NonNull Page nextPage) {
        PageRecord pageRecord = findPageRecord(nextPage);
        if (pageRecord == null) {
            return;
        }

        XLog.df(TAG, "onPagePreExit page=%s, record=%s", nextPage, pageRecord);
        setPageRenderRateOnLeave(pageRecord);
    }

    @Override
    public void onPageEnter(@NonNull PageEnterInfo enterInfo) {
        if (!enterInfo.isFirstEnter()) {
            return;
        }

        boolean isHitSample = isHitSample(enterInfo);
        XLog.df(TAG, "onPageEnter page enter, enterInfo=%s, isHitSample=%b", enterInfo, isHitSample);
        if (!isHitSample) {
            return;
        }

        PageRecord pageRecord = addEnterPage(enterInfo);
        scheduleRenderCheckOn5s(pageRecord);
    }

    @Override
    public void onPageExit(@NonNull PageExitInfo exitInfo) {
        PageRecord pageRecord = removePageRecord(exitInfo.getPage());
        if (pageRecord == null) {
            return;
        }

        XLog.df(TAG, "onPageExit exitInfo=%s, record=%s", exitInfo, pageRecord);

        setPageRenderRateOnLeave(pageRecord);
        pageRecord.recordExit(exitInfo);
        reportPageRecord(pageRecord);
    }

    private void reportPageRecord(@NonNull PageRecord record) {
        Map<String, Object> report = new HashMap<>();
        record.fillReportMap(report);
        // Sent under the tag "fb.white.screen" with the 100 ms timeout set in the static block.
        reporter.reportWithTag(report, null, timeoutMs, "fb.white.screen");
    }

    static final String TAG = "PageBlankMonitor";
    /**
     * Records of sampled pages between entry and exit. Pages that were not sampled never appear
     * here.
     */
    private final List<PageRecord> records = new ArrayList<>();
    private final PageListenerRegistrar pageListenerRegistrar;
    private final FeedbackReporter reporter;
    private final Handler handler;
    private final WebFspRenderMonitor webRecordListener;
    private final WebFspRenderMonitor.RenderInfoListener webRenderListener;
    private final WhiteScreenMonitor snapshotter;
    private final ISessionSampler sessionSampler;

    // nullable to enable monitor
    private volatile BlankRemoteConfig remoteConfig;

    /**
     * Runs on the main handler after 5 seconds. The identity check makes a cancelled or replaced
     * task a no-op, and the field is cleared after measuring so rescheduling stays possible.
     */
    private class RenderCheckTask implements Runnable {
        private final PageRecord pageRecord;

        public RenderCheckTask(PageRecord pageRecord) {
            this.pageRecord = pageRecord;
        }

        @Override
        public void run() {
            if (this != pageRecord.getCheckRenderRateTask()) {
                return;
            }
            setPageRenderRateOn5s(pageRecord);
            pageRecord.setCheckRenderRateTask(null);
        }
    }
    static {
        com.meituan.android.paladin.b.c(794719817092388597L);
        timeoutMs = 100L;
    }
    private static final Long timeoutMs;

}
