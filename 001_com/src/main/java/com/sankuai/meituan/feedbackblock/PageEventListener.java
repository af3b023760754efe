/*
 * Follows pages through the activity lifecycle and through the lifecycle callbacks for MSC pages,
 * and turns each visit into a PageViewEvent that is stored and reported. Activity and MSC
 * callbacks create the events, keep the current event up to date and set how each page was left:
 * next, back, background, kill, crash or unknown. First-frame start events, first-frame reports,
 * web render status and render-end events arrive from other sources; each is matched to an event
 * and fills in its fields. Five seconds after a page goes blank, and again when it is left, a
 * render-rate sample is taken. On exit, a main-thread delay of 200 ms runs before the report is
 * sent on the scheduler. Snapshots written to storage under the keys last_page_view_event and
 * current_page_view_event let the next process run report events that a kill or crash cut short.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Pair;
import android.view.ViewGroup;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IFFPListenerV2;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IPageLoadFailedListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.android.paladin.b;
import com.meituan.msc.lib.interfaces.MSCPageOnBackPressedListener;
import com.meituan.snare.l;
import com.sankuai.common.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

public class PageEventListener implements Application.ActivityLifecycleCallbacks, AppBus.OnBackgroundUIListener, MSCLifecycleDispatcher.LifecycleListener {
    /**
     * Log tag used by every XLog call in this class.
     */
    private static final String TAG = "FeedbackBlock";
    /**
     * Value written into pageEventTag when a page-load failure is matched to an event.
     */
    private static final String WHITE_SCREEN_TAGS = "container_fail";

    static {
        b.c(-1679175204535327035L);
    }

    /**
     * Per activity, the latest web render status for each page path. It is written only on the
     * main looper by updateWebFspStatus and read by findWebFspStatus. It is static, so every
     * instance shares it, and an entry goes away once its activity is no longer strongly
     * reachable.
     */
    private static final WeakHashMap<Activity, Map<String, WebFSPStatusParams>> webFspStatuses = new WeakHashMap<>();
    private final Context context;
    private final FeedbackBlockSampler sampleConfig;
    private final FeedbackReporter reporter;
    private final CIPStorageCenter storage;
    private final Handler mainHandler;
    private final ScheduledExecutorService scheduler;
    /**
     * Events for activities that are not MSC pages. An entry is created in onActivityCreated, or
     * in onActivityResumed for an activity that has none, and is removed on destroy or after the
     * delayed exit.
     */
    private final WeakHashMap<Activity, PageViewEvent> activityEvents = new WeakHashMap<>();
    /**
     * The latest MSC page event shown inside each MSC activity. onPageShown replaces the entry,
     * and the value it returns tells the caller whether a pending event has just been overwritten.
     */
    private final WeakHashMap<Activity, PageViewEvent> mscActivityEvents = new WeakHashMap<>();
    /**
     * MSC events keyed by pageType + uuid, the same key built in onPageShown, onPageHidden and
     * onMscBackPressed. After the delayed exit, removeIfSame deletes an entry only if it still
     * holds the exited event.
     */
    private final Map<String, PageViewEvent> pageEventsByKey = new HashMap<>();
    @NonNull
    private final WhiteScreenMonitor renderRateListener;
    /**
     * Ids of MSC pages in the order they were shown. isMscReturn walks this list against
     * mscReturnStack to tell a back navigation from a forward one.
     */
    private final List<String> mscPageStack = new ArrayList<>();
    /**
     * Ids of MSC pages in the order they were hidden, appended by onPageHidden before the next
     * page is shown.
     */
    private final List<String> mscReturnStack = new ArrayList<>();
    /**
     * First-frame reports waiting to be matched to an event. Every access synchronizes on the list
     * itself, both the add in onFFPReport and the match-and-remove in matchFFPReport.
     */
    private final List<PageViewEvent.FFPReportData> ffpReports = new ArrayList<>();
    /**
     * Start events that did not match the current event when they arrived, held per activity until
     * matchFFPStart claims one when that activity's event becomes current.
     */
    private final WeakHashMap<Activity, FFPStartEvent> ffpStartEvents = new WeakHashMap<>();
    private final ExitInfoFiller eventRecoverer = new ExitInfoFiller();
    @VisibleForTesting
    PageViewEvent currentEvent;
    private PageStateListener eventCallback;
    private WeakReference<Activity> topActivityRef;
    /**
     * Set in onActivityResumed when an MSC activity comes back from the background without merging
     * its pending event. onPageShown then reads it to decide whether to try reusing the background
     * event.
     */
    private boolean skipNextResume = false;
    /**
     * Null until the first resume or background callback. After that it is true between
     * onBackground and the next onActivityResumed.
     */
    private Boolean inBackground;
    /**
     * Activity of the MSC page created most recently. onPageShown uses it when no token is passed,
     * and onActivityResumed clears it.
     */
    private WeakReference<Activity> pendingMscActivityRef;
    /**
     * Event built in handleMscPageCreated before the MSC page is shown. onPageShown adopts it when
     * appId and activity match, and destroying its activity drops it.
     */
    private PageViewEvent pendingMscEvent;
    /**
     * True after onActivityPaused and until the next resume. While it is set, getCurrentTopEvent
     * prefers the paused top activity's own event.
     */
    private boolean paused = false;
    /**
     * Start time passed to onFFPStart(long). Every new PageViewEvent receives it, and
     * matchFFPReport sets it to 0 once a report with the same start time has been consumed.
     */
    private long ffpStartTs;
    @Nullable
    private final PageDepthCounter depthCounter;
    /**
     * Finds the event a page-load failure belongs to and tags it container_fail. For msc, the
     * activity's MSC event is used, or the current event if it is an MSC page, and only when its
     * appId matches. For mrn, the current event must be the same page URL. For knb, support must
     * be switched on, the activity must be non-null and it must be the same page. When errorText
     * is empty, any reason already set is kept.
     */
    private final IPageLoadFailedListener pageLoadFailedListener = new IPageLoadFailedListener() {
        @Override
        public void onPageLoadFailed(Activity activity, String pageType, String appId, String pageUrl, boolean success, String errorText, Map<String, String> tags) {
            XLog.d(TAG, "onPageLoadFailed", activity, pageType, appId, errorText, pageUrl);
            PageViewEvent targetEvent = null;
            if (TextUtils.equals(pageType, "msc")) {
                targetEvent = activity != null ? mscActivityEvents.get(activity) : null;
                if (targetEvent == null && currentEvent != null && PageViewEvent.isMSCPage(currentEvent.activityClass)) {
                    targetEvent = currentEvent;
                }
                if (targetEvent != null && !TextUtils.equals(targetEvent.mpAppId, appId)) {
                    targetEvent = null;
                }
            } else if (TextUtils.equals(pageType, "mrn")) {
                if (currentEvent != null && currentEvent.isSameMrnPage(pageUrl)) {
                    targetEvent = currentEvent;
                }
            } else if (FeedbackBlockManager.remoteConfig.supportForKNB && TextUtils.equals(pageType, "knb") && activity != null) {
                targetEvent = activityEvents.get(activity);
                if (targetEvent != null && !targetEvent.isSameKnbPage(activity)) {
                    targetEvent = null;
                }
            }
            if (targetEvent != null) {
                targetEvent.pageEventTag = WHITE_SCREEN_TAGS;
                if (!TextUtils.isEmpty(errorText)) {
                    targetEvent.pageEventReason = errorText;
                }
            }
        }
    };

    /**
     * Opens the storage area named feedback_block and a handler on the main looper. Whether depth
     * counting is on is fixed here, so later config changes do not toggle it.
     */
    public PageEventListener(Context context,
                             FeedbackBlockSampler sampleConfig,
                             FeedbackReporter reporter,
                             ScheduledExecutorService scheduler,
                             @NonNull WhiteScreenMonitor renderRateListener) {
        this.context = context;
        this.sampleConfig = sampleConfig;
        this.reporter = reporter;
        this.storage = CIPStorageCenter.instance(context, "feedback_block");
        this.mainHandler = new Handler(Looper.getMainLooper());
        this.scheduler = scheduler;
        if (FeedbackBlockManager.remoteConfig.errorAnalysisData) {
            depthCounter = new PageDepthCounter();
        } else {
            depthCounter = null;
        }
        this.renderRateListener = renderRateListener;
    }

    /**
     * Reports only once per event: the reported flag is set inside reportCurrentEvent, which runs
     * on the scheduler with no delay.
     */
    private void reportEvent(PageViewEvent viewEvent) {
        if (viewEvent == null || viewEvent.reported) {
            return;
        }
        XLog.d(TAG, "--report: viewEvent=", viewEvent);
        scheduleOnExecutor(() -> reportCurrentEvent(viewEvent), 0);
    }

    /**
     * Picks one event from the two snapshots left by the previous run and hands it to
     * ExitInfoFiller together with the pid stored back then. When last was left in the background
     * and lastCurrent exists: for the same event, lastCurrent wins only if its data is ready; for
     * different events, the one with the later pageStartTs wins, so lastCurrent started at 9000
     * beats last started at 7000. In every other case lastCurrent is preferred over last. Without
     * a stored pid (-1) nothing is recovered.
     */
    private void restoreLastEvents(@Nullable PageViewEvent last, @Nullable PageViewEvent lastCurrent, long backgroundTime) {
        if (last != null || lastCurrent != null) {
            int pid = storage.getInteger("last_page_view_pid", -1);
            if (pid == -1) {
                XLog.d(TAG, "find no last process id");
                return;
            }
            PageViewEvent target = null;
            if (last != null && last.isOutTagBackground() && lastCurrent != null) {
                if (last.isSameEvent(lastCurrent)) {
                    if (lastCurrent.checkDataReadiness()) {
                        target = lastCurrent;
                    } else {
                        target = last;
                    }
                } else {
                    if (lastCurrent.pageStartTs > last.pageStartTs) {
                        target = lastCurrent;
                    } else {
                        target = last;
                    }
                }
                XLog.df(TAG, "choose last event, usingLastCurrent:%b last:%s lastCurrent:%s", target == lastCurrent, last, lastCurrent);
            }
            if (target == null) {
                target = (lastCurrent != null) ? lastCurrent : last;
            }
            PageViewEvent eventToUse = target;
            // The callback's event argument is not used; onRecoveredEventReport always receives
            // the event chosen here.
            eventRecoverer.fillOrDefer(eventToUse, pid, backgroundTime, (reportLast, lastEvent) -> onRecoveredEventReport(eventToUse, reportLast, lastEvent));
        } else {
            XLog.d(TAG, "find no last saved event");
        }
    }

    /**
     * Recovery path used when stabilityNegativeExp is off. A stored event left in the background
     * is reported as kill, then removed. The stored current event is reported as a crash if its
     * tag already says crash. Otherwise, on Android R and later, the system's most recent exit
     * record for the previous pid can turn it into a crash. Both snapshot keys end up removed,
     * whether or not anything was reported.
     */
    private void restoreSavedEvents() {
        PageViewEvent last = storage.getObject("last_page_view_event", PageViewEvent.PAGE_VIEW_EVENT_SERIALIZER, null);
        if (last != null && last.isOutTagBackground()) {
            XLog.d(TAG, "pageOutTag Kill event:", last);
            last.pageOutTag = "kill";
            if (last.checkDataReadiness()) {
                reportEvent(last);
            } else {
                XLog.e(TAG, "reportLastBackgroundEvent error ", last);
            }
            storage.remove("last_page_view_event");
        }

        PageViewEvent lastCurrent = storage.getObject("current_page_view_event", PageViewEvent.PAGE_VIEW_EVENT_SERIALIZER, null);
        if (lastCurrent == null) {
            return;
        }

        if (TextUtils.equals(lastCurrent.pageEventTag, "crash")) {
            XLog.d(TAG, "crash lastCurrentEvent ", lastCurrent);
            reportEvent(lastCurrent);
        } else {
            int pid = storage.getInteger("last_page_view_pid", -1);
            if (pid > 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                // Asks for at most one record for that pid; CollectionUtils.isEmpty covers both a
                // null and an empty result.
                List<ApplicationExitInfo> exitInfoList = activityManager.getHistoricalProcessExitReasons(context.getPackageName(), pid, 1);
                if (!CollectionUtils.isEmpty(exitInfoList)) {
                    ApplicationExitInfo info = exitInfoList.get(0);
                    // This counts as a crash only if the exit came after the page started, the
                    // process was foreground and the user did not request or force the stop.
                    if (info.getTimestamp() > lastCurrent.innerStartTime && info.getImportance() == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && info.getReason() != ApplicationExitInfo.REASON_USER_REQUESTED && info.getReason() != ApplicationExitInfo.REASON_USER_STOPPED) {
                        lastCurrent.pageOutTag = "crash";
                        lastCurrent.pageEventTag = "crash";
                        if (TextUtils.isEmpty(lastCurrent.pageEventReason)) {
                            lastCurrent.pageEventReason = info.toString();
                        }
                        // The page end time becomes the time the process exited, not the time of
                        // recovery.
                        lastCurrent.pageEndTs = info.getTimestamp();
                        XLog.d(TAG, "crash lastCurrentEvent ", lastCurrent);
                        reportEvent(lastCurrent);
                    }
                }
            }
        }
        storage.remove("current_page_view_event");
    }

    /**
     * Matches by activity hash code rather than by reference. The pending render-rate task is
     * cancelled before the reference is dropped, so it does not fire for a destroyed activity.
     */
    private void resetCurrentEvent(@NonNull Activity activity) {
        PageViewEvent event = currentEvent;
        if (event != null && event.activityHashCode == activity.hashCode()) {
            XLog.df(TAG, "resetCurrentPageViewEvent activity:%s event:%s", activity, currentEvent);
            cancelRenderRateCheck(currentEvent);
            currentEvent = null;
        }
    }

    private void resetPendingMscEvent(@NonNull Activity activity) {
        if (pendingMscEvent != null && activity.hashCode() == pendingMscEvent.activityHashCode) {
            XLog.d(TAG, "resetPendingMSCPageEvent event:", pendingMscEvent);
            pendingMscEvent = null;
        }
    }

    /**
     * A background event that the user returns to becomes live again. Its saved
     * last_page_view_event copy is removed asynchronously so that it is not reported later as a
     * separate background exit.
     */
    private void mergeBackgroundEvent(@NonNull PageViewEvent event) {
        event.resetOutTagBackground();
        scheduleEventRemoval(event);
    }

    /**
     * Render-end data is written only when findMatchedEvent confirms it belongs to the current
     * event.
     */
    private void fillArrivalData(@NonNull FFPRenderEndListener.IRenderEndEvent renderEndEvent) {
        PageViewEvent target = findMatchedEvent(renderEndEvent);
        if (target != null) {
            target.fillArrivalEndData(renderEndEvent);
        }
    }

    /**
     * Removes the delayed task from the main handler and clears the field. RenderRateCheckTask
     * also checks this field, so a task that has already been dequeued still becomes a no-op.
     */
    private void cancelRenderRateCheck(@NonNull PageViewEvent event) {
        if (event.check5sRenderRateTask != null) {
            mainHandler.removeCallbacks(event.check5sRenderRateTask);
            event.check5sRenderRateTask = null;
            XLog.d(TAG, "cancelCheckRenderRateOn5s event:", event);
        }
    }

    /**
     * Gives -1 when correctBgExit is off or when nothing was stored, so callers cannot tell these
     * two cases apart.
     */
    private long getLastBackgroundTime() {
        if (FeedbackBlockManager.remoteConfig.correctBgExit) {
            return storage.getLong("last_bg_unix_time", -1L);
        }
        return -1L;
    }

    /**
     * Arms the five-second blank sample. Nothing is done without a start event or once the leave
     * sample is taken. For web pages the deadline is recorded as tsOn5sForWeb = blankStartTime +
     * 5000, and status updates or the exit fill the value in. A timer also runs when the web timer
     * check is on, and for every page that is not web. Timer delay example: blank started 1200 ms
     * ago gives 3800 ms; 7000 ms ago gives 0; a start time in the future gives 5000.
     */
    private void scheduleRenderRateCheck(@NonNull PageViewEvent event) {
        if (event.ffpStartEvent == null || event.isSetRenderRateOnLeave()) {
            return;
        }
        boolean pageChanged = event.updateBlankStartTime();
        boolean isWebBlankContinue = FeedbackBlockManager.remoteConfig.whiteScreenSnapshot.isWebTimerCheck();
        if (isWebStart(event.ffpStartEvent)) {
            if (!isWebBlankContinue) {
                cancelRenderRateCheck(event);
            }
            // The deadline is only moved when the blank start changed or none is set yet, so
            // repeated calls on the same page keep the first deadline.
            if (pageChanged || event.tsOn5sForWeb < 0) {
                event.tsOn5sForWeb = event.blankStartTime + 5000L;
                XLog.df(TAG, "scheduleCheckRenderRateOn5s for web tsOn5s:%d event:%s", event.tsOn5s, event);
            }
        }
        if (isWebBlankContinue || !isWebStart(event.ffpStartEvent)) {
            if (pageChanged) {
                cancelRenderRateCheck(event);
            }
            // No new timer while one is pending or once a five-second value exists (tsOn5s not
            // negative).
            if (event.check5sRenderRateTask == null && event.tsOn5s < 0) {
                long diff = System.currentTimeMillis() - event.blankStartTime;
                long delay = Math.max(0L, 5000L - Math.max(0L, diff));
                RenderRateCheckTask delayedTask = new RenderRateCheckTask(event);
                mainHandler.postDelayed(delayedTask, delay);
                event.check5sRenderRateTask = delayedTask;
                XLog.df(TAG, "scheduleCheckRenderRateOn5s delay:%d event:%s", delay, event);
            }
        }
    }

    /**
     * Prefers the top activity's own event only while that activity is paused, which is when a new
     * page is resuming. recordNextPage therefore sees the page being left rather than the incoming
     * one.
     */
    private PageViewEvent getCurrentTopEvent() {
        Activity activity = (topActivityRef != null && paused) ? topActivityRef.get() : null;
        PageViewEvent event = null;
        if (activity != null) {
            event = activityEvents.get(activity);
        }
        return event != null ? event : currentEvent;
    }

    /**
     * For events that are not msc, the current event is only accepted when it is the event
     * registered for the render-end's activity, or for the top activity when the render-end event
     * carries none. The event's own isMatchArrivalEndEvent check then decides.
     */
    private PageViewEvent findMatchedEvent(@NonNull FFPRenderEndListener.IRenderEndEvent renderEndEvent) {
        PageViewEvent ev = currentEvent;
        if (ev != null && !"msc".equals(renderEndEvent.pageType())) {
            Activity activity = renderEndEvent.activity();
            if (activity == null) {
                activity = topActivityRef.get();
            }
            PageViewEvent activityEv = null;
            if (activity != null) {
                activityEv = activityEvents.get(activity);
            }
            if (activityEv == null || activityEv != currentEvent) {
                ev = null;
            }
        }
        boolean matched = ev != null && ev.isMatchArrivalEndEvent(renderEndEvent);
        XLog.df(TAG, "findMatchedPageViewEvent matched:%b event:%s curPage:%s", matched, renderEndEvent, ev);
        return matched ? ev : null;
    }

    /**
     * Called on destroy for both maps. An event still untagged or tagged next is relabelled back,
     * because the activity finished under it. For MSC events the page id is also taken out of both
     * navigation stacks.
     */
    private void removeEvent(Activity activity, Map<Activity, PageViewEvent> eventsMap) {
        PageViewEvent event = eventsMap.get(activity);
        if (event != null && (TextUtils.isEmpty(event.pageOutTag) || TextUtils.equals(event.pageOutTag, "next"))) {
            XLog.d(TAG, "onActivityDestroyed pageOutTag back ", event);
            event.pageOutTag = "back";
            if (eventsMap == mscActivityEvents) {
                removeMscKey(event.mpAppId + event.mpPage);
            }
        }
        if (event != null && event == pendingMscEvent) {
            pendingMscEvent = null;
        }
        eventsMap.remove(activity);
    }

    /**
     * Chooses the event to mark as background. The current event is used if it belongs to the top
     * activity; otherwise a pending MSC event of that activity is used, so an MSC page created but
     * not yet shown is still tagged. Failing both, the current event is used.
     */
    private PageViewEvent getLastPageViewEvent() {
        Activity lastActivity = (topActivityRef != null) ? topActivityRef.get() : null;
        if (lastActivity == null) {
            return currentEvent;
        }
        int hashCode = lastActivity.hashCode();
        PageViewEvent result = currentEvent;
        if (result != null && result.activityHashCode == hashCode) {
            return result;
        }
        if (pendingMscEvent != null && pendingMscEvent.activityHashCode == hashCode) {
            XLog.d(TAG, "getLastPageViewEvent return pendingMscPageEvent:", pendingMscEvent);
            return pendingMscEvent;
        }
        return result;
    }

    /**
     * Takes the five-second sample. For web pages, the status must fall between the start time and
     * the deadline, and it must be newer than any value already stored. A negative status rate is
     * clamped to 0 with coverage [0]. With no status and correctWebBlank on, the page counts as
     * blank at the deadline. Native pages are measured now, and the measuring time goes into
     * costOn5s. Only a rate strictly between -1 and 0.0001 raises the white-screen callback.
     */
    private void updateRenderRateOn5s(@NonNull PageViewEvent event) {
        Pair<Float, int[]> renderInfo = null;
        if (isWebStart(event.ffpStartEvent)) {
            WebFSPStatusParams.WebFSPStatus webStatus = findWebFspStatus(event.ffpStartEvent, event.tsOn5sForWeb);
            if (webStatus != null && event.tsOn5s < webStatus.renderTimeStamp) {
                renderInfo = toRenderRatePair(webStatus);
                event.renderRateOn5s = renderInfo.first;
                event.gridCoverageOn5s = renderInfo.second;
                event.tsOn5s = webStatus.renderTimeStamp;
                XLog.d(TAG, "RenderRateOn5s ", renderInfo);
                if (event.renderRateOn5s < 0) {
                    event.renderRateOn5s = 0;
                    event.gridCoverageOn5s = new int[]{0};
                }
                event.isDefaultFFPStartOn5s = false;
            } else if (webStatus == null && FeedbackBlockManager.remoteConfig.correctWebBlank) {
                XLog.d(TAG, "getWebRenderRateOn5s null event:", event);
                event.renderRateOn5s = 0;
                event.gridCoverageOn5s = new int[]{0};
                event.tsOn5s = event.tsOn5sForWeb;
            }
        } else {
            long start = SystemClock.elapsedRealtime();
            renderInfo = getRenderRate2(event.ffpStartEvent);
            long cost = SystemClock.elapsedRealtime() - start;
            if (event.ffpStartEvent instanceof DefaultFFPStartEvent) {
                event.isDefaultFFPStartOn5s = true;
            }
            // tsOn5s is set even when measuring fails, which also stops scheduleRenderRateCheck
            // from arming another timer.
            event.tsOn5s = System.currentTimeMillis();
            if (renderInfo == null) {
                XLog.e(TAG, "getRenderRateOn5s null");
            } else {
                event.renderRateOn5s = renderInfo.first;
                event.gridCoverageOn5s = renderInfo.second;
                event.costOn5s = cost;
                XLog.df(TAG, "RenderInfoOn5s %s cost:%dms", renderInfo, cost);
            }
        }
        if (event.renderRateOn5s > -1.0F && event.renderRateOn5s < 0.0001F) {
            renderRateListener.onWhiteScreenOn5s(event);
        }
    }

    /**
     * Takes the leave sample at exitTs. For web pages the status must fall within [startTime,
     * exitTs]. If none is found, the page is flagged as a native blank, and with correctWebBlank
     * on its rate is set to 0. Native pages are measured at once. The same range check as the
     * five-second sample, above -1 and below 0.0001, triggers the white-screen callback.
     */
    private void updateRenderRateOnLeave(@NonNull PageViewEvent event, long exitTs) {
        Pair<Float, int[]> renderInfo = null;
        if (isWebStart(event.ffpStartEvent)) {
            WebFSPStatusParams.WebFSPStatus webStatus = findWebFspStatus(event.ffpStartEvent, exitTs);
            if (webStatus != null) {
                renderInfo = toRenderRatePair(webStatus);
                event.renderRateOnLeave = renderInfo.first;
                event.gridCoverageOnLeave = renderInfo.second;
                event.tsOnLeave = webStatus.renderTimeStamp;
                XLog.d(TAG, "RenderRateOnLeave ", renderInfo);
                if (event.renderRateOnLeave < 0) {
                    event.renderRateOnLeave = 0;
                    event.gridCoverageOnLeave = new int[]{0};
                }
            } else {
                XLog.e(TAG, "getWebRenderRateOnLeave null");
                if (FeedbackBlockManager.remoteConfig.correctWebBlank) {
                    event.renderRateOnLeave = 0;
                    event.gridCoverageOnLeave = new int[]{0};
                }
                event.tsOnLeave = exitTs;
                event.isNativeBlank = true;
            }
        } else {
            long start = SystemClock.elapsedRealtime();
            renderInfo = getRenderRate2(event.ffpStartEvent);
            long cost = SystemClock.elapsedRealtime() - start;
            if (renderInfo != null) {
                event.renderRateOnLeave = renderInfo.first;
                event.gridCoverageOnLeave = renderInfo.second;
                event.costOnLeave = cost;
                XLog.df(TAG, "RenderRateOnLeave %s cost:%dms", renderInfo, cost);
            } else {
                XLog.e(TAG, "getNativeRenderRateOnLeave null");
            }
            event.tsOnLeave = exitTs;
        }
        if (event.renderRateOnLeave > -1.0F && event.renderRateOnLeave < 0.0001F) {
            renderRateListener.onWhiteScreenOnLeave(event);
        }
    }

    /**
     * For web start events the current time is the upper bound of the status lookup. All others go
     * to the Weaver extension, which may return null.
     */
    private Pair<Float, int[]> getRenderRate2(FFPStartEvent event) {
        if (isWebStart(event)) {
            return getWebRenderRate(event, System.currentTimeMillis());
        }
        return Weaver.getExtension().getRenderRate(event);
    }

    /**
     * Fills the event from the first matching queued report and removes that report, so each
     * report is used by at most one event. Clearing ffpStartTs when it equals the report's start
     * keeps later events from inheriting a start that has already been consumed.
     */
    private void matchFFPReport(PageViewEvent event) {
        PageViewEvent.FFPReportData matchedEvent = null;
        synchronized (ffpReports) {
            for (PageViewEvent.FFPReportData report : ffpReports) {
                if (report == null) continue;
                FFPReportListener.IReportEvent reportEvent = report.reportEvent;
                if (reportEvent == null) continue;
                if (isMatchFFPReport(reportEvent, event)) {
                    event.fillFFPData(report);
                    matchedEvent = report;
                    XLog.d(TAG, "matchedFFP event:", event);
                    if (ffpStartTs == reportEvent.startTimeInMs()) {
                        ffpStartTs = 0;
                    }
                    break;
                }
            }
            if (matchedEvent != null) {
                ffpReports.remove(matchedEvent);
            }
        }
    }

    /**
     * Runs on the scheduler. It settles the stored last event before storing newEvent in its
     * place. A stored event that differs from newEvent is reported if its data is ready, or tagged
     * unknown and reported anyway when a new event replaces it. With newEvent null, an event that
     * is not ready stays stored. saveEvent ignores null, so passing null only flushes.
     */
    private void reportSavedLastEvent(PageViewEvent newEvent) {
        PageViewEvent last = getSavedEvent("last_page_view_event");
        if (last != null && !last.isSameEvent(newEvent)) {
            matchFFPReport(last);
            PageViewEvent target = null;
            if (last.checkDataReadiness()) {
                target = last;
                XLog.d(TAG, "last ready event:", target);
                reportEvent(target);
                storage.remove("last_page_view_event");
            } else if (newEvent != null) {
                target = last;
                target.pageOutTag = "unknown";
                if (FeedbackBlockManager.remoteConfig.errorAnalysisData) {
                    XLog.ift(TAG, "report unknown pageOutTag, lastEvent:%s newEvent:%s", target, newEvent);
                } else {
                    XLog.d(TAG, "defaultPageOutTag back,last ready event ", target);
                }
                reportEvent(target);
                storage.remove("last_page_view_event");
            }
        }
        saveEvent("last_page_view_event", newEvent);
    }

    /**
     * Looks up the status stored under the start event's pageName for its activity. The render
     * time must lie in [startTime, tsOnLeave], both ends included: start 1000 with leave 6000
     * accepts 6000 and rejects 6500.
     */
    private WebFSPStatusParams.WebFSPStatus findWebFspStatus(FFPStartEvent ffpStartEvent, long tsOnLeave) {
        Activity activity = ffpStartEvent.activity;
        String pageName = ffpStartEvent.pageName;
        if (activity == null || pageName == null) {
            return null;
        }
        Map<String, WebFSPStatusParams> statuses = webFspStatuses.get(activity);
        if ((statuses == null) || statuses.isEmpty()) {
            return null;
        }
        WebFSPStatusParams params = statuses.get(pageName);
        WebFSPStatusParams.WebFSPStatus webStatus = params != null ? params.webFSPStatus : null;
        if ((webStatus != null) && webStatus.renderTimeStamp >= ffpStartEvent.startTime && webStatus.renderTimeStamp <= tsOnLeave) {
            return webStatus;
        }
        return null;
    }

    /**
     * Claims a parked start event for the activity and removes it, so it cannot be claimed twice.
     * It then arms the five-second check for the event.
     */
    private void matchFFPStart(Activity activity, PageViewEvent event) {
        if (activity != null) {
            FFPStartEvent ffpStartEvent = this.ffpStartEvents.get(activity);
            if (isMatchFFPStart(ffpStartEvent, event)) {
                event.ffpStartEvent = ffpStartEvent;
                this.ffpStartEvents.remove(activity);
                scheduleRenderRateCheck(event);
                XLog.d(TAG, "onFFPStart Matched ", ffpStartEvent);
            }
        }
    }

    private Pair<Float, int[]> getWebRenderRate(FFPStartEvent ffpStartEvent, long tsOnLeave) {
        WebFSPStatusParams.WebFSPStatus webStatus = findWebFspStatus(ffpStartEvent, tsOnLeave);
        if (webStatus == null) {
            return null;
        }
        Pair<Float, int[]> renderInfo = toRenderRatePair(webStatus);
        return renderInfo;
    }

    /**
     * When the current event belongs to the top, unpaused activity but is not that activity's
     * registered event, control moves back to the registered event. The outgoing event is tagged
     * back if it has no tag yet.
     */
    private void updateCurrentEvent() {
        Activity activity = topActivityRef == null ? null : topActivityRef.get();
        if (activity != null && !paused) {
            PageViewEvent event = activityEvents.get(activity);
            if (event == null) {
                return;
            }
            if (currentEvent == null || currentEvent == event || currentEvent.activityHashCode != activity.hashCode()) {
                return;
            }
            if (TextUtils.isEmpty(currentEvent.pageOutTag)) {
                currentEvent.pageOutTag = "back";
            }
            XLog.df(TAG, "updateCurrentPageViewEvent from:%s to:%s", currentEvent, event);
            currentEvent = event;
        }
    }

    /**
     * Copies the coverage list and appends one flag, 1 if the page reached the bottom and 0
     * otherwise: coverage [3, 5] with the bottom reached becomes [3, 5, 1]. A null list gives a
     * null array, and the rate is narrowed to float.
     */
    private Pair<Float, int[]> toRenderRatePair(@NonNull WebFSPStatusParams.WebFSPStatus webStatus) {
        int[] gridCoverage = null;
        if (webStatus.gridCoverage != null) {
            gridCoverage = new int[webStatus.gridCoverage.size() + 1];
            for (int i = 0; i < gridCoverage.length - 1; ++i) {
                gridCoverage[i] = webStatus.gridCoverage.get(i);
            }
            if (webStatus.isReachBottom) {
                gridCoverage[gridCoverage.length - 1] = 1;
            } else {
                gridCoverage[gridCoverage.length - 1] = 0;
            }
        }

        Pair<Float, int[]> renderInfo = new Pair<>((float) webStatus.renderRate, gridCoverage);
        return renderInfo;
    }


    /**
     * If the old start event is the one still parked for the activity, the parked copy is swapped
     * too, so a later matchFFPStart receives the rewritten event.
     */
    private void replaceFFPStartEvent(@NonNull Activity activity, @NonNull PageViewEvent event, @NonNull FFPStartEvent newEvent) {
        FFPStartEvent oldEvent = event.ffpStartEvent;
        if (oldEvent != null && oldEvent == this.ffpStartEvents.get(activity)) {
            this.ffpStartEvents.put(activity, newEvent);
        }
        event.ffpStartEvent = newEvent;
    }

    /**
     * Needs a hierarchical data URI with a non-empty appId query parameter; targetPath may be
     * absent. The pending event gets a DefaultFFPStartEvent placeholder, so a blank check can run
     * before a real start event arrives. isMatchFFPStart lets a real one replace it later.
     */
    private void handleMscPageCreated(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || intent.getData() == null) {
            XLog.e(TAG, "handleMSCPageCreated: Intent or URI is null");
            return;
        }
        Uri data = intent.getData();
        if (data.isOpaque()) {
            XLog.e(TAG, "handleMSCPageCreated: uri is opaque");
            return;
        }
        String appId = data.getQueryParameter("appId");
        String pagePath = data.getQueryParameter("targetPath");
        if (TextUtils.isEmpty(appId)) {
            XLog.e(TAG, "handleMSCPageCreated: appId is empty");
            return;
        }
        pendingMscEvent = new PageViewEvent(activity, appId, pagePath, ffpStartTs);
        this.mscActivityEvents.put(activity, pendingMscEvent);
        pendingMscActivityRef = new WeakReference<>(activity);
        pendingMscEvent.ffpStartEvent = new DefaultFFPStartEvent(activity);
        pendingMscEvent.updateBlankStartTime();
        XLog.d(TAG, "MSC page created: ", pendingMscEvent);
    }

    /**
     * Both flags must be on to store the time, while getLastBackgroundTime needs only
     * correctBgExit to read it.
     */
    private void saveBackgroundTs(long backgroundTime) {
        if (FeedbackBlockManager.remoteConfig.stabilityNegativeExp && FeedbackBlockManager.remoteConfig.correctBgExit) {
            storage.setLong("last_bg_unix_time", backgroundTime);
        }
    }

    /**
     * The given string is compared with mpAppId. An exited event never matches, and the activity
     * must be the event's activity by hash code.
     */
    private boolean isSameMscPage(@NonNull PageViewEvent mscEvent, @Nullable Activity activity, @Nullable String appId) {
        return !mscEvent.isExited() && mscEvent.mpAppId.equals(appId) && activity != null && mscEvent.activityHashCode == activity.hashCode();
    }

    /**
     * Decides whether a start event belongs to an event that has not exited, is not a page return
     * and has no real start event yet; a DefaultFFPStartEvent may be replaced. The activity must
     * match by hash code. native and mrn need nothing more. msc matches when appId/page starts
     * with pageName, and knb when it is the same page. Otherwise the start times must be less than
     * 200 ms apart: 10150 against 10000 passes, 10200 does not.
     */
    private boolean isMatchFFPStart(FFPStartEvent ffpStartEvent, PageViewEvent event) {
        if (ffpStartEvent != null && event != null && !event.hasExitedBackground() && !event.isPageReturn) {
            if (event.hasExited()) {
                XLog.d(TAG, "isMatchFFPStartEvent return false, event was exited");
                return false;
            }
            if (event.ffpStartEvent != null && !(event.ffpStartEvent instanceof DefaultFFPStartEvent)) {
                XLog.d(TAG, "isMatchFFPStartEvent return false, start event was set");
                return false;
            }
            Activity activity = ffpStartEvent.activity;
            if (activity != null && event.activityHashCode == activity.hashCode()) {
                if (!"native".equals(ffpStartEvent.techStack) && !"mrn".equals(ffpStartEvent.techStack)) {
                    if ("msc".equals(ffpStartEvent.techStack) && (String.format("%s/%s", event.mpAppId, event.mpPage)).startsWith(ffpStartEvent.pageName)) {
                        return true;
                    }
                    if (("knb".equals(ffpStartEvent.techStack) && event.isSameKnbPage(ffpStartEvent.activity))) {
                        return true;
                    }
                    return Math.abs(ffpStartEvent.startTime - event.innerStartTime) < 200;
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A report matches an event of the same activity class that started no later than the report
     * ended and no earlier than it started. MSC pages get a second chance: the resume time (or the
     * start when no resume is recorded) may be up to 50 ms before the report's start, but only if
     * the page paths match. Example: a report over 5000–8000 with a resume at 4970 passes, because
     * 4970 ≥ 4950.
     */
    private boolean isMatchFFPReport(FFPReportListener.IReportEvent reportEvent, PageViewEvent event) {
        if (TextUtils.equals(event.activityClass, reportEvent.activityClass()) && event.innerStartTime <= reportEvent.endTimeInMs()) {
            if (event.innerStartTime >= reportEvent.startTimeInMs()) {
                return true;
            }
            if (PageViewEvent.isMSCPage(event.activityClass)) {
                long ts = event.mscPageResumeTime < 0 ? event.innerStartTime : event.mscPageResumeTime;
                return (ts >= (reportEvent.startTimeInMs() - 50)) && TextUtils.equals(PageViewEvent.getPagePath(reportEvent.pageUrl()), PageViewEvent.getPagePath(event.mpPage));
            }
        }
        return false;
    }

    /**
     * Walks both stacks from the top. Pages that were shown and then hidden in step are skipped
     * until cur is found in the shown stack. Example: shown [A, B], hidden [A, B], showing A. B
     * equals B, so both indexes step down; A is then found. Both stacks are truncated down to and
     * including the matched index, and the caller pushes A again. A mismatch, or either stack
     * running out, counts as not a return.
     */
    private boolean isMscReturn(String cur) {
        int mscIndex = mscPageStack.size() - 1;
        int returnIndex = mscReturnStack.size() - 1;
        boolean isBack = false;
        while (true) {
            boolean condition = (mscIndex >= 0) & (returnIndex >= 0);
            if (!condition) break;
            String last = mscPageStack.get(mscIndex);
            String lastReturn = mscReturnStack.get(returnIndex);
            if (TextUtils.equals(cur, last)) {
                isBack = true;
                break;
            }
            if (TextUtils.equals(last, lastReturn)) {
                --mscIndex;
                --returnIndex;
            } else {
                XLog.d(TAG, "isMscReturn error ", last, lastReturn);
                break;
            }
        }
        if (isBack) {
            for (int i = mscPageStack.size() - 1; i >= mscIndex; --i) {
                mscPageStack.remove(i);
            }
            for (int i = mscReturnStack.size() - 1; i >= returnIndex; --i) {
                mscReturnStack.remove(mscReturnStack.size() - 1);
            }
        }
        return isBack;
    }

    /**
     * Only tags the current event as anr; all arguments are ignored.
     */
    private void onAnr(long timeMillis, String currentMainStack, List threadStack, com.meituan.metrics.laggy.anr.a.a_2 errorState, JSONObject remainingStack) {
        if (currentEvent != null) {
            currentEvent.pageEventTag = "anr";
        }
    }

    /**
     * Runs on the scheduler after the 200 ms delay. Events tagged background are left to the
     * background paths. An event that is not ready, or that has no positive loadDuration, is
     * stored as the last event so a later report can complete it. Any other event is reported at
     * once.
     */
    private void reportOnExit(PageViewEvent event, long ts) {
        if (event.isExitCancel(ts)) {
            XLog.d(TAG, "onPageExit cancel in report, event:", event);
            return;
        }
        if (!event.isOutTagBackground()) {
            if (!event.checkDataReadiness() || event.loadDuration <= 0) {
                reportSavedLastEvent(event);
            } else {
                reportEvent(event);
            }
        }
    }

    /**
     * Settles any earlier stored event, stores this one as the last, and records the background
     * time for the next run.
     */
    private void handleBackgroundExit(PageViewEvent event, long ts) {
        reportSavedLastEvent(event);
        saveBackgroundTs(ts);
    }

    /**
     * Runs on the main thread 200 ms after exitPage. If the exit was cancelled in the meantime,
     * only reports are matched. Otherwise the removal callback, report matching and reporting run
     * in that order, so queued reports fill the event before reportOnExit checks readiness.
     */
    private void exitAfterDelay(PageViewEvent event, long ts, Runnable runnable) {
        if (event.isExitCancel(ts)) {
            XLog.d(TAG, "onPageExit cancel in delay, event:", event);
            matchFFPReport(event);
            return;
        }
        runnable.run();
        matchFFPReport(event);
        scheduleOnExecutor(() -> reportOnExit(event, ts), 0);
    }

    /**
     * Removes the stored last event only when it is the same event, so a newer stored event
     * survives.
     */
    private void removeSavedEvent(PageViewEvent event) {
        PageViewEvent saved = getSavedEvent("last_page_view_event");
        if ((event.isSameEvent(saved))) {
            XLog.d(TAG, "removeSavedLastPageViewEvent event:", saved);
            storage.remove("last_page_view_event");
        }
    }

    /**
     * Marks the event reported before handing it on. The crash snapshot is removed afterwards if
     * it is this event, so the next run does not report it again.
     */
    private void reportCurrentEvent(PageViewEvent viewEvent) {
        viewEvent.reported = true;
        reporter.reportPageView(viewEvent);
        PageViewEvent saved = getSavedEvent("current_page_view_event");
        if ((viewEvent.isSameEvent(saved))) {
            XLog.d(TAG, "remove current_page_view_event", saved);
            storage.remove("current_page_view_event");
        }
    }

    /**
     * Reports the stored background event only once its data is ready and loadDuration is
     * positive; otherwise it stays stored for a later attempt or for recovery in the next run.
     */
    private void reportBackgroundEvent() {
        PageViewEvent event = getSavedEvent("last_page_view_event");
        if (event != null && event.isOutTagBackground()) {
            XLog.d(TAG, "reportBackgroundEvent event:", event);
            matchFFPReport(event);
            if (event.checkDataReadiness() && event.loadDuration > 0) {
                reportEvent(event);
                storage.remove("last_page_view_event");
            }
        }
    }

    /**
     * When the recoverer declines to report the event, one that is ready and was left in the
     * background is still reported, tagged kill.
     */
    private void onRecoveredEventReport(PageViewEvent event, boolean report, PageViewEvent decorated) {
        if (report) {
            reportEvent(event);
        } else if (event.checkDataReadiness() && event.isOutTagBackground()) {
            event.pageOutTag = "kill";
            XLog.d(TAG, "report last event as killed in background");
            reportEvent(event);
        }
    }

    /**
     * Runs on the main looper. For a standard KNB page named after the activity class, a status
     * rendered after the start rewrites the start event's pageName to the concrete page path, so
     * later lookups by pageName find this entry. If the status belongs to the current page,
     * arrived after its start and the deadline is set, it becomes the five-second value — provided
     * it came by the deadline and the page has not been left — and it always fills arrival data.
     * The status is stored last, and it replaces any earlier one for the same path.
     */
    private void updateWebFspStatus(Activity activity, WebFSPStatusParams.WebFSPStatus webStatus, WebFSPStatusParams params) {
        Map<String, WebFSPStatusParams> statuses = webFspStatuses.get(activity);
        if (statuses == null) {
            statuses = new HashMap<>();
            webFspStatuses.put(activity, statuses);
        }

        PageViewEvent current = currentEvent;
        if (current != null) {
            FFPStartEvent ffpStartEvent = current.ffpStartEvent;
            if (FeedbackBlockManager.remoteConfig.supportForKNB && ffpStartEvent != null && webStatus.renderTimeStamp > ffpStartEvent.startTime && PageViewEvent.isStandardKnbPage(ffpStartEvent.pageName) && TextUtils.equals(activity.getClass().getName(), ffpStartEvent.pageName)) {
                ffpStartEvent = new FFPStartEvent(ffpStartEvent.activity, ffpStartEvent.techStack, params.pagePath, ffpStartEvent.startTime, ffpStartEvent.rootView, ffpStartEvent.renderType);
                replaceFFPStartEvent(activity, currentEvent, ffpStartEvent);
            }
            if (ffpStartEvent != null && currentEvent.tsOn5sForWeb > 0 && TextUtils.equals(params.pagePath, ffpStartEvent.pageName) && webStatus.renderTimeStamp > ffpStartEvent.startTime) {
                if (webStatus.renderTimeStamp <= currentEvent.tsOn5sForWeb && !currentEvent.isSetRenderRateOnLeave()) {
                    Pair<Float, int[]> renderInfo = toRenderRatePair(webStatus);
                    currentEvent.tsOn5s = webStatus.renderTimeStamp;
                    currentEvent.renderRateOn5s = renderInfo.first;
                    currentEvent.gridCoverageOn5s = renderInfo.second;
                    currentEvent.isDefaultFFPStartOn5s = false;
                    XLog.d(TAG, "updateWebFSPStatusOn5s ", webStatus);
                }
                currentEvent.fillWebArrivalEndData(webStatus);
            }
        }
        statuses.put(params.pagePath, params);
    }

    /**
     * On return from the background, reuses the current event if it was tagged background, has not
     * been reported, and belongs to the same activity and kind of page; MSC pages also need the
     * same appId and page. An event already reported only has its stored copy removed. In every
     * other case the stored background event is scheduled for reporting and null is returned, so
     * the caller creates a new event.
     */
    private PageViewEvent takeBackgroundEvent(@NonNull Activity activity, boolean isMSCPage, @Nullable String appId, @Nullable String mscPage) {
        if (currentEvent != null && currentEvent.isOutTagBackground()) {
            if (currentEvent.reported) {
                scheduleEventRemoval(currentEvent);
                return null;
            }
            if (currentEvent.isMSCPage() != isMSCPage || currentEvent.activityHashCode != activity.hashCode() || ((isMSCPage) && !(TextUtils.equals(currentEvent.mpAppId, appId) && TextUtils.equals(currentEvent.mpPage, mscPage)))) {
                scheduleBackgroundReport();
                return null;
            }
            XLog.ift(TAG, "mergeBackgroundPageEvent isMsc:%b event:%s", isMSCPage, currentEvent);
            mergeBackgroundEvent(currentEvent);
            return currentEvent;
        }
        scheduleBackgroundReport();
        return null;
    }

    /**
     * Returns true only if the pending MSC event of this activity was tagged background and was
     * not yet reported. It then becomes live again, is registered for the activity and triggers
     * onPageShow. A pending event without a background tag leads to the stored background event
     * being reported instead.
     */
    private boolean mergePendingMscEvent(@NonNull Activity activity) {
        if (pendingMscEvent != null && activity.hashCode() == pendingMscEvent.activityHashCode) {
            if (!pendingMscEvent.isOutTagBackground()) {
                scheduleBackgroundReport();
                return false;
            }
            if (pendingMscEvent.reported) {
                scheduleEventRemoval(pendingMscEvent);
                return false;
            }
            XLog.i(TAG, "mergeBackgroundPendingMSCEvent event:", pendingMscEvent);
            mergeBackgroundEvent(pendingMscEvent);
            mscActivityEvents.put(activity, pendingMscEvent);
            if (eventCallback != null) {
                eventCallback.onPageShow(pendingMscEvent.getMSCCIPPageId());
            }
            return true;
        }
        return false;
    }

    /**
     * Calling this again after a background exit only moves pageEndTs. Otherwise the exit is
     * recorded, and the leave sample is taken once, judged by the flag read before onPageExit. The
     * timer is then cancelled. scheduleExit gives the timestamp exitAfterDelay checks, so an exit
     * cancelled in between, as onBackground does, is dropped.
     */
    private void exitPage(PageViewEvent event, Runnable exiter, Activity topActivity) {
        if (event == null) {
            return;
        }
        if (event.hasExitedBackground()) {
            event.pageEndTs = System.currentTimeMillis();
            XLog.d(TAG, "onPageExit again event:", event);
        } else {
            boolean needSetRenderInfo = !event.isSetRenderRateOnLeave();
            long ts = System.currentTimeMillis();
            event.onPageExit(topActivity, ts);
            XLog.d(TAG, "onPageExit event:", event);
            if (event.ffpStartEvent != null && !event.isPageReturn && needSetRenderInfo) {
                boolean isWebStart = isWebStart(event.ffpStartEvent);
                if (event.ffpStartEvent instanceof DefaultFFPStartEvent) {
                    event.isDefaultFFPStartOnLeave = true;
                }
                updateRenderRateOnLeave(event, ts);

                // Web pages left before the five-second deadline get their five-second value
                // cleared (rate -1, no coverage, time 0), since no sample was due. Pages left
                // after it with no value count as blank at 0; the deadline is used when no time
                // was stored.
                if (isWebStart && event.tsOn5sForWeb > 0) {
                    if (ts < event.tsOn5sForWeb) {
                        event.renderRateOn5s = -1.0F;
                        event.gridCoverageOn5s = null;
                        event.tsOn5s = 0;
                    } else if ((FeedbackBlockManager.remoteConfig.correctWebBlank || event.tsOn5s > 0) && event.renderRateOn5s < 0) {
                        event.renderRateOn5s = 0;
                        event.gridCoverageOn5s = new int[]{0};
                        if (event.tsOn5s <= 0) {
                            event.tsOn5s = event.tsOn5sForWeb;
                        }
                    }
                }
            }
            cancelRenderRateCheck(event);
        }
        long exitTs = event.scheduleExit();
        postDelayedOnMain(() -> exitAfterDelay(event, exitTs, exiter), 200);
    }

    /**
     * Only the first next page is kept for each event, and an event tagged background is never
     * given one. The host's own event is skipped, because then the page is resuming itself.
     * Without a page name, the host activity's name is used.
     */
    private void recordNextPage(@NonNull Activity host, @Nullable String nextPage, PageViewEvent curEvent) {
        if (curEvent == null || curEvent.isOutTagBackground() || curEvent == activityEvents.get(host)) {
            return;
        }
        if (!TextUtils.isEmpty(curEvent.nextPageId)) {
            XLog.df(TAG, "recordNextPage event recorded already nextPage:%s event:%s", curEvent.nextPageId, curEvent);
            return;
        }
        if (TextUtils.isEmpty(nextPage)) {
            curEvent.nextPageId = FeedbackUtils.getActivityName(host);
        } else {
            curEvent.nextPageId = nextPage;
        }
        XLog.df(TAG, "recordNextPage nextPage:%s event:%s", curEvent.nextPageId, curEvent);
    }

    /**
     * Removes by identity only, so a newer event already stored under the same key is kept.
     */
    private <Key> void removeIfSame(@NonNull Map<Key, PageViewEvent> eventMap, @NonNull Key key, PageViewEvent oldEvent) {
        if (oldEvent != null && oldEvent == eventMap.get(key)) {
            eventMap.remove(key);
        }
    }

    /**
     * List.remove(Object) drops only the first occurrence of the id in each stack.
     */
    private void removeMscKey(String pageId) {
        mscPageStack.remove(pageId);
        mscReturnStack.remove(pageId);
    }

    /**
     * Accepts a custom arrival time only for the resumed top activity. If the current event is not
     * that activity's registered event, as for a page inside an MSC container, the class name must
     * match and appId/page must start with pagePath. A ts of 0 or less is replaced by the current
     * time.
     */
    @UiThread
    boolean setCustomArrivalState(@NonNull Activity param, @NonNull String pagePath, long ts, @Nullable Map<String, Object> dimensions) {
        PageViewEvent event = currentEvent;
        if (event == null) {
            XLog.d(TAG, "setCustomArrivalState no currentPageViewEvent");
            return false;
        }
        Activity current = topActivityRef == null ? null : topActivityRef.get();
        if (param != current) {
            XLog.df(TAG, "setCustomArrivalState page isn't resumed, top:%s param:%s", current, param);
            return false;
        }
        PageViewEvent viewEvent = activityEvents.get(current);
        if (event != viewEvent) {
            if (!TextUtils.equals(event.activityClass, param.getClass().getName())) {
                XLog.d(TAG, "setCustomArrivalState not matched curActivity:", event.activityClass);
                return false;
            }
            String cur = String.format("%s/%s", event.mpAppId, event.mpPage);
            if (TextUtils.isEmpty(pagePath) || !cur.startsWith(pagePath)) {
                XLog.d(TAG, "setCustomArrivalState not matched curPage:", cur);
                return false;
            }
        }
        ts = ts > 0 ? ts : System.currentTimeMillis();
        XLog.df(TAG, "setCustomArrivalState timestamp:%d dimensions:%s event:%s", ts, dimensions, event);
        event.fillCustomArrivalData(ts, dimensions);
        return true;
    }

    /**
     * Reads and deletes in one step, so a stored event is handed out only once.
     */
    @Nullable
    PageViewEvent takeSavedEvent(@NonNull String key) {
        PageViewEvent event = getSavedEvent(key);
        if (event != null) {
            storage.remove(key);
        }
        return event;
    }

    /**
     * The snapshots are taken out before anything is registered and the stored pid is read before
     * it is overwritten with this process's pid. Both are needed so recovery sees the previous
     * run's state and not the current one.
     */
    public void registerListeners() {
        PageViewEvent last = null;
        PageViewEvent lastCurrent = null;
        long lastBackgroundTime = -1;
        if (FeedbackBlockManager.remoteConfig.stabilityNegativeExp) {
            last = takeSavedEvent("last_page_view_event");
            lastCurrent = takeSavedEvent("current_page_view_event");
            lastBackgroundTime = getLastBackgroundTime();
        }
        AppBus.getInstance().register((Application.ActivityLifecycleCallbacks) this);
        AppBus.getInstance().register((AppBus.OnBackgroundListener) this);
        // The listener below links first-frame timing to page events: start events, reports and
        // render-end events.
        FFPListenerDispatcher.getInstance().addListener(new IFFPListenerV2() {
            @Override
            public void onFFPStart(@NonNull FFPStartEvent ffpStartEvent) {
                if (FeedbackBlockManager.remoteConfig.supportForKNB && PageViewEvent.isStandardKnbPage(ffpStartEvent.pageName)) {
                    ffpStartEvent = new FFPStartEvent(ffpStartEvent.activity, "knb", ffpStartEvent.pageName, ffpStartEvent.startTime, ffpStartEvent.rootView, "web");
                }
                if (currentEvent != null && isMatchFFPStart(ffpStartEvent, currentEvent)) {
                    currentEvent.ffpStartEvent = ffpStartEvent;
                    XLog.d(TAG, "onFFPStart Matched ", ffpStartEvent);
                } else if (ffpStartEvent.activity != null) {
                    ffpStartEvents.put(ffpStartEvent.activity, ffpStartEvent);
                }
                if (currentEvent != null && ffpStartEvent == currentEvent.ffpStartEvent) {
                    scheduleRenderRateCheck(currentEvent);
                }
            }

            @Override
            public void onFFPStart(long ts) {
                ffpStartTs = ts;
                XLog.d(TAG, "ffpStart", ts);
            }

            @Override
            public void onFFPReport(@NonNull FFPReportListener.IReportEvent reportEvent) {
                if (!sampleConfig.isFeedbackBlockSample()) {
                    return;
                }
                PageViewEvent.hasFFPData = true;
                PageViewEvent.FFPReportData reportData;
                synchronized (ffpReports) {
                    reportData = new PageViewEvent.FFPReportData(reportEvent);
                    ffpReports.add(reportData);
                }
                if (FeedbackBlockManager.remoteConfig.errorAnalysisData) {
                    XLog.ift(TAG, "onFFPReport event start:%d, end:%d, type:%s, nPage:%s, extra:%s", reportEvent.startTimeInMs(), reportEvent.endTimeInMs(), reportEvent.pageType(), reportEvent.activityClass(), reportData.tags);
                } else {
                    XLog.d(TAG, "onFFPReport event ", reportEvent.activityClass(), "startTimeInMs:", reportEvent.startTimeInMs(), "endTimeInMs:", reportEvent.endTimeInMs());
                }
                postDelayedOnMain(this::reportPendingEvents, 0);
            }

            // Matches reports against the current event on the main thread, and copies the
            // background flag there. On the scheduler, a page in the background is stored as the
            // last event through reportSavedLastEvent; the second call with null then reports the
            // stored event if its data is ready.
            private void reportPendingEvents() {
                PageViewEvent event = currentEvent;
                boolean background = inBackground != null && inBackground;
                if (event != null) {
                    matchFFPReport(event);
                }
                scheduleOnExecutor(() -> {
                    if (event != null && background) {
                        reportSavedLastEvent(event);
                    }
                    reportSavedLastEvent(null);
                }, 0);
            }

            @Override
            public void onFFPRenderEndAfterInteract(@NonNull FFPRenderEndListener.IRenderEndEvent reportEvent) {
                if (!sampleConfig.isFeedbackBlockSample()) {
                    return;
                }
                XLog.df(TAG, "onFFPArrivalEnd page:%s result:%s", reportEvent.pageName(), reportEvent.finishResult());
                fillArrivalData(reportEvent);
            }
        });
        com.meituan.metrics.laggy.anr.g.h().q(this::onAnr);
        // The callback below saves the current event as the crash snapshot. Only when
        // stabilityNegativeExp is off does it first write the crash tag, the exception class name
        // as the reason and an end time.
        l.l().r(new com.meituan.snare.a() {
            @Override
            public void c(String exceptionClassName, boolean crashInfo, boolean link) {
                if (currentEvent != null) {
                    if (!FeedbackBlockManager.remoteConfig.stabilityNegativeExp) {
                        currentEvent.pageEventTag = "crash";
                        currentEvent.pageEventReason = exceptionClassName;
                        currentEvent.pageEndTs = System.currentTimeMillis();
                    }
                    saveEvent("current_page_view_event", currentEvent);
                }
            }
        });
        if (FeedbackBlockManager.remoteConfig.stabilityNegativeExp) {
            restoreLastEvents(last, lastCurrent, lastBackgroundTime);
        } else {
            restoreSavedEvents();
        }
        storage.setInteger("last_page_view_pid", android.os.Process.myPid());
        MSCLifecycleDispatcher.addListener(this);
        MSCPageBackPressedListener.activeListener = this;
        if (FeedbackBlockManager.remoteConfig.supportForKNB) {
            PageLoadFailedListenerService.setDelegate(this.pageLoadFailedListener);
        }
    }

    /**
     * Accepts an update only with an activity, a page path and a status. The map update is posted
     * to the main looper, where currentEvent is also read.
     */
    public void onWebFspStatus(Activity activity, WebFSPStatusParams statusParams) {
        if (activity != null && statusParams != null && !TextUtils.isEmpty(statusParams.pagePath) && statusParams.webFSPStatus != null) {
            WebFSPStatusParams.WebFSPStatus webStatus = statusParams.webFSPStatus;
            mainHandler.post(() -> updateWebFspStatus(activity, webStatus, statusParams));
        }
    }

    @Override
    public void onPageShown(String pageType, String uuid, IBinder token) {
        if (!sampleConfig.isFeedbackBlockSample()) {
            return;
        }
        Activity current = token == null && pendingMscActivityRef != null && pendingMscActivityRef.get() != null ? pendingMscActivityRef.get() : (topActivityRef == null ? null : topActivityRef.get());
        boolean isMscResume = inBackground != null && inBackground && PageViewEvent.isMSCPage(current);
        boolean isResume = skipNextResume;
        if (isMscResume) {
            inBackground = false;
            isResume = !mergePendingMscEvent(current);
            PageViewEvent.recordResumedFromBackground();
        }
        skipNextResume = false;
        PageViewEvent mscEvent = null;
        boolean reuseCurEvent = false;
        boolean usePending = false;
        if (pendingMscEvent != null && isSameMscPage(pendingMscEvent, current, pageType)) {
            mscEvent = pendingMscEvent;
            pendingMscEvent.mpPage = uuid;
            pendingMscEvent.formatPageInfo(current);
            pendingMscEvent = null;
            reuseCurEvent = false;
            usePending = true;
            XLog.d(TAG, "onMSCPageResume use pending event");
        } else {
            if (current == null) {
                XLog.e(TAG, "onMSCPageResume: activity is null");
                return;
            }
            // A background event is only reused on a resume, either a pending merge that failed
            // here or the skipNextResume flag set by onActivityResumed.
            mscEvent = isResume ? takeMscBackgroundEvent(current, pageType, uuid) : null;
            reuseCurEvent = mscEvent != null;
            if (!reuseCurEvent) {
                mscEvent = new PageViewEvent(current, pageType, uuid, ffpStartTs);
                mscEvent.formatPageInfo(current);
            }
            // If putting this event in replaces the pending event of the activity, that pending
            // event's timer is cancelled and it is dropped.
            PageViewEvent pendingEvent = mscActivityEvents.put(current, mscEvent);
            if (pendingMscEvent != null && pendingMscEvent == pendingEvent) {
                cancelRenderRateCheck(pendingMscEvent);
                pendingMscEvent = null;
            }
        }

        if (depthCounter != null && mscEvent.isPageDepthRequired()) {
            mscEvent.pageDepth = depthCounter.next();
        }

        if (eventCallback != null && isResume) {
            eventCallback.onPageShow(mscEvent.getMSCCIPPageId());
        }
        String pageId = pageType + uuid;
        if (!reuseCurEvent) {
            boolean isReturn;
            // With no token the page id is cleared from both stacks, so the page is never seen as
            // a return; a return is checked only when a token is present.
            if (token == null) {
                removeMscKey(pageId);
            }
            if (token != null && isMscReturn(pageId)) {
                isReturn = true;
            } else {
                isReturn = false;
            }
            if (isReturn) {
                mscEvent.setPageReturn();
            }

            mscPageStack.add(pageId);
            if (currentEvent != null && !currentEvent.isOutTagBackground()) {
                String pageOutTag = isReturn ? "back" : "next";
                XLog.d(TAG, "onMSCPageResume, set out_tag ", pageOutTag, currentEvent);
                currentEvent.pageOutTag = pageOutTag;
            }
            if (eventCallback != null && !usePending && !mscEvent.hasExitedBackground() && PageViewEvent.isMSCPage(current)) {
                if (isReturn) {
                    eventCallback.onPageRender(mscEvent.getMSCCIPPageId());
                } else {
                    eventCallback.onPageHide();
                }
            }
            if (PageViewEvent.isMSCPage(current) && !TextUtils.isEmpty(pageType) && !TextUtils.isEmpty(uuid)) {
                // The next-page id has the form pageType_path, built from the uuid's page path.
                String path = String.format("%s_%s", pageType, PageViewEvent.getPagePath(uuid));
                if (FeedbackBlockManager.remoteConfig.reportNextPage) {
                    recordNextPage(current, path, getCurrentTopEvent());
                }
            }
        }
        pageEventsByKey.put(pageId, mscEvent);
        if (currentEvent != null && currentEvent != mscEvent) {
            cancelRenderRateCheck(currentEvent);
        }
        currentEvent = mscEvent;
        matchFFPStart(current, currentEvent);
        saveEvent("current_page_view_event", currentEvent);
        XLog.d(TAG, "onMSCPageResume currentPageViewEvent is:", currentEvent);
    }

    @Override
    public void onPageHidden(String pageType, String uuid, IBinder token) {
        if (!sampleConfig.isFeedbackBlockSample()) {
            return;
        }
        String pageId = pageType + uuid;
        mscReturnStack.add(pageId);
        PageViewEvent event = pageEventsByKey.get(pageId);
        if (event != null && event == currentEvent) {
            updateCurrentEvent();
        }
        exitPage(event, () -> removePageKey(pageId, event), null);
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        if (!sampleConfig.isFeedbackBlockSample()) {
            return;
        }
        if (!PageViewEvent.isMSCPage(activity)) {
            PageViewEvent pageEvent = new PageViewEvent(activity, ffpStartTs);
            activityEvents.put(activity, pageEvent);
        } else {
            handleMscPageCreated(activity);
        }
        if (currentEvent != null) {
            currentEvent.pageOutTag = "next";
            XLog.d(TAG, "pageOutTag next ", currentEvent);
            if (eventCallback != null && !inBackground) {
                eventCallback.onPageHide();
            }
        }
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        removeEvent(activity, activityEvents);
        removeEvent(activity, mscActivityEvents);
        resetCurrentEvent(activity);
        resetPendingMscEvent(activity);
        ffpStartEvents.remove(activity);
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        if (topActivityRef != null) {
            paused = true;
            XLog.d(TAG, "onActivityPaused:", activity);
        }
        skipNextResume = false;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        boolean isResume = inBackground != null ? inBackground : false;
        inBackground = false;
        skipNextResume = false;
        if (!sampleConfig.isFeedbackBlockSample()) {
            return;
        }

        if (isResume) {
            PageViewEvent.recordResumedFromBackground();
        }

        // Native path: reuse the background event, else the event from creation. An activity with
        // neither is being returned to, so a new event is marked as a return and, when not coming
        // from the background, the previous current event is tagged back. The event then becomes
        // current, claims any parked start event and is saved as the crash snapshot.
        if (!PageViewEvent.isMSCPage(activity)) {
            if (eventCallback != null && isResume) {
                eventCallback.onPageShow(FeedbackUtils.getActivityName(activity));
            }
            PageViewEvent curEvent = null;
            if (isResume) {
                curEvent = takeNonMscBackgroundEvent(activity);
            }
            // no background event to merge
            if (curEvent == null) {
                curEvent = activityEvents.get(activity);
            } else {
                activityEvents.put(activity, curEvent);
            }
            // create new event
            if (curEvent == null) {
                curEvent = new PageViewEvent(activity, ffpStartTs);
                XLog.d(TAG, "onActivityResumed, setPageReturn", curEvent);
                curEvent.setPageReturn();
                activityEvents.put(activity, curEvent);
                if (!isResume && currentEvent != null) {
                    currentEvent.pageOutTag = "back";
                    XLog.d(TAG, "onActivityResumed, set out_tag back", currentEvent);
                    if (eventCallback != null) {
                        eventCallback.onPageRender(FeedbackUtils.getActivityName(activity));
                    }
                }
            }
            if (FeedbackBlockManager.remoteConfig.reportNextPage && !isResume) {
                recordNextPage(activity, null, getCurrentTopEvent());
            }
            if (depthCounter != null && curEvent.isPageDepthRequired()) {
                curEvent.pageDepth = depthCounter.next();
            }
            if (currentEvent != null && currentEvent != curEvent) {
                cancelRenderRateCheck(currentEvent);
            }
            // refresh page info unless the page has already exited
            if (!curEvent.hasExited()) {
                curEvent.formatPageInfo(activity);
            }
            currentEvent = curEvent;
            matchFFPStart(activity, currentEvent);
            saveEvent("current_page_view_event", currentEvent);
            XLog.d(TAG, "onActivityResumed currentPageViewEvent is:", currentEvent);
        } else {
            // MSC activities leave event creation to onPageShown. A failed background merge sets
            // skipNextResume so that onPageShown tries to reuse the background event.
            if (!isResume || !mergePendingMscEvent(activity)) {
                skipNextResume = isResume;
            } else {
                skipNextResume = false;
            }
            if (pendingMscEvent != null && pendingMscEvent.activityHashCode == activity.hashCode()) {
                scheduleRenderRateCheck(pendingMscEvent);
            }
        }
        // The top activity is recorded after the event work, so the code above still sees the
        // previous top page. The pending MSC activity is dropped here.
        topActivityRef = new WeakReference<>(activity);
        paused = false;
        pendingMscActivityRef = null;
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
        PageViewEvent event = activityEvents.get(activity);
        exitPage(event, () -> removeActivityEvent(activity, event), activity);
        PageViewEvent mscEvent = mscActivityEvents.get(activity);
        if (mscEvent != null && !mscEvent.isExited()) {
            exitPage(mscEvent, () -> removeMscEvent(activity, mscEvent), null);
        }
        scheduleOnExecutor(() -> releaseActivity(activity, event), 0);
    }

    @Override
    public void onBackground() {
        inBackground = true;
        if (eventCallback != null && sampleConfig.isFeedbackBlockSample()) {
            eventCallback.onBackground();
        }
        PageViewEvent lastEvent = getLastPageViewEvent();
        if (lastEvent != null) {
            long time = System.currentTimeMillis();
            if (lastEvent.pageEndTs <= 0) {
                lastEvent.pageEndTs = time;
            }
            XLog.d(TAG, "onBackground pageOutTag background ", lastEvent);
            lastEvent.pageOutTag = "background";
            lastEvent.cancelScheduledExit();
            scheduleOnExecutor(() -> handleBackgroundExit(lastEvent, time), 0);
        }
    }

    @UiThread
    void onActivityExit(@NonNull Activity activity) {
        PageViewEvent event = this.activityEvents.get(activity);
        if (event != null) {
            if (event.isPageReturn) {
                return;
            }
            if (event.exitNotified || event.isSetRenderRateOnLeave()) {
                XLog.d(TAG, "onActivityExit activity already exit, event:", event);
                return;
            }
            FFPStartEvent ffpStartEvent = event.ffpStartEvent;
            if (ffpStartEvent == null) {
                XLog.d(TAG, "onActivityExit no ffp start:", event);
                return;
            }
            if (isWebStart(ffpStartEvent)) {
                XLog.d(TAG, "onActivityExit web page is not supported, event:", event);
                return;
            }
            event.exitNotified = true;
            event.tsOnLeave = System.currentTimeMillis();
            if (event.ffpStartEvent != null) {
                if (event.ffpStartEvent instanceof DefaultFFPStartEvent) {
                    event.isDefaultFFPStartOnLeave = true;
                }
                long start = SystemClock.elapsedRealtime();
                Pair<Float, int[]> renderInfo = getRenderRate2(event.ffpStartEvent);
                long cost = SystemClock.elapsedRealtime() - start;
                if (renderInfo == null) {
                    XLog.e(TAG, "onActivityExit RenderInfoOnLeave:null");
                } else {
                    event.renderRateOnLeave = renderInfo.first;
                    event.gridCoverageOnLeave = renderInfo.second;
                    event.costOnLeave = cost;
                    XLog.df(TAG, "onActivityExit RenderInfoOnLeave:%s cost:%dms", renderInfo, cost);
                }
            }
            cancelRenderRateCheck(event);
        }
    }

    /**
     * A back press on an MSC page turns a next tag into back, because the user is returning rather
     * than opening a new page.
     */
    public void onMscBackPressed(String pageType, String uuid, IBinder token) {
        XLog.d(TAG, "onMscBackPressed", pageType, uuid);
        String pageId = pageType + uuid;
        PageViewEvent pageViewEvent = pageEventsByKey.get(pageId);
        if (pageViewEvent != null && TextUtils.equals(pageViewEvent.pageOutTag, "next")) {
            XLog.d(TAG, "onMscBackPressed pageOutTag back ", pageViewEvent);
            pageViewEvent.pageOutTag = "back";
        }
    }

    private void scheduleBackgroundReport() {
        scheduleOnExecutor(this::reportBackgroundEvent, 0);
    }

    private void scheduleOnExecutor(Runnable command, long delayMillis) {
        scheduler.schedule(command, delayMillis, TimeUnit.MILLISECONDS);
    }

    private void postDelayedOnMain(Runnable task, long delayMillis) {
        mainHandler.postDelayed(task, delayMillis);
    }

    /**
     * Null is ignored, and the write is asynchronous, so a read right after it may still see the
     * old value.
     */
    private void saveEvent(String key, PageViewEvent event) {
        if (event == null) {
            return;
        }
        storage.setObjectAsync(key, event, PageViewEvent.PAGE_VIEW_EVENT_SERIALIZER, null);
    }

    @Nullable
    private PageViewEvent getSavedEvent(@NonNull String key) {
        return storage.getObject(key, PageViewEvent.PAGE_VIEW_EVENT_SERIALIZER, null);
    }

    /**
     * Web detection uses only renderType, not techStack.
     */
    private boolean isWebStart(FFPStartEvent ffpStartEvent) {
        return ffpStartEvent != null && "web".equals(ffpStartEvent.renderType);
    }

    private void removeActivityEvent(Activity activity, PageViewEvent oldEvent) {
        removeIfSame(activityEvents, activity, oldEvent);
    }

    private void removeMscEvent(Activity activity, PageViewEvent oldEvent) {
        removeIfSame(mscActivityEvents, activity, oldEvent);
    }

    /**
     * Static and runs on the scheduler, after onActivityStopped has queued the exits.
     */
    private static void releaseActivity(Activity activity, PageViewEvent event) {
        FeedbackBlockManager.reportHomePageWithRF(activity, event);
    }

    private void removePageKey(String pageId, PageViewEvent oldEvent) {
        removeIfSame(pageEventsByKey, pageId, oldEvent);
    }

    /**
     * MSC form of takeBackgroundEvent, where appId and page path must match too.
     */
    private PageViewEvent takeMscBackgroundEvent(@NonNull Activity activity, @Nullable String appId, @Nullable String pagePath) {
        return takeBackgroundEvent(activity, true, appId, pagePath);
    }

    /**
     * Native form of takeBackgroundEvent, where only the activity and the kind of page are
     * compared.
     */
    private PageViewEvent takeNonMscBackgroundEvent(@NonNull Activity activity) {
        return takeBackgroundEvent(activity, false, null, null);
    }

    private void scheduleEventRemoval(@NonNull PageViewEvent oldEvent) {
        scheduleOnExecutor(() -> removeSavedEvent(oldEvent), 0);
    }

    public void setCallback(PageStateListener callback) {
        eventCallback = callback;
    }

    public IPageLoadFailedListener getPageLoadFailedListener() {
        return pageLoadFailedListener;
    }

    @Override
    public void onViewAttached(String pageType, String uuid, ViewGroup viewGroup) {
        MscLifecycleHooks.onViewCreated(this, pageType, uuid, viewGroup);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onPageCreated(String pageType, IBinder token) {
        MscLifecycleHooks.onBindStart(this, pageType, token);
    }

    @Override
    public void onPageDestroyed(String pageType, IBinder token) {
        MscLifecycleHooks.onBindEnd(this, pageType, token);
    }

    /**
     * Placeholder start event with native stack and render type, the activity class as page name,
     * the current time and no root view. Its presence sets the isDefaultFFPStart flags, and
     * isMatchFFPStart lets a real start event replace it.
     */
    private static class DefaultFFPStartEvent extends FFPStartEvent {
        DefaultFFPStartEvent(@NonNull Activity activity) {
            super(activity, "native", activity.getClass().getName(), System.currentTimeMillis(), null, "native");
        }
    }

    /**
     * Takes the five-second sample when the delay ends. It holds the event weakly, and does
     * nothing if the task was cancelled (field cleared) or the event is neither current nor
     * pending. It also does nothing once the page has been left or when the event has no start
     * event.
     */
    private class RenderRateCheckTask implements Runnable {
        private final WeakReference<PageViewEvent> eventRef;

        RenderRateCheckTask(@NonNull PageViewEvent event) {
            this.eventRef = new WeakReference<>(event);
        }

        @Override
        public void run() {
            PageViewEvent event = eventRef.get();
            if (event == null) {
                return;
            }
            if (event.check5sRenderRateTask == null) {
                return;
            }
            event.check5sRenderRateTask = null;
            if (event != currentEvent && event != pendingMscEvent) {
                XLog.d(TAG, "Check5sRenderRateTask page is not current:", currentEvent);
                return;
            }
            if (event.isSetRenderRateOnLeave()) {
                XLog.d(TAG, "Check5sRenderRateTask page already exit");
                return;
            }
            if (event.ffpStartEvent == null) {
                XLog.d(TAG, "Check5sRenderRateTask no start event:", event);
                return;
            }

            updateRenderRateOn5s(event);
        }
    }

    /**
     * Static bridge for back presses on MSC pages. registerListeners sets activeListener, and a
     * forwards to it when one is set.
     */
    public static class MSCPageBackPressedListener implements MSCPageOnBackPressedListener {
        static PageEventListener activeListener;

        @Override
        public void a(String pageType, String uuid, IBinder token) {
            PageEventListener localListener = activeListener;
            if (localListener != null) {
                localListener.onMscBackPressed(pageType, uuid, token);
            }
        }
    }

    /**
     * Starts at -1, so the first page to ask gets depth 0, the next 1, and so on for the life of
     * this listener.
     */
    private static class PageDepthCounter {
        private int depth = -1;

        @UiThread
        int next() {
            return ++depth;
        }
    }
}
