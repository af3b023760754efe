/*
 * Holds the state of one concurrency-control period and turns it into a priority for each request.
 * applyConfig stores the whitelist prefixes and the limit, sends the limit to
 * RequestConcurrencyController (on a separate thread when called from the main looper), starts the
 * optional monitors and marks control as applied. resolvePriority then applies the whitelists, an
 * IP check, a common-control upgrade and the core URL rules in a fixed order, and tells the
 * listener about the result. quitControl ends the period: it stops the monitors, clears the
 * whitelists and, when a limit was in force, raises the limit step by step on a scheduled executor
 * until it passes the configured maximum, at which point it cancels the limit. Control durations
 * are reported to Babel on a sampled basis.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.dianping.nvnetwork.fork.RequestConcurrencyController;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.kitefly.Log;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.common.net.request.NetRequest;
import com.sankuai.meituan.common.net.request.RequestPriority;
import com.sankuai.meituan.kernel.net.controller.ControlTimeTracker;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.kernel.net.utils.NetControllerLogger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConcurrencyPriorityURLManager {


    /**
     * Compared by reference with !=, not with equals, in both applyConfig and quitControl.
     */
    private volatile Uri currentUri;
    private volatile boolean controlActive;
    private volatile List<String> veryHighWhiteListUrls;
    private volatile List<String> highWhiteListUrls;
    /**
     * The current limit. The auto-release task in quitControl also reads and changes this field,
     * so a new applyConfig during release changes the value that task grows from.
     */
    private volatile int maxConcurrency;

    private Context context;
    /**
     * true from the end of applyConfig until resetControlState. While it is false, resolvePriority
     * may raise Medium requests to High.
     */
    private volatile AtomicBoolean controlApplied = new AtomicBoolean(false);
    private static volatile ConcurrencyPriorityURLManager instance;
    /**
     * Set by quitControl each time it gets past both the page guard and the search re-apply
     * branch.
     */
    public static long lastControlTime;
    private RequestPriorityListener listener;

    private ConcurrencyPriorityURLManager(Context context) {
        this.context = context;
    }


    /**
     * Re-applies a freshly built control config to the same page without treating it as a first
     * entry.
     */
    private void applyControl() {
        applyConfig(TunnelConfigManager.buildControlConfig(), currentUri,false);
    }

    /**
     * Only the context from the first call is kept; contexts passed on later calls are ignored.
     */
    public static ConcurrencyPriorityURLManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ConcurrencyPriorityURLManager.class) {
                if (instance == null) {
                    instance = new ConcurrencyPriorityURLManager(context);
                }
            }
        }
        return instance;
    }

    private boolean matchesUrlRule(List<String[]> coreWhitelist, String url) {
        // The core rules are tested against host plus path taken from the raw URL, not against the
        // scheme-stripped form used for the prefix lists. When parsing fails or there is no host,
        // the rules run against an empty string.
        if (coreWhitelist == null || coreWhitelist.isEmpty() || url == null) {
            return false;
        }

        // 提取 Host + Path 用于匹配
        String cleanMatchUrl = "";
        try {
            Uri uri = Uri.parse(url);
            String host = uri.getHost();
            String path = uri.getPath();

            if (host != null) {
                // 组合 Host + Path（路径为空时使用 /）
                cleanMatchUrl = host + (path != null ? path : "/");
            }
        } catch (Throwable ignored) {

        }

        // 遍历所有规则数组
        for (String[] rule : coreWhitelist) {
            if (matchesAllParts(rule, cleanMatchUrl)) {
                return true; // 匹配到任意规则即生效
            }
        }

        return false;
    }

    /**
     * Plain prefix test; the caller removes the scheme first, so the list entries are compared
     * against "host/path…".
     */
    public static boolean startsWithAny(String url, List<String> whiteListUrls) {
        if (url == null || whiteListUrls == null || whiteListUrls.isEmpty()) {
            return false;
        }
        for (String prefix : whiteListUrls) {
            if (url.startsWith(prefix)) {
                return true;
            }
        }
        return false;
    }

    private static void reportControl(String cause, long controlDuration, long entertime, long leaveTime, String page) {
        Map<String,Object> optional = new HashMap<>();
        optional.put("cause" , cause);
        optional.put("controlDuration" ,controlDuration);
        optional.put("enterControlTime",entertime);
        optional.put("leaveControlTime", leaveTime);
        optional.put("page",page);
        
        Babel.log(new Log.Builder("")
                .tag("net.controller.concurrency")
                .optional(optional)
                .value(controlDuration)
                .generalChannelStatus(true)
                .build());
    }

    // All non-empty parts must occur in the url in the given order
    private boolean matchesAllParts(String[] parts, String url) {
        // Example: parts ["a", "/c"] on "a.b/c/d": "a" is found at index 0, the search moves on to
        // index 1, and "/c" is found at index 3, so the rule matches. The parts ["/c", "a"] fail,
        // because no "a" appears after index 5. A rule made only of empty strings matches any URL.
        if (parts == null || parts.length == 0) {
            return false;
        }

        int currentIndex = 0;
        for (String part : parts) {
            if (part.isEmpty()) continue;

            int index = url.indexOf(part, currentIndex);
            if (index == -1) {
                return false;
            }
            currentIndex = index + part.length();
        }

        return true;
    }

    private void reportControlIfSampled(String cause, String page) {
        // The rate is counted out of 10000 and compared with nextInt(10000), which is 0–9999. A
        // rate of 100 reports about 101 of every 10000 calls, and a rate of 9999 or more always
        // reports.
        int randomThreshold = TunnelConfigManager.getReportControlTimeSampleRate();
        if (randomThreshold <= 0) {
            return;
        }
        if (randomThreshold >= new Random().nextInt(10000)) {
            long entertime = ControlTimeTracker.getInstance(context).getEnterTime();
            long leaveTime = ControlTimeTracker.getInstance(context).getLeaveTime();
            // The control duration is the tracker's leave time minus its enter time. The Babel log
            // call runs on its own Jarvis thread.
            final long controlDuration = leaveTime - entertime;
            Jarvis.newThread("net-controller-report", () -> reportControl(cause, controlDuration, entertime, leaveTime,page)).start();
        }
    }

    /**
     * Clearing both lists makes resolvePriority stop upgrading by prefix. Setting controlApplied
     * to false lets the common-control upgrade apply again.
     */
    private void resetControlState() {
        this.veryHighWhiteListUrls = null;
        this.highWhiteListUrls = null;
        this.controlApplied.set(false);
    }

    public static String stripScheme(String url) {
        if (url == null) {
            return null;
        }
        if (url.startsWith("https://")) {
            return url.substring(8);
        } else if (url.startsWith("http://")) {
            return url.substring(7);
        }
        return url;
    }

    /**
     * Gson fills limitCount and the two lists from limit_count, very_high_whiteList and
     * high_whiteList. networkType and isCommonControl are only passed on to
     * ConcurrencyMonitor.startControl.
     */
    @Keep
    public static class ControlConfig {
        @SerializedName("limit_count")
        public int limitCount;
        @SerializedName("very_high_whiteList")
        private List<String> veryHighWhiteList;
        @SerializedName("high_whiteList")
        private List<String> highWhiteList;
        public int networkType;
        public boolean isCommonControl;

        public ControlConfig(int limitCount, List<String> veryHighWhiteList, List<String> highWhiteList, int networkType) {
            this.limitCount = limitCount;
            this.veryHighWhiteList = veryHighWhiteList;
            this.highWhiteList = highWhiteList;
            this.networkType = networkType;
        }
    }

    void applyConfig(@NonNull ControlConfig config, Uri pageUri, boolean isFirstEnter) {
        if (context == null) {
            return;
        }

        // A different Uri object counts as a new page, even if it describes the same address.
        if (currentUri != pageUri) {
            controlActive = false;
        }
        currentUri = pageUri;

        veryHighWhiteListUrls = config.veryHighWhiteList;
        highWhiteListUrls = config.highWhiteList;
        maxConcurrency = config.limitCount;
        // A limit of zero or less leaves the controller's current limit untouched, but the lists
        // and maxConcurrency are still replaced.
        if (config.limitCount > 0) {
            // When asynchronous setting is enabled and this runs on the main looper, the limit is
            // applied on a separate thread. Calls from other threads apply it directly.
            if (TunnelConfigManager.isSetConcurrentAsync() && Looper.getMainLooper() == Looper.myLooper()) {
                Jarvis.newThread("concurrent-async", () -> applyConcurrencyLimit(config)).start();
            } else {
                RequestConcurrencyController.getInstance(context).setMaxConcurrentRequests(config.limitCount);
            }
        }
        if (TunnelConfigManager.isShortLinkEnabled() && pageUri != null && isFirstEnter) {
            ConcurrencyMonitor.getInstance().refreshCountsOnEnter();
        }
        // For common control, the monitor starts only when common-control Babel reporting is
        // enabled as well.
        if (TunnelConfigManager.isBabelControlEnabled() && (!config.isCommonControl || TunnelConfigManager.isBabelCommonControlEnabled())) {
            ConcurrencyMonitor.startControl(config.networkType,config.isCommonControl);
        }
        if (TunnelConfigManager.isHornControlEnabled()) {
            Horn.setControlPeriod(true);
            NetControllerLogger.logMessage("horn_control:Horn.setControlPeriod(true)");
        }
        controlApplied.set(true);
    }

    private void applyConcurrencyLimit(ControlConfig config) {
        RequestConcurrencyController.getInstance(context).setMaxConcurrentRequests(config.limitCount);
    }

    public RequestPriority resolvePriority(NetRequest request) {
        if (request == null) {
            return RequestPriority.Medium;
        }
        String url = request.getUrl();
        if (url == null || url.length() < 8) {
            return RequestPriority.Medium;
        }
        String finalUrl = stripScheme(url);
        List<String> veryHighWhiteList = this.veryHighWhiteListUrls;
        List<String> highWhiteList = this.highWhiteListUrls;
        // Later checks override earlier ones. A URL on both prefix lists ends up High, not
        // VeryHigh, unless the IP check or a core rule then forces VeryHigh. The common-control
        // upgrade applies only when nothing earlier has changed the priority and no control is
        // applied.
        RequestPriority resolvedPriority = RequestPriority.Medium;
        if (veryHighWhiteList != null && !veryHighWhiteList.isEmpty() && startsWithAny(finalUrl, veryHighWhiteList)) {
            resolvedPriority = RequestPriority.VeryHigh;
        }
        if (highWhiteList != null && !highWhiteList.isEmpty() && startsWithAny(finalUrl, highWhiteList)) {
            resolvedPriority = RequestPriority.High;
        }
        if (TunnelConfigManager.isLongLinkColorEnabled() && !TunnelConfigManager.hasWhiteListMatch(request.getIps())) {
            resolvedPriority = RequestPriority.VeryHigh;
        }
        if (TunnelConfigManager.isCommonControlEnabled() && resolvedPriority == RequestPriority.Medium && !controlApplied.get()) {
            resolvedPriority = RequestPriority.High;
        }
        List<String[]> urlRules = TunnelConfigManager.getCoreWhitelist();
        if (matchesUrlRule(urlRules, url)) {
            resolvedPriority = RequestPriority.VeryHigh;
        }
        // Called for every request that passes the early returns, so a listener sees each request
        // that reached rule matching before it is released through notifyRequestFinished.
        if (this.listener != null) {
            this.listener.onPriorityResolved(request, resolvedPriority);
        }
        return resolvedPriority;
    }

    public boolean isControlApplied() {
        return this.controlApplied.get();
    }

    public void notifyRequestFinished(NetRequest request) {
        if (this.listener != null) {
            this.listener.onRequestReleased(request);
        }
    }

    public interface RequestPriorityListener {
        void onPriorityResolved(NetRequest request, RequestPriority priority);

        void onRequestReleased(NetRequest request);
    }

    private ConcurrencyPriorityURLManager() {
    }

    void quitControl(Uri pageUri, boolean isSearch, String cause) {
        // Continues only when pageUri is the very object stored as currentUri, or when common
        // control is enabled and pageUri is null. Any other caller is ignored.
        if (pageUri != this.currentUri && (!TunnelConfigManager.isCommonControlEnabled() || pageUri != null)) {
            return;
        }
        if (TunnelConfigManager.isShortLinkEnabled() && pageUri != null) {
            ConcurrencyMonitor.getInstance().refreshCountsOnExit();
        }
        // During a search, an active control is renewed from fresh config instead of being ended.
        if (controlActive && isSearch) {
            applyControl();
            return;
        }
        if (TunnelConfigManager.isBabelControlEnabled()) {
            ConcurrencyMonitor.stopControl();
        }
        if (TunnelConfigManager.isHornControlEnabled()) {
            Horn.setControlPeriod(false);
            NetControllerLogger.logMessage("horn_control:Horn.setControlPeriod(false)");
        }
        lastControlTime = System.currentTimeMillis();
        try {
            resetControlState();
            // A limit of zero or less, or a missing auto-release config, ends the work here, after
            // the state is reset; the leave time is then not updated and nothing is reported.
            if (maxConcurrency > 0) {
                TunnelConfigManager.AutoReleaseConfig releaseConfig = TunnelConfigManager.getAutoReleaseConfig();
                if (releaseConfig == null) {
                    return;
                }

                if (ControlTimeTracker.getInstance(this.context).updateLeaveTime(System.currentTimeMillis())) {
                    reportControlIfSampled(cause, currentUri != null ? currentUri.toString() : "def");
                }

                // Gradually raises the concurrency limit until it exceeds the configured maximum
                final ScheduledExecutorService executor = Jarvis.newSingleThreadScheduledExecutor("net-controller-autorelaseconcurrent");
                // Example: limit 4, ratio 1.5, maximum 10. The runs set 6, then 9, then 13; the
                // next run sees 13 > 10 and cancels the limit. The first step happens only after
                // one interval.
                final Runnable restoreTask = new Runnable() {
                    @Override
                    public void run() {
                        // Stops the release when another page has applied control since. A null
                        // pageUri skips this check.
                        if (pageUri != null && !pageUri.equals(currentUri)) {
                            NetControllerLogger.logControlEvent("net_controller:control_manager:quitControl_autoRelease:pageId:" + (pageUri != null ? pageUri.toString() : "def") + " is not current page: " + currentUri );
                            executor.shutdown();
                            return;
                        }
                        if (maxConcurrency > releaseConfig.maxRequestConcurrentCnt) {
                            NetControllerLogger.logControlEvent("net_controller:control_manager:quitControl_autoRelease:pageId:" + (pageUri != null ? pageUri.toString() : "def") + " cancelRequestControl cause max concurrent" + maxConcurrency + "_" + releaseConfig.maxRequestConcurrentCnt);
                            RequestConcurrencyController.getInstance(context).cancelRequestControl();
                            resetControlState();
                            maxConcurrency = 0;
                            executor.shutdown();
                            return;
                        }
                        // 1 is stepped to 2 because 1 × 1.5 truncates back to 1 and the limit
                        // would never grow. A ratio that drives the value to zero or below stops
                        // the release and leaves the last limit in place.
                        maxConcurrency = maxConcurrency == 1 ? 2 : (int) (maxConcurrency * releaseConfig.autoReleaseConcurrentRatio);
                        if (maxConcurrency <= 0) {
                            NetControllerLogger.logControlEvent("net_controller:control_manager:quitControl_autoRelease:pageId:" + (pageUri != null ? pageUri.toString() : "def") + " setMaxConcurrentRequests_1.5x: on zero- quit");
                            executor.shutdown();
                            return;
                        }
                        RequestConcurrencyController.getInstance(context).setMaxConcurrentRequests(maxConcurrency);
                        // Each run reschedules itself on the same single-thread executor, so the
                        // steps never overlap.
                        executor.schedule(this, releaseConfig.autoReleaseConcurrentInterval, TimeUnit.MILLISECONDS);
                    }
                };
                NetControllerLogger.logControlEvent("net_controller:control_manager:quitControl:pageId:" + (pageUri != null ? pageUri.toString() : "def") + " setMaxConcurrentRequests:" + maxConcurrency);
                executor.schedule(restoreTask, releaseConfig.autoReleaseConcurrentInterval, TimeUnit.MILLISECONDS);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void setListener(RequestPriorityListener listener) {
        this.listener = listener;
    }
}
