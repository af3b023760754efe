/*
 * Collects one page's first-meaningful-paint figures into a shared PageMetrics object and, when
 * the page is finished, turns them into metric reports and listener callbacks. The host calls init
 * with a provider first, because reporting needs its context, category id and union id. Page hooks
 * then fill metrics through initPage, recordFmpTime, setFirstScreenTime, setInteractionTime and
 * addHistoryRoute. finishReport runs onPageExit, which reports and notifies only when shouldReport
 * passes, then sends an exception report when a provider is set, and finally marks statusCode -1.
 * reset clears metrics and verificationMode for the next page, while routeCount and statusCode
 * carry over.
 */
package com.meituan.android.fmp;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.monitor.i;
import com.dianping.monitor.impl.MetricMonitorService;
import com.meituan.hotel.android.hplus.diagnoseTool.picasso.PerformanceDiagnoser;
import com.meituan.hotel.android.hplus.fmplog.FmpLogger;
import com.meituan.metrics.util.TimeUtil;
import com.sankuai.common.utils.CollectionUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class FmpMonitor {

    public static final String TAG = FmpMonitor.class.getSimpleName();

    //全局上下文
    public Context context;
    /**
     * Category id handed to each MetricMonitorService created for a report.
     */
    public int catId;
    //业务注入的provider
    public FmpProvider provider;
    /**
     * Zero means not yet read; addColdStartTime fetches it from TimeUtil once and reuses it for
     * every later page, since reset does not touch it.
     */
    public long processStartTime = 0;

    //为 false 时指标名带 _TEST 后缀
    public static boolean release = true;

    //页面指标数据
    public com.meituan.android.fmp.bean.PageMetrics metrics = new com.meituan.android.fmp.bean.PageMetrics();

    //历史路径计数
    public int routeCount;

    //基础信息
    public String appVersion = "";
    /**
     * Set in init with spaces replaced by underscores, e.g. "A B" becomes "A_B"; stays empty when
     * the source value is empty.
     */
    public String model = "";
    public String osVersion = "";
    public String cityName = "";

    //回调列表
    public static List<com.meituan.android.fmp.open.FmpListener> listeners = new ArrayList<>();

    //状态码
    public int statusCode;

    //验证模式
    public boolean verificationMode = false;

    //单例
    public static FmpMonitor instance;

    /**
     * Creates the instance on first use and returns that same object on every later call.
     */
    public static FmpMonitor getInstance() {
        if (instance == null) {
            instance = new FmpMonitor();
        }
        return instance;
    }

    public FmpMonitor() {
    }

    /**
     * Runs only when both remote switches are on. Each listener call has its own catch, so a
     * listener that throws does not stop delivery to the listeners after it.
     */
    private void notifyListeners() {
        if (!(com.meituan.android.fmp.horn.FmpHornConfig.isOpenApiEnabled()) || !(com.meituan.android.fmp.horn.FmpHornConfig.isNotifyEnabled())) {
            return;
        }
        Log.d(TAG, "notifyReadyToReportFmp() called");
        if (CollectionUtils.isEmpty(listeners)) {
            return;
        }

        if (metrics == null) {
            return;
        }
        try {
            String page = metrics.page;
            float fmpTime = metrics.fmpTime;
            long fmpStartTime = metrics.fmpStartTime;
            // Page, time and start time are read once before the loop, but getActivityTags builds
            // a fresh map for each listener, so one listener changing its map does not affect the
            // next.
            for (com.meituan.android.fmp.open.FmpListener l : listeners) {
                if (l == null) {
                    continue;
                }
                try {
                    l.onReadyToReportFmp(page, fmpTime, fmpStartTime, statusCode, getActivityTags());
                } catch (Throwable e) {
                    Log.e(TAG, "onReadyToReportFmp failed", e);
                }
            }
        } catch (Throwable e) {
            Log.e(TAG, "notifyListeners failed", e);
        }
    }

    /**
     * A real code, once stored, is kept: it is replaced only when the current value is 0 or -1 or
     * the new one is. For example, with 302 stored a later 500 is ignored, while 0 or -1 clears it
     * and a following 500 is then accepted.
     */
    public void setStatusCode(int statusCode) {
        if (this.statusCode == 0 || this.statusCode == -1 || statusCode == 0 || statusCode == -1) {
            //当前为0或-1，或新值为0或-1时才覆盖
            this.statusCode = statusCode;
        }
    }

    /**
     * Builds the listener tag map: all custom tags first, then each activity tag whose stored
     * activity is the same object as PrefetchCache's current top activity. If the top activity or
     * the activity tag maps are missing it returns only the custom tags; any exception is
     * swallowed and the map built so far is returned.
     */
    private HashMap<String, String> getActivityTags() {
        HashMap<String, String> tags = new HashMap<>();
        try {
            if (metrics == null) {
                return tags;
            }
            if (metrics.customTags != null) {
                for (Map.Entry<String, String> entry : metrics.customTags.entrySet()) {
                    tags.put(entry.getKey(), entry.getValue());
                }
            }
            WeakReference<Activity> weakTopActivity = PrefetchCache.getInstance().topActivity;

            if (weakTopActivity == null || weakTopActivity.get() == null || metrics.activityTags == null || metrics.activityTags.tags == null) {
                return tags;
            }

            Activity topActivity = weakTopActivity.get();

            for (Map.Entry<String, String> entry : metrics.activityTags.tags.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                //找到对应key对应的weakActivity
                WeakReference<Activity> weakActivity = metrics.activityTags.activityRefs.get(key);
                if (weakActivity == null || weakActivity.get() == null) {
                    continue;
                }

                Activity activity = weakActivity.get();
                // Identity comparison, so a tag recorded for another activity is left out once
                // that activity is no longer on top.
                if (activity == topActivity) {
                    tags.put(key, value);
                }
            }


        } catch (Throwable e) {

        }
        return tags;
    }

    /**
     * Does nothing when the provider or its context is null, leaving every field as it was. The
     * application context is stored rather than the provider's own context, and release is
     * recomputed here, which changes every metric name built later.
     */
    public void init(FmpProvider provider) {
        if (provider == null || provider.getContext() == null) {
            return;
        }
        this.provider = provider;
        this.context = provider.getContext().getApplicationContext();
        this.catId = provider.getCatId();
        this.appVersion = i.m(context) + "";
        if (!TextUtils.isEmpty(i.i())) {
            this.model = i.i().replace(' ', '_');
        }
        this.osVersion = i.k();
        this.cityName = provider.getLocatedCityName();
        release = com.meituan.android.fmp.utils.FmpUtils.isRelease(provider);
    }

    /**
     * Must run before reporting, since page feeds both FmpUtils.getPageType and the page tag. A
     * null activity throws here, unlike recordFmpTime, which returns early.
     */
    public void initPage(Activity activity) {
        metrics.page = activity.getClass().getName();
        metrics.networkType = com.meituan.android.fmp.utils.FmpUtils.getNetworkType(activity);
        metrics.pageType = com.meituan.android.fmp.utils.FmpUtils.getPageType(metrics.page);
        metrics.urlScheme = getUrlScheme(activity);
    }

    /**
     * Clears page metrics and verification mode but keeps routeCount and statusCode, so a code set
     * during one page remains until setStatusCode or finishReport changes it.
     */
    public void reset() {
        if (metrics != null) {
            metrics.reset();
        }
        verificationMode = false;
    }

    //记录页面FMP结果
    public void recordFmpTime(Activity activity, String terminateType, float fmpTime,
                              long fmpStartTime) {
        // The activity is only checked for null and is not otherwise read.
        if (activity == null || metrics == null) {
            return;
        }
        metrics.terminateType = terminateType;
        metrics.fmpTime = fmpTime;
        metrics.fmpStartTime = fmpStartTime;
        Log.d("fmpTime", metrics.page + ":" + fmpTime);
        // Above 8000 the page gets code 302 through setStatusCode, so an already stored non-zero
        // code such as 500 is kept instead; exactly 8000 sets no code.
        if (fmpTime > 8000) {
            getInstance().setStatusCode(302);
        }
    }

    /**
     * Stores the class list that reportException later sends as unsupportedViewClasses, and also
     * passes it to the diagnoser when that is enabled.
     */
    public void setUnsupportedViewClasses(String nodeTypes) {
        if (metrics == null) {
            return;
        }
        metrics.unsupportedViewClasses = nodeTypes;

        //记录自测
        if (PerformanceDiagnoser.isEnabled()) {
            PerformanceDiagnoser.getInstance().reportUnsupportView(nodeTypes);
        }

    }

    public void addHistoryRoute(String uri) {
        if (metrics == null) {
            return;
        }

        // FmpUtils receives the count before this uri is added. routeCount is never reset in this
        // class, so once it reaches 5 addColdStartTime stops reporting for all later pages.
        metrics.historyRoutes = com.meituan.android.fmp.utils.FmpUtils.appendHistoryRoute(metrics.historyRoutes, routeCount, uri);
        routeCount++;
    }

    /**
     * -1 serves as the already-reported marker: the first call reports and sets -1, and further
     * calls do nothing until setStatusCode stores another code.
     */
    public void finishReport() {
        if (this.statusCode != -1) {
            onPageExit();
            reportException();
            this.statusCode = -1;
        }
    }

    public void setFirstScreenTime(float fsTime, float fmpNodeCount) {
        if (metrics == null) {
            return;
        }
        metrics.fsTime = fsTime;
        metrics.fmpNodeCount = fmpNodeCount;
    }

    public void setInteractionTime(float iteractionTime, float iteractionNodeCount) {
        if (metrics == null) {
            return;
        }
        metrics.interactionTime = iteractionTime;
        metrics.interactionNodeCount = iteractionNodeCount;
    }

    public void setReachFmpStage(String stage) {
        if (metrics == null) {
            return;
        }
        metrics.reachFmpStage = stage;
    }

    public void onFmpUpdate(float fmpTime, long fmpStartTime) {

    }

    public void onInteractionUpdate(long interactionTime, long interactionNodeCount) {

    }

    public void onPageStop() {

    }

    /**
     * The metric upload, listener callbacks and FmpLogger entry all depend on shouldReport, while
     * the diagnoser session is ended whether or not the page qualified.
     */
    private void onPageExit() {
        if (shouldReport()) {
            reportFmpMetrics();
            notifyListeners();
            FmpLogger.log(metrics.page, metrics.fmpTime, System.currentTimeMillis(), metrics.urlScheme);
        }

        if (PerformanceDiagnoser.isEnabled()) {
            PerformanceDiagnoser.getInstance().onDiagnoseEnd("page_exit",
                    metrics != null ? metrics.fmpTime : 0.0);
        }
    }

    private boolean shouldReport() {
        if (provider == null || metrics == null) {
            return false;
        }
        // Rejects unsampled pages; in verification mode the page must also be verified, while
        // outside that mode verification is ignored.
        if (!(metrics.isSampled()) || !(metrics.isVerified() || !verificationMode)) {
            //采样判断，验证模式下还需通过验证
            return false;
        }

        // Strict bounds: 0 and 8000 themselves fail, e.g. 7999.5 passes and 8000 does not.
        if (metrics.fmpTime < 8000 && metrics.fmpTime > 0) {
            //<8s 参与Metrics上传
            return true;
        }

        //超过8s或无效值不上传
        return false;
    }

    /**
     * Gated by a remote switch, unlike reportException. A new MetricMonitorService is built for
     * each report; send must stay last, because both the monitor upload and the Babel log are
     * dispatched there.
     */
    private void reportFmpMetrics() {
        if (!(com.meituan.android.fmp.horn.FmpHornConfig.isMetricsReportEnabled())) {
            return;
        }

        MetricMonitorService service =
                new MetricMonitorService(catId, context, provider.getUnionId());

        FmpReporter reporter = new FmpReporter(service);

        //base tags
        addBaseTags(reporter);

        //rate metrics
        addRateMetrics(reporter);

        //cold start
        addColdStartTime(reporter);

        reporter.send();
    }

    private void addRateMetrics(FmpReporter reporter) {
        reporter.addValues(getFmpName(),
                new LinkedList<Float>(
                        Collections.singleton(metrics.fmpTime)));
        // Rate is 1 when the page painted in under 1000, e.g. an fmpTime of 750 gives 1 and 1200
        // gives 0.
        reporter.addValues(getRateName(),
                new LinkedList<Float>(Collections.singleton(
                        metrics.fmpTime < 1000 ? 1F : 0F)));
        // Added only in verification mode, where shouldReport has already required a verified
        // page.
        if (verificationMode) {
            reporter.addValues(getVerificationName(),
                    new LinkedList<Float>(
                            Collections
                                    .singleton(metrics.verificationValue)));
        }
    }

    /**
     * Used by both the metric report and the exception report. Numbers are sent as strings through
     * String.valueOf, e.g. 1234.5 becomes "1234.5", and FmpReporter parses FSTime back into a
     * float for its log. Custom tags are added after the fixed ones, so a custom key that matches
     * a fixed name is added a second time with the custom value.
     */
    private void addBaseTags(FmpReporter reporter) {
        //app版本号
        reporter.addTag("appVersion", appVersion);
        //机型
        reporter.addTag("model", model);
        //系统版本号
        reporter.addTag("osVersion", osVersion);
        //Activity全名
        reporter.addTag("page", metrics.page);
        //网络环境
        reporter.addTag("networkType", metrics.networkType);
        //计算结果type
        reporter.addTag("FMPTestTerminateType", metrics.terminateType);
        //页面类型
        reporter.addTag("pageType", metrics.pageType);
        //城市信息
        reporter.addTag("locatedCityName", cityName);
        //URLScheme
        reporter.addTag("URLScheme", metrics.urlScheme);

        //fs、fs_nodeCount
        reporter.addTag("FSTime", String.valueOf(metrics.fsTime));
        reporter.addTag("FMP_NODE_COUNT",
                String.valueOf(metrics.fmpNodeCount));

        //交互、交互_nodeCount
        reporter.addTag("InteractionTime",
                String.valueOf(metrics.interactionTime));
        reporter.addTag("INTERACTION_NODE_COUNT",
                String.valueOf(metrics.interactionNodeCount));

        //FMP阶段
        reporter.addTag("reachFmpStage", metrics.reachFmpStage);
        for (Map.Entry<String, String> entry : metrics.customTags.entrySet()) {
            //业务埋点
            reporter.addTag(entry.getKey(), entry.getValue());
        }
        addActivityTags(reporter);
    }

    /**
     * routeCount values 0 to 4 pass this check; at 5 or more no cold start tag or value is added.
     */
    private void addColdStartTime(
            FmpReporter reporter) {
        if (!(routeCount < 5)) {
            return;
        }
        if (!(ColdStartConfig.isEnabled())) {
            return;
        }

        if (processStartTime == 0) {
            processStartTime = TimeUtil.processStartElapsedTimeMillis();
        }

        // The route history tag is added even when the cold start value below is then dropped.
        reporter.addTag("historyRoutes", metrics.historyRoutes);

        // Adds the page's start offset from process start to its FMP, e.g. pageStartTime 10400,
        // processStartTime 9000 and fmpTime 600 give 2000; only values strictly between 0 and
        // 20000 are reported.
        float coldStart = metrics.fmpTime + PrefetchCache.getInstance().pageStartTime - processStartTime;
        if (coldStart < 20000 && coldStart > 0) {
            //<20s
            Log.d("fmpColdStartTime",
                    metrics.historyRoutes + coldStart);
            reporter.addValues(getColdStartName(), new LinkedList<Float>(
                    Collections.singleton(coldStart)));
            onColdStartReported();
        }

    }

    private void onColdStartReported() {

    }

    /**
     * Each name helper appends _TEST when release is false, e.g. ColdStart_Android becomes
     * ColdStart_Android_TEST.
     */
    private String getColdStartName() {
        return "ColdStart_Android" + (release ? "" : "_TEST");
    }

    private String getRateName() {
        return "FMP_Rate_Android" + (release ? "" : "_TEST");
    }

    private String getFmpName() {
        return "FMP_Android" + (release ? "" : "_TEST");
    }

    private String getVerificationName() {
        return "FMP_VERIFICATION_Android" + (release ? "" : "_TEST");
    }




    /**
     * Sent on every finishReport when a provider is set, regardless of shouldReport or the metrics
     * switch. The FMPExcpetion value is 1 for codes of 200 and above and 0 below, e.g. 0 or -1
     * gives 0 and 302 gives 1.
     */
    private void reportException() {
        if (this.provider != null) {
            MetricMonitorService service =
                    new MetricMonitorService(catId,
                            context, provider.getUnionId());
            FmpReporter reporter = new FmpReporter(service);
            addBaseTags(reporter);
            reporter.addTag("platform", "android");
            reporter.addTag("FSStatusCode", "" + statusCode);
            reporter.addTag("unsupportedViewClasses", metrics != null ? metrics.unsupportedViewClasses : "-");
            float times = isErrorCode(statusCode) ? 1.0F : 0.0F;
            reporter.addValues("FMPExcpetion", new LinkedList<Float>(
                    Collections.singleton(times)));
            reporter.send();
        }

    }

    private boolean isErrorCode(int statusCode) {
        if (statusCode < 200) {
            //成功
            return false;
        }
        //失败
        return true;
    }

    /**
     * Returns the full data URI string, or the fixed text "no urlscheme" when the activity, its
     * intent or the intent's data is missing.
     */
    private String getUrlScheme(Activity activity) {
        String url = "no urlscheme";
        if (activity != null && activity.getIntent() != null && activity.getIntent().getData() != null) {
            url = activity.getIntent().getData().toString();
        }
        return url;
    }

    /**
     * Applies the same top-activity match as getActivityTags but writes to the reporter, and adds
     * no custom tags because addBaseTags has already added them.
     */
    private void addActivityTags(FmpReporter reporter) {
        WeakReference<Activity> weakTopActivity = PrefetchCache.getInstance().topActivity;

        if (weakTopActivity != null && weakTopActivity.get() != null) {
            Activity topActivity = weakTopActivity.get();

            for (Map.Entry<String, String> entry : metrics.activityTags.tags.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();

                //找到对应key对应的weakActivity
                WeakReference<Activity> weakActivity = metrics.activityTags.activityRefs.get(key);
                if (weakActivity == null || weakActivity.get() == null) {
                    continue;
                }

                Activity activity = weakActivity.get();
                if (activity == topActivity) {
                    reporter.addTag(key, value);
                }
            }
        }


    }
}
