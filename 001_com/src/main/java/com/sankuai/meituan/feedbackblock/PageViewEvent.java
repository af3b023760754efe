/*
 * Records one page visit for the feedback-block monitor and turns it into a flat report map. A
 * constructor captures the activity's class, URL, session and start time. Later calls add
 * first-screen load results (fillFFPData), arrival-end and custom-arrival signals, render-rate
 * snapshots and exit data. onPageExit then sets the end time and runs formatPageInfo, which
 * derives pagePath and the tech type from the class name, URL and tags; fillReportData flattens
 * everything, so fillFFPData should come before formatting and formatting before reporting. Static
 * counters and the resolved MSC activity class are shared by every instance, and events are
 * persisted as JSON through Gson, which skips the transient fields.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.cipstorage.StringSerializer;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPTags;
import com.meituan.android.common.weaver.interfaces.ffp.IFFPPageMRN;
import com.meituan.android.common.weaver.interfaces.ffp.IFFPPageMachPro;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.TagsProvider;
import com.meituan.metrics.TechStackProvider;
import com.meituan.metrics.feedbackblock.FeedbackBlockRfMonitor;
import com.meituan.msc.modules.container.MSCActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class PageViewEvent {
    /**
     * Values for pageOutTag, which describes how the page was left; within this class only
     * OUT_TAG_BACKGROUND is interpreted, by isOutTagBackground.
     */
    static final String OUT_TAG_BACK = "back";
    static final String OUT_TAG_USER_KILL = "user_kill";
    static final String OUT_TAG_NEXT = "next";
    static final String OUT_TAG_BACKGROUND = "background";
    static final String OUT_TAG_CRASH = "crash";
    static final String OUT_TAG_KILL = "kill";
    static final String OUT_TAG_GEXIT = "gexit";
    static final String OUT_TAG_UNKNOWN = "unknown";
    /**
     * Values for pageEventTag; fillReportData stores "normal" when no tag was set.
     */
    static final String EVENT_TAG_ANR = "anr";
    static final String EVENT_TAG_CRASH = "crash";
    static final String EVENT_TAG_BACKGROUND_EXIT = "bg_exit";
    static final String EVENT_TAG_FOREGROUND_EXIT = "fg_exit";
    static final String EVENT_TAG_CONTAINER_FAILED = "container_fail";

    private static final long FFP_TIMEOUT = 5000;

    /**
     * The prefix is matched with startsWith, while the mall class name must match exactly; both
     * isMSCPage overloads use these checks.
     */
    private static final String MSC_ACTIVITY_CLASS_NAME_PREFIX = "com.meituan.msc.modules.container";
    private static final String MALL_MSC_ACTIVITY_CLASS_NAME =
            "com.meituan.retail.c.android.msc.MallMSCActivity";
    private static final String KNB_ACTIVITY_CLASS_NAME =
            "com.meituan.android.knb.core.StandardKnbActivity";
    /**
     * fillReportData writes the FFP tags "pagePath" and "hit_sampling_type" under these renamed
     * keys, and generatePageId reads TAG_FFP_PAGE_PATH back from the same params map.
     */
    static final String TAG_FFP_PAGE_PATH = "ffpPagePath";
    static final String TAG_FFP_SAMPLE_TYPE = "ffpSampleType";
    /**
     * Tag key checked both in the FFP report tags and in the activity's own ffpTags when looking
     * for a mach bundle name.
     */
    private static final String FFP_KEY_MACH_BUNDLE = "__ffpbundle";

    /**
     * Process-wide flag that is not set in this class; it is reported as fb_hasFSP only when
     * errorAnalysisData is enabled.
     */
    static volatile boolean hasFFPData = false;
    /**
     * Process-wide count that changes only through recordResumedFromBackground; every event
     * reports the current value as fb_bgTimesFromStart.
     */
    private static volatile int bgTimesFromStart = 0;
    /**
     * Exact class names whose pages get their pagePath rebuilt from the "url" or "inner_url" query
     * parameter of the intent URL.
     */
    private static final List<String> WEB_ACTIVITY_CLASSES = Arrays.asList(
            "com.sankuai.titans.adapter.mtapp.KNBWebViewActivity",
            "com.sankuai.eh.framework.EHContainerActivity",
            "com.meituan.android.hybridcashier.HybridCashierActivity",
            "com.sankuai.waimai.business.knb.TakeoutKNBWebActivity",
            "com.meituan.android.lightbox.activity.LightBoxActivity",
            "com.sankuai.waimai.business.knb.WMMultiWebViewActivity");
    /**
     * Exact class names that mark a page as mach even when the activity implements neither
     * IFFPPageMachPro nor TechStackProvider.
     */
    private static final List<String>
            MACH_ACTIVITY_CLASSES = Arrays.asList("com.sankuai.waimai.platform.machpro.container.WMMPActivity",
            "com.sankuai.waimai.business.ugc.mach.container.WMMPCouponPackageActivity",
            "com.sankuai.waimai.platform.machpro.container.MPTranslucentActivity");

    /**
     * Stays null when the MSC container class cannot be loaded; both isMSCPage overloads check for
     * null before calling isAssignableFrom.
     */
    private static Class<?> mscActivityClass;

    static {
        PaladinLoader.record(3771973736135701129L);
        // Referencing MSCActivity.class throws a linkage error if that class is missing at
        // runtime; catching Throwable keeps this class's static initializer from failing.
        try {
            mscActivityClass = MSCActivity.class;
        } catch (Throwable ignored) { }
    }

    /**
     * Starts as the activity class name (or appId plus page), is rewritten by formatPagePath, and
     * loses any query string in fillReportData.
     */
    String pagePath;
    String pageUrl;
    String mpAppId;
    String mpPage;
    // 页面启动时间
    long pageStartTs;
    // 加载完成时间
    long pageLoadedTs;
    String pageOutTag;
    // 离开时间
    long pageEndTs;
    boolean isPageReturn;
    // 页面加载时长
    long loadDuration;
    boolean isStartLoading;
    String pageEventTag;
    String pageEventReason;
    /**
     * Wall-clock creation time; together with activityHashCode it is what isSameEvent compares.
     */
    long innerStartTime;
    String sessionId;
    String activityClass;
    /**
     * -1 when the event was built without an activity; also the key for looking up and clearing
     * the monitor's tags in fillReportData.
     */
    int activityHashCode;
    transient FFPStartEvent ffpStartEvent;
    /**
     * -1 means unset; Gson neither writes nor restores these transient fields.
     */
    transient long mscPageResumeTime = -1;
    transient long blankStartTime = -1;
    /**
     * String-converted extras from the FFP report; addFFPTags copies them into the report, and
     * formatPagePath and extractMachBundleOrMpEntry use them as fallbacks.
     */
    private Map<String, String> ffpUnmodifiableTags;
    String ffpDetails;
    /**
     * Negative means unknown; fillReportData emits restart_duration only when it is at least 0.
     */
    double restartDuration = -1;
    String fspEventType;
    /**
     * tType comes from the report event or formatPagePath and may stay null; tType1 is the value
     * after formatting and is "native" when tType is still null.
     */
    String tType;
    String tType1;
    String pageEventDetails;
    /**
     * -1 until fillFFPData sets it: 1 when the first-screen time is over 3000 ms, otherwise 0.
     */
    int negativeExp = -1;

    /**
     * Snapshot taken five seconds in; -1 or null means not taken, and fillReportData emits the
     * rate, grid and snapshot id only when tsOn5s is positive.
     */
    long tsOn5s = -1;
    float renderRateOn5s = -1;
    String snapshotIdOn5s = null;
    long costOn5s = -1;

    /**
     * Snapshot taken when leaving; unlike the 5 s group, each of these fields is emitted on its
     * own as soon as it is set.
     */
    long tsOnLeave = -1;
    float renderRateOnLeave = -1;
    String snapshotIdOnLeave = null;
    long costOnLeave = -1;

    boolean isDefaultFFPStartOn5s = false;
    boolean isDefaultFFPStartOnLeave = false;

    int[] gridCoverageOn5s;
    int[] gridCoverageOnLeave;

    /**
     * Runtime-only helpers for the five-second render check; they are transient, so they are not
     * persisted.
     */
    transient long tsOn5sForWeb = -1;
    transient Runnable check5sRenderRateTask = null;

    /**
     * Reported as notifyExit=1 only when the notifyPageExit remote flag is also on.
     */
    boolean exitNotified = false;

    boolean isNativeBlank = false;

    /**
     * Reported only when the reportNextPage remote flag is on and the value is non-empty.
     */
    String nextPageId = null;

    String arriveFType = null;

    /**
     * Wall-clock time at which the arrival-end result was recorded; -1 means it was not recorded.
     */
    long arrivalEndReportTime = -1;

    /**
     * 0 means no custom arrival was recorded; fillReportData checks for a positive value before
     * emitting it.
     */
    private long customArrivalTimestamp = 0;
    private Map<String, String> customArrivalTags;

    /**
     * Counts how many times a background out tag was cleared by resetOutTagBackground.
     */
    private int outBackgroundTime = 0;

    /**
     * Token for the pending delayed exit: the uptime value handed out by scheduleExit, or -1 when
     * none is pending.
     */
    private transient volatile long scheduledExitTime = -1;

    private String isDspColdLaunch = null;

    /**
     * -1 means the depth is still unknown; isPageDepthRequired tests for that value, and
     * fb_pageDepth is reported only once it is set.
     */
    int pageDepth = -1;

    transient volatile boolean reported;

    /**
     * Builds the event from the activity's class and intent data; a null activity is allowed and
     * leaves the class-based fields empty.
     */
    public PageViewEvent(Activity activity, long ffpStartTs) {
        if (activity != null) {
            pagePath = activity.getClass().getName();
            activityClass = pagePath;
            Intent intent = activity.getIntent();
            if (intent != null) {
                pageUrl = intent.getDataString();
            }

            activityHashCode = activity.hashCode();
            isDspColdLaunch = FeedbackUtils.getDspColdLaunchFlag(activity);
        } else {
            // -1 marks an event with no activity, so it never matches a real activity hash in
            // isSameEvent.
            activityHashCode = -1;
        }
        sessionId = Statistics.getSession();
        innerStartTime = System.currentTimeMillis();

        // The FFP start time is used only if it is not in the future and is less than 5 s old. For
        // example, with innerStartTime 10000 an ffpStartTs of 7000 gives pageStartTs 7000, while
        // 4000 (6000 ms old) falls back to 10000.
        if (ffpStartTs <= innerStartTime && innerStartTime - ffpStartTs < 5000L) {
            pageStartTs = ffpStartTs;
        } else {
            pageStartTs = innerStartTime;
        }
    }

    /**
     * formatPagePath may set tType, so tType1 is computed afterwards; with no tech stack found it
     * becomes "native".
     */
    void formatPageInfo(@Nullable Activity activity) {
        formatPagePath(activity);
        tType1 = tType != null ? tType : "native";
    }

    /**
     * Records the web result only when the webArrivalEnd remote flag is on and a type is present;
     * the timestamp is the time of this call, not the page's own time.
     */
    void fillWebArrivalEndData(@NonNull WebFSPStatusParams.WebFSPStatus status) {
        if (FeedbackBlockManager.remoteConfig.webArrivalEnd && !TextUtils.isEmpty(status.arriveFType)) {
            arriveFType = status.arriveFType;
            arrivalEndReportTime = System.currentTimeMillis();
            XLog.df("FeedbackBlock", "fillWebArrivalEndData type:%s event:%s", status.arriveFType, this);
        }
    }

    /**
     * The result type is always stored, but the timestamp is recorded only when the webArrivalEnd
     * flag is on, so arriveFTimestamp can be missing from the report.
     */
    void fillArrivalEndData(@NonNull FFPRenderEndListener.IRenderEndEvent endEvent) {
        arriveFType = endEvent.finishResult();
        if (FeedbackBlockManager.remoteConfig.webArrivalEnd) {
            arrivalEndReportTime = System.currentTimeMillis();
        }
    }

    /**
     * A returned page never matches. If an FFP start event exists, both the tech stack and the
     * page name must match; otherwise the match rule depends on the end event's page type.
     */
    boolean isMatchArrivalEndEvent(@NonNull FFPRenderEndListener.IRenderEndEvent endEvent) {
        if(isPageReturn) return false;
        if (ffpStartEvent != null) {
            return TextUtils.equals(ffpStartEvent.techStack, endEvent.pageType()) &&
                    TextUtils.equals(ffpStartEvent.pageName, endEvent.pageName());
        }
        switch (endEvent.pageType()) {
            case "native":
                return TextUtils.equals(endEvent.pageName(), activityClass);
            case "msc":
                if(!TextUtils.isEmpty(mpAppId) && !TextUtils.isEmpty(mpPage)) {
                    // Prefix match, so a page with a query string still matches. For example,
                    // "a1/pages/home?x=1" starts with the name "a1/pages/home".
                    return String.format("%s/%s", mpAppId, mpPage).startsWith(endEvent.pageName());
                }
                return false;
            case "mrn":
                if (isMrnUrl(pageUrl)) {
                    Uri uri = Uri.parse(pageUrl);
                    return TextUtils.equals(endEvent.pageName(), constructMRNPagePath(uri));
                }
                return false;
            default:
                return false;
        }
    }

    /**
     * A later call replaces an earlier one (this is logged). Tags are converted to strings, and a
     * null or empty tag map clears any previous tags.
     */
    void fillCustomArrivalData(long timeStamp, @Nullable Map<String, Object> tags) {
        if (customArrivalTimestamp > 0) {
            XLog.df("FeedbackBlock", " fillCustomArrivalData overwritten timestamp:%d event:%s", timeStamp, tags);
        }
        customArrivalTimestamp = timeStamp;
        if (tags != null && !tags.isEmpty()) {
            Map<String, String> stringTags = new HashMap<>();
            convertObjectMapToStringMap(tags, stringTags);
            customArrivalTags = stringTags;
        } else {
            customArrivalTags = null;
        }
    }

    /**
     * Does nothing unless both the class name and the URL are known. The branches are checked in
     * this order: MSC, MRN, web container, mach, MRN from interfaces or tags, then the plain URL.
     */
    private void formatPagePath(@Nullable Activity activity) {
        if(TextUtils.isEmpty(activityClass) || TextUtils.isEmpty(pageUrl)) {
            return;
        }
        // The tType from the report is used only when fspEventType is non-null; both are set
        // together in fillFFPData.
        String tType = fspEventType != null ? this.tType : null;
        if (TextUtils.equals("msc", tType) || isMSCPage(activityClass) ||
                (TextUtils.isEmpty(tType) && isMSCPage())) {
            // App id plus the URL without its query. For example, "a1" with "/pages/x?y=1" gives
            // "a1/pages/x".
            String pageId = getPagePath(pageUrl);
            pagePath=mpAppId + pageId;
            this.tType = "msc";
        } else if (TextUtils.equals("mrn", tType) || activityClass.contains("MRNBaseActivity")) {
            // Prefers the mrn_* query parameters; if the URL lacks them, falls back to the FFP tag
            // pagePath, and otherwise leaves pagePath as it was.
            if (isMrnUrl(pageUrl)) {
                pagePath = constructMRNPagePath(Uri.parse(pageUrl));
                this.tType = "mrn";
            } else if (ffpUnmodifiableTags != null) {
                Object object = ffpUnmodifiableTags.get("pagePath");
                if (object instanceof String) {
                    pagePath = (String) object;
                }
            }
        } else if (WEB_ACTIVITY_CLASSES.contains(activityClass)) {
            // An existing http path is kept; only a missing or non-http path is derived from the
            // intent URL.
            if(TextUtils.isEmpty(pagePath) || (!pagePath.startsWith("http"))) {
                pagePath = convertImeituanToHttps(pageUrl);
            }
        } else {
            // Returns early so the tType set here is not overwritten by the later branches.
            if (isMachPage(activity)) {
                pagePath = extractMachBundleOrMpEntry(activity, pageUrl);
                this.tType = "mach";
                return;
            }

            if (activity != null && tryFillMrnPagePath(activity)){
                this.tType = "mrn";
                return;
            }
            // Last resort: scheme, host and path joined together, which drops the query and the
            // fragment.
            Uri uri = Uri.parse(pageUrl);
            pagePath = uri.getScheme() + "://" + uri.getHost() + uri.getPath();
        }
    }

    /**
     * Takes the nested "url" parameter, or "inner_url" if that is empty, decodes it and keeps only
     * its scheme, host and path. If neither parameter is present or parsing throws
     * (getQueryParameter throws on opaque URIs), the input is returned unchanged.
     */
    String convertImeituanToHttps(String imeituanUrl) {
        String path = null;
        try {
            Uri uri = Uri.parse(imeituanUrl);
            path = uri.getQueryParameter("url");
            if (TextUtils.isEmpty(path)) {
                path = uri.getQueryParameter("inner_url");
            }
            if(!TextUtils.isEmpty(path)) {
                path = Uri.decode(path);
                Uri rawUri = Uri.parse(path);
                path = new Uri.Builder().scheme(rawUri.getScheme()).authority(rawUri.getHost()).path(rawUri.getPath()).build().toString();
            }
        } catch(Exception e) {
            XLog.e("FeedbackBlock", "Error decoding URL", e);
        }
        return path != null ? path : imeituanUrl;
    }

    /**
     * Tries each source until one gives a non-empty name: the mach_bundle_name query parameter,
     * then mp_entry, the FFP tags, IFFPPageMachPro, and finally the activity's ffpTags. If all are
     * empty or an exception occurs, the current pagePath is returned.
     */
    String extractMachBundleOrMpEntry(@Nullable Activity activity, String machPageUrl) {
        String bundle = pagePath;
        try {
            String encodedUrl = machPageUrl;
            Uri machUri = Uri.parse(encodedUrl);
            // getQueryParameter throws on opaque URIs, so their query lookup is skipped and only
            // the tag and interface fallbacks are tried.
            if (machUri.isOpaque()) {
                bundle = null;
            } else {
                bundle = machUri.getQueryParameter("mach_bundle_name");
                if (TextUtils.isEmpty(bundle)) {
                    bundle = machUri.getQueryParameter("mp_entry");
                }
            }
            if (TextUtils.isEmpty(bundle) && ffpUnmodifiableTags != null) {
                bundle = ffpUnmodifiableTags.get(FFP_KEY_MACH_BUNDLE);
            }
            if (TextUtils.isEmpty(bundle) && activity != null) {
                // 从接口中尝试获取
                if (activity instanceof IFFPPageMachPro) {
                    bundle = ((IFFPPageMachPro) activity).getMachProBundleName();
                }

                if (TextUtils.isEmpty(bundle) && activity instanceof FFPTags) {
                    Map<String, Object> ffpTags = ((FFPTags) activity).ffpTags();
                    if (ffpTags.containsKey(FFP_KEY_MACH_BUNDLE)) {
                        Object rawBundle = ffpTags.get(FFP_KEY_MACH_BUNDLE);
                        if (rawBundle instanceof String) {
                            bundle = (String) rawBundle;
                        }
                    }
                }
            }
        } catch (Exception ignore) {}
        return TextUtils.isEmpty(bundle) ? this.pagePath : bundle;
    }

    /**
     * Any one of three signals is enough: the activity implements IFFPPageMachPro, it reports the
     * "mach" tech stack, or its class name is in MACH_ACTIVITY_CLASSES.
     */
    private boolean isMachPage(Activity activity) {
        if (activity instanceof IFFPPageMachPro) {
            return true;
        }

        if (activity instanceof TechStackProvider) {
            if ("mach".equals(((TechStackProvider) activity).getTechStack())) {
                return true;
            }
        }

        if (MACH_ACTIVITY_CLASSES.contains(activityClass)) {
            return true;
        }

        return false;
    }

    /**
     * Sets pagePath to "rn|biz|entry|component" and returns true. The values come from IFFPPageMRN
     * when all three are non-empty, otherwise from the "ffp" tags of an "mrn" TechStackProvider
     * when all three are Strings. On false, pagePath is left unchanged.
     */
    private boolean tryFillMrnPagePath(Activity activity){
        if(activity instanceof IFFPPageMRN) {
            IFFPPageMRN iffpPageMRN = (IFFPPageMRN) activity;
            if(!TextUtils.isEmpty(iffpPageMRN.mrnBiz())
                    && !TextUtils.isEmpty(iffpPageMRN.mrnEntry())
                    && !TextUtils.isEmpty(iffpPageMRN.mrnComponent())){
                pagePath = "rn|"+iffpPageMRN.mrnBiz()+"|"+iffpPageMRN.mrnEntry()+"|"+iffpPageMRN.mrnComponent();
                return true;
            }
        }

        final boolean foundBlock = activity instanceof TechStackProvider
                && TextUtils.equals("mrn", ((TechStackProvider) activity).getTechStack());
        if (foundBlock && activity instanceof TagsProvider) {
            Map<String,Object> tags = ((TagsProvider) activity).getTags("ffp");
            if(tags != null && tags.size()>=3
                    && tags.get("biz") instanceof String
                    && tags.get("entry_name") instanceof String
                    && tags.get("component_name") instanceof String) {
                pagePath = "rn|"+(String)tags.get("biz")+"|"+(String)tags.get("entry_name")+"|"+(String)tags.get("component_name");
                return true;
            }
        }


        return false;
    }

    /**
     * Constructor for MSC pages. The activity must be non-null because its class is read directly;
     * pageUrl is the mini-program page, not intent data. It applies the same 5 s start-time window
     * as the other constructor.
     */
    public PageViewEvent(Activity activity, String mpAppId, String mpPage, long ffpStartTs) {
        activityClass = activity.getClass().getName();
        activityHashCode = activity.hashCode();
        pagePath = mpAppId + mpPage;
        pageUrl=mpPage;
        sessionId = Statistics.getSession();
        this.mpAppId = mpAppId;
        this.mpPage=mpPage;
        innerStartTime = System.currentTimeMillis();

        if (ffpStartTs <= innerStartTime && innerStartTime - ffpStartTs < 5000) {
            pageStartTs = ffpStartTs;
        } else {
            pageStartTs = innerStartTime;
        }
        isDspColdLaunch = FeedbackUtils.getDspColdLaunchFlag(activity);
    }

    /**
     * pageEndTs must be non-zero for isExited to report true, so passing 0 here leaves the event
     * unexited.
     */
    void onPageExit(Activity activity, long exitTime) {
        pageEndTs = exitTime;
        formatPageInfo(activity);
    }

    /**
     * An event is ready to report only once it has a positive start time and an out tag.
     */
    boolean checkDataReadiness() {
        return pageStartTs > 0 && !TextUtils.isEmpty(pageOutTag);
    }

    /**
     * Replaces the constructor's start time with the report's own timing. The 3000 ms limit means
     * 3000 gives negativeExp 0 and 3001 gives 1. pageUrl is replaced only by a non-empty value.
     */
    public void fillFFPData(@NonNull FFPReportData ffpReportData) {
        FFPReportListener.IReportEvent event = ffpReportData.reportEvent;
        if (event == null) {
            return;
        }
        pageStartTs = event.startTimeInMs();
        pageLoadedTs = event.endTimeInMs();
        loadDuration = event.ffpInMs();
        negativeExp = event.ffpInMs() > 3000 ? 1 : 0;
        isStartLoading = true;
        fspEventType = event.finishResult();
        tType = event.pageType();
        if (!TextUtils.isEmpty(event.pageUrl())) {
            pageUrl = event.pageUrl();
        }
        ffpUnmodifiableTags = ffpReportData.tags;
        ffpDetails = event.details();
    }

    /**
     * Undoes a background exit so the page can exit again. After the reset isExited is false, but
     * hasExited stays true through the incremented counter.
     */
    void resetOutTagBackground() {
        if (isOutTagBackground()) {
            XLog.d("FeedbackBlock", "resetOutTagBackground event:", this);
            pageOutTag = null;
            ++outBackgroundTime;
            pageEndTs = 0L;
        }
    }

    boolean isOutTagBackground() {
        return OUT_TAG_BACKGROUND.equals(pageOutTag);
    }

    /**
     * True once the page has left normally or has gone to the background at least once.
     */
    boolean hasExited() {
        return isExited() || hasExitedBackground();
    }

    boolean isPageDepthRequired() {
        return pageDepth == -1;
    }

    boolean hasExitedBackground() {
        return outBackgroundTime > 0;
    }

    /**
     * Marks the visit as a return to an existing page: the load is treated as instant (1 ms) from
     * now, and isMatchArrivalEndEvent will reject arrival-end events.
     */
    public void setPageReturn() {
        this.isPageReturn = true;
        this.loadDuration = 1;
        this.pageStartTs = System.currentTimeMillis();
    }

    boolean isExited() {
        return pageEndTs != 0L;
    }

    @UiThread
    static void recordResumedFromBackground() {
        bgTimesFromStart++;
    }

    /**
     * True if either MSC field was set, which in this class happens through the MSC constructor.
     */
    boolean isMSCPage() {
        return mpPage != null || mpAppId != null;
    }

    /**
     * Matches known MSC tech-stack strings, subclasses of the MSC container class, or the MSC
     * class-name rules.
     */
    public static boolean isMSCPage(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activity instanceof TechStackProvider) {
            String techStack = ((TechStackProvider) activity).getTechStack();
            if (TextUtils.equals("mp-webview", techStack) || TextUtils.equals("mp-native", techStack)
                    || TextUtils.equals("react-native", techStack)) {
                return true;
            }
        }
        if (mscActivityClass != null && mscActivityClass.isAssignableFrom(activity.getClass())) {
            return true;
        }
        String className = activity.getClass().getName();
        return className.startsWith(MSC_ACTIVITY_CLASS_NAME_PREFIX)
                || MALL_MSC_ACTIVITY_CLASS_NAME.equals(className);
    }

    /**
     * The cheap name check runs first. Otherwise the class is loaded by name, and any failure,
     * including a null name, returns false.
     */
    public static boolean isMSCPage(String className) {
        boolean isMSCPage = className != null &&
                (className.startsWith(MSC_ACTIVITY_CLASS_NAME_PREFIX) ||
                        MALL_MSC_ACTIVITY_CLASS_NAME.equals(className));
        if (isMSCPage) {
            return true;
        }

        if (mscActivityClass != null) {
            try {
                Class<?> clazz = Class.forName(className);
                return mscActivityClass.isAssignableFrom(clazz);
            } catch (Throwable ignored) {

            }
        }

        return false;
    }


    /**
     * Wraps one FFP report event. The tags are a synchronized map of string-converted extras and
     * stay null when the event has no extras.
     */
    static class FFPReportData {
        Map<String, String> tags;
        FFPReportListener.IReportEvent reportEvent;

        FFPReportData(FFPReportListener.IReportEvent event) {
            reportEvent = event;
            Map<String, Object> eventTags = event.extraMap();
            if (eventTags != null) {
                tags = Collections.synchronizedMap(new HashMap<String, String>());
                convertObjectMapToStringMap(eventTags, tags);
            }
        }
    }

    /**
     * Null values become the string "null", and keys already present in stringMap are overwritten.
     */
    private static void convertObjectMapToStringMap(@NonNull Map<String, Object> objectMap,
                                            @NonNull Map<String, String> stringMap) {
        for (Map.Entry<String, Object> entry : objectMap.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            stringMap.put(key, value != null ? value.toString() : "null");
        }
    }

    /**
     * Copies FFP tags into the report, renaming two keys. The default sample type 3 is added only
     * when FFP tags exist and none of them supplied one.
     */
    private void addFFPTags(Map<String, Object> params) {
        if (ffpUnmodifiableTags != null) {
            for (Map.Entry<String, String> entry : ffpUnmodifiableTags.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if ("hit_sampling_type".equals(key)) {
                    params.put(TAG_FFP_SAMPLE_TYPE, value);
                } else if ("pagePath".equals(key)) {
                    params.put(TAG_FFP_PAGE_PATH, value);
                } else {
                    params.put(key, value);
                }
            }
            if (!params.containsKey(TAG_FFP_SAMPLE_TYPE)) {
                // 未带采样方式时使用默认值
                params.put(TAG_FFP_SAMPLE_TYPE, 3);
            }
        }
    }


    /**
     * Missing parameters appear as "null" through string concatenation. For example, biz b, entry
     * e and component c give "rn|b|e|c".
     */
    public static String constructMRNPagePath(@NonNull Uri uri) {
        return "rn|"+uri.getQueryParameter("mrn_biz")+"|"+
                uri.getQueryParameter("mrn_entry")+"|"+
                uri.getQueryParameter("mrn_component");
    }

    /**
     * A substring test rather than a real parse, so the three names only need to appear somewhere
     * in the URL.
     */
    private boolean isMrnUrl(String url) {
        if (TextUtils.isEmpty(url))
            return false;

        return url.contains("mrn_biz") && url.contains("mrn_entry") && url.contains("mrn_component");
    }

    static boolean isStandardKnbPage(String className) {
        return TextUtils.equals( className, KNB_ACTIVITY_CLASS_NAME);
    }

    /**
     * Gives "appId_path" with the query removed, for example "a1" and "pages/x?y=1" give
     * "a1_pages/x"; without both MSC fields it falls back to the activity class name.
     */
    String getMSCCIPPageId() {
        if(!TextUtils.isEmpty(this.mpAppId) && !TextUtils.isEmpty(this.mpPage)) {
            String mpPagePath = getPagePath(this.mpPage);
            return String.format("%s_%s", this.mpAppId, mpPagePath);
        }
        return activityClass;
    }

    /**
     * 去掉url中查询参数后的page path
     */
    public static String getPagePath(String pageUrl) {
        // For example, "pages/x?y=1" becomes "pages/x"; null, empty or query-free input is
        // returned as it is.
        if(!TextUtils.isEmpty(pageUrl) && pageUrl.contains("?")) {
            pageUrl = pageUrl.substring(0, pageUrl.indexOf("?"));
        }
        return pageUrl;
    }

    /**
     * FFP tags go in first so that generatePageId can read TAG_FFP_PAGE_PATH and later explicit
     * keys win. The monitor tags are added near the end and can override earlier keys. This method
     * also changes pagePath and pageEventTag on the event itself.
     */
    public Map<String, Object> fillReportData(Map<String, Object> params) {
        addFFPTags(params);

        if (!TextUtils.isEmpty(pagePath) && pagePath.contains("?")) {
            pagePath = pagePath.substring(0, pagePath.indexOf("?"));
        }
        params.put("pagePath", pagePath);
        if (tType == null) {
            params.put("tType", tType1);
        } else {
            params.put("tType", tType);
            params.put("tType1", tType1);
        }
        params.put("nPage", activityClass);

        String cutUrl = pageUrl;
        // Limits the URL to 1024 bytes in the default encoding and decodes those bytes back into
        // the reported string.
        if (cutUrl != null && cutUrl.getBytes().length > 1024) {
            cutUrl = new String(cutUrl.getBytes(), 0, 1024);
        }
        params.put("pageUrl", cutUrl);
        params.put("loadDuration", loadDuration);

        params.put("negativeExp", negativeExp);
        params.put("isStartLoading", isStartLoading);
        params.put("isPageReturn", isPageReturn);

        params.put("innerStartTime", innerStartTime);
        params.put("pageStartTs", pageStartTs);
        params.put("pageEndTs", pageEndTs);

        if (TextUtils.isEmpty(pageEventTag)) {
            pageEventTag = "normal";
        }
        params.put("pageEventTag", pageEventTag);
        params.put("pageOutTag", pageOutTag);
        params.put("sessionId", sessionId);
        if (!TextUtils.isEmpty(pageEventReason)) {
            params.put("pageEventReason", pageEventReason);
        }
        if (!TextUtils.isEmpty(pageEventDetails)) {
            params.put("pageEventDetails", pageEventDetails);
        }
        if (restartDuration >= 0) {
            params.put("restart_duration", restartDuration);
        }
        if (!TextUtils.isEmpty(fspEventType)) {
            params.put("fspEventType", fspEventType);
        }

        params.put("pageId", generatePageId(params));
        if (tsOn5s > 0) {
            params.put("tsOn5s", tsOn5s);
            if (renderRateOn5s >= 0) {
                params.put("renderRateOn5s", renderRateOn5s);
            }
            if (gridCoverageOn5s != null) {
                params.put("gridCoverageOn5s", gridCoverageOn5s);
            }
            if (!TextUtils.isEmpty(snapshotIdOn5s)) {
                params.put("whiteScreenSnapshotIdOn5s", snapshotIdOn5s);
            }
        }
        if (tsOnLeave >= 0) {
            params.put("tsOnLeave", tsOnLeave);
        }
        if (renderRateOnLeave >= 0) {
            params.put("renderRateOnLeave", renderRateOnLeave);
        }
        if (gridCoverageOnLeave != null) {
            params.put("gridCoverageOnLeave", gridCoverageOnLeave);
        }
        if (!TextUtils.isEmpty(snapshotIdOnLeave)) {
            params.put("whiteScreenSnapshotIdOnLeave", snapshotIdOnLeave);
        }
        FeedbackBlockManager.RemoteConfig2 remoteConfig2 = FeedbackBlockManager.remoteConfig;
        if (remoteConfig2.notifyPageExit && exitNotified) {
            params.put("notifyExit", 1);
        }
        if (isNativeBlank) {
            params.put("isNativeBlank", 1);
        }
        if (remoteConfig2.reportNextPage && !TextUtils.isEmpty(nextPageId)) {
            params.put("nextPageId", nextPageId);
        }
        if (!TextUtils.isEmpty(arriveFType)) {
            params.put("arriveFType", arriveFType);
            if (arrivalEndReportTime >= 0) {
                params.put("arriveFTimestamp", arrivalEndReportTime);
            }
        }

        // A background exit that has not been reset yet counts as one more. For example,
        // outBackgroundTime 2 with a background out tag reports 3.
        params.put("backgroundTime", isOutTagBackground() ? outBackgroundTime + 1 : outBackgroundTime);
        params.put("fb_bgTimesFromStart", bgTimesFromStart);

        if (customArrivalTimestamp > 0) {
            params.put("customArrive", customArrivalTimestamp);
            if (customArrivalTags != null && !customArrivalTags.isEmpty()) {
                params.put("customArriveTags", customArrivalTags);
            }
        }

        // Monitor tags are looked up by activity hash and then cleared, so a second report for the
        // same activity gets none.
        Map<String, Object> map = FeedbackBlockRfMonitor.getInstance().getFeedbackRfTags(activityHashCode);
        if (map != null) {
            params.putAll(map);
        }
        FeedbackBlockRfMonitor.getInstance().cleanActivity(activityHashCode);

        if (remoteConfig2.errorAnalysisData) {
            params.put("fb_hasFSP", hasFFPData);
            if (pageDepth != -1) {
                params.put("fb_pageDepth", pageDepth);
            }
        }

        params.put("isDefaultFFPStartOn5s", isDefaultFFPStartOn5s);
        params.put("isDefaultFFPStartOnLeave", isDefaultFFPStartOnLeave);

        if (!TextUtils.isEmpty(isDspColdLaunch)) {
            params.put("isDspColdLaunch", isDspColdLaunch);
        }

        XLog.d("FeedbackBlock", "--fillReportData: optional=", params);

        return params;
    }

    /**
     * Chooses the id by tech type, using tType and falling back to tType1; an unknown or empty
     * type gives "".
     */
    private String generatePageId(Map<String,Object> params) {
        String tType = this.tType != null ? this.tType : this.tType1;
        if (TextUtils.isEmpty(tType)) {
            return "";
        }
        switch (tType) {
            case "mrn":
            case "knb":
                Object object = params.get(TAG_FFP_PAGE_PATH);
                if (object != null) {
                    return object.toString();
                } else if (!TextUtils.isEmpty(pagePath)) {
                    return pagePath;
                }
                return "";
            case "msc":
                object = params.get(TAG_FFP_PAGE_PATH);
                Object appID = params.get("mscAppId");
                String path;
                // When the report lacks mscAppId or the FFP page path, the id is built from the
                // MSC fields instead. For example, mpAppId "a1" and mpPage "p/x?q=1" give
                // "a1/p/x".
                if ((appID == null || object == null) && isMSCPage()) {
                    path = mpPage != null ? getPagePath(mpPage) : "";
                    return String.format("%s/%s", mpAppId, path);
                }
                return String.format("%s/%s", appID, object != null ? object : "");
            case "mach":
                return pagePath;
            case "native":
                // A page typed native that formatting classed as mach is identified by its bundle
                // path rather than by its activity class.
                if ("mach".equals(tType1)) {
                    return pagePath;
                }
                return activityClass;
            default:
                return "";
        }
    }

    /**
     * When reportBlankCost is on, the FFP details are parsed as JSON (an empty object if empty or
     * invalid) and the white-screen costs are added; otherwise the raw details string is returned,
     * which may be null.
     */
    String getReportDetails() {
        if (FeedbackBlockManager.remoteConfig.reportBlankCost) {
            JSONObject baseDetail = getBaseDetails();
            fillBlankDetails(baseDetail);
            return baseDetail.toString();
        }
        return ffpDetails;
    }

    private void fillBlankDetails(JSONObject baseDetail) {
        // Adds nothing unless at least one cost has been measured; a negative cost means not
        // measured.
        if (costOn5s < 0 && costOnLeave < 0) return;
        try {
            JSONObject whiteScreen = new JSONObject();
            if (costOn5s >= 0) {
                whiteScreen.put("costOn5s", costOn5s);
            }
            if (costOnLeave >= 0) {
                whiteScreen.put("costOnLeave", costOnLeave);
            }

            baseDetail.put("whiteScreen", whiteScreen);
        } catch (JSONException e) {
            XLog.e("FeedbackBlock", "fillBlankDetails json error", e);
        }
    }

    @NonNull
    private JSONObject getBaseDetails() {
        if (!TextUtils.isEmpty(ffpDetails)) {
            try {
                return new JSONObject(ffpDetails);
            } catch (JSONException e) {
                XLog.e("FeedbackBlock", "getBaseDetails json error, ffpDetails:", ffpDetails);
            }
        }
        return new JSONObject();
    }

    /**
     * Two events match when they were created for the same activity hash at the same millisecond.
     */
    boolean isSameEvent(PageViewEvent event) {
        return event != null && activityHashCode == event.activityHashCode &&
                innerStartTime == event.innerStartTime;
    }

    @Override
    public String toString() {
        return "PageViewEvent{" +
                "activityClass='" + activityClass + '\'' +
                ", activityHashcode=" + activityHashCode +
                ", pageStartTs=" + pageStartTs +
                ", pageLoadedTs=" + pageLoadedTs +
                ", pageEndTs=" + pageEndTs +
                ", pageOutTag='" + pageOutTag + '\'' +
                ", isPageReturn=" + isPageReturn +
                ", pageEventTag='" + pageEventTag + '\'' +
                ", pagePath='" + pagePath + '\'' +
                ", pageUrl='" + pageUrl + '\'' +
                ", mpAppId='" + mpAppId + '\'' +
                ", mpPage='" + mpPage + '\'' +
                ", tType=" + tType +
                ", loadDuration=" + loadDuration +
                ", isStartLoading=" + isStartLoading +
                ", sessionId='" + sessionId + '\'' +
                ", pageEventReason='" + pageEventReason + '\'' +
                ", resumeTime=" + innerStartTime +
                ", exitNotified=" + exitNotified +
                '}';
    }

    /**
     * Keeps the earliest FFP start time seen and reports whether it changed. For example, with
     * 1000 stored, a start of 800 gives 800 and true, while 1200 leaves 1000 and gives false.
     */
    boolean updateBlankStartTime() {
        long oldBlankStartTime = blankStartTime;

        if (ffpStartEvent != null) {
            if (blankStartTime < 0) {
                blankStartTime = ffpStartEvent.startTime;
            } else {
                blankStartTime = Math.min(blankStartTime, ffpStartEvent.startTime);
            }
        }

        return oldBlankStartTime != blankStartTime;
    }

    /**
     * True once the page has exited or a leave snapshot time has been recorded.
     */
    boolean isSetRenderRateOnLeave() {
        return hasExited() || tsOnLeave >= 0;
    }

    /**
     * A delayed exit task passes the token it got from scheduleExit; a cancel or a newer schedule
     * changes the stored value, so an outdated task sees a mismatch.
     */
    boolean isExitCancel(long scheduledExitTime) {
        return this.scheduledExitTime != scheduledExitTime;
    }

    @UiThread
    void cancelScheduledExit() {
        this.scheduledExitTime = -1;
    }

    @UiThread
    long scheduleExit() {
        if (this.scheduledExitTime != -1) {
            XLog.e("FeedbackBlock", "scheduleExit cover scheduled task:", scheduledExitTime);
        }
        this.scheduledExitTime = SystemClock.uptimeMillis();
        return this.scheduledExitTime;
    }

    /**
     * Applies only to the standard KNB container. When an FFP start event exists it compares
     * activity instances; otherwise it compares class names.
     */
    boolean isSameKnbPage(@Nullable Activity activity) {
        if (activity == null) return false;
        if (!isStandardKnbPage(activityClass)) return false;

        if (ffpStartEvent != null) {
            return activity == ffpStartEvent.activity;
        }

        return TextUtils.equals(activity.getClass().getName(), activityClass);
    }

    /**
     * Both URLs must contain the three mrn parameters and be hierarchical. The page counts as the
     * same when biz, entry and component are equal, with two nulls counting as equal.
     */
    boolean isSameMrnPage(String pageUrl) {
        if (TextUtils.isEmpty(pageUrl) || TextUtils.isEmpty(this.pageUrl))
            return false;
        if (!isMrnUrl(pageUrl) || !isMrnUrl(this.pageUrl))
            return false;

        Uri newUri, oldUri;

        try {
            oldUri = Uri.parse(this.pageUrl);
            newUri = Uri.parse(pageUrl);
        } catch (Exception ignore) {
            return false;
        }
        if (oldUri == null || newUri == null)
            return false;

        if (oldUri.isOpaque() || newUri.isOpaque()) {
            return false;
        }

        String path1 = oldUri.getQueryParameter("mrn_biz");
        String path2 = oldUri.getQueryParameter("mrn_entry");
        String path3 = oldUri.getQueryParameter("mrn_component");

        String newPath1 = newUri.getQueryParameter("mrn_biz");
        String newPath2 = newUri.getQueryParameter("mrn_entry");
        String newPath3 = newUri.getQueryParameter("mrn_component");

        return TextUtils.equals(path1, newPath1) &&
                TextUtils.equals(path2, newPath2) &&
                TextUtils.equals(path3, newPath3);
    }

    /**
     * Persists events as JSON with Gson, which skips transient fields, so runtime-only state is
     * lost on restore; a parse failure is logged and gives null.
     */
    static final StringSerializer<PageViewEvent> PAGE_VIEW_EVENT_SERIALIZER = new StringSerializer<PageViewEvent>() {
        @Override
        public PageViewEvent deserializeFromString(String serializedContent) {
            try {
                return gson.fromJson(serializedContent, PageViewEvent.class);
            } catch (Throwable e) {
                XLog.e("FeedbackBlock", "deserialize", e);
                return null;
            }
        }

        @Override
        public String serializeAsString(PageViewEvent object) {
            return gson.toJson(object);
        }
    };

    /**
     * Declared after the serializer but read only when its methods run, by which time class
     * initialization has finished.
     */
    private static final Gson gson = new Gson();

}
