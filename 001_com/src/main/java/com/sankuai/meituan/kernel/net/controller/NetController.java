/*
 * Lazily created singleton that watches network requests and page changes and turns them into
 * request priorities and strategy changes. onRequest picks a path by the netType text: shark
 * requests get timing and control parameters and a priority from ConcurrencyPriorityURLManager,
 * while cronet or okhttp requests under short-link mode get a priority from IP colour lists plus a
 * host-group tag. Page name, pending bundles, URI changes and network state are folded into an int
 * of bit flags, and StrategyManager receives the old and new flags whenever they change. init must
 * run first, since it sets the context the managers use, starts with page "launch" and schedules
 * that name to be cleared.
 */
package com.sankuai.meituan.kernel.net.controller;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.nvnetwork.shark.monitor.NetworkMonitor;
import com.dianping.nvnetwork.shark.monitor.NetworkStatus;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;
import com.sankuai.meituan.common.net.request.NetControllerCenterService;
import com.sankuai.meituan.common.net.request.NetRequest;
import com.sankuai.meituan.common.net.request.RequestHolder;
import com.sankuai.meituan.common.net.request.RequestPriority;
import com.sankuai.meituan.kernel.net.controller.impl.ActivityStartInstrumentation;
import com.sankuai.meituan.kernel.net.controller.impl.TrafficStatsCollector;
import com.sankuai.meituan.kernel.net.controller.strategy.ConcurrencyMonitor;
import com.sankuai.meituan.kernel.net.controller.strategy.ConcurrencyPriorityURLManager;
import com.sankuai.meituan.kernel.net.controller.strategy.StrategyManager;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class NetController {


    /**
     * Receives each URI passed to onUriChanged, after the control flags for it have been updated.
     */
    public interface UriListener {
        void onUri(Uri uri);
    }

    /**
     * Changed by setEnabled; while false, a URI change with no in-control value returns before any
     * dispatch.
     */
    private volatile boolean enabled = true;
    private Context context;
    private static volatile NetController instance;
    private static volatile UriListener listener;
    /**
     * A non-empty list sets flag bit 2.
     */
    private final List<String> pendingBundles = new ArrayList<>();
    /**
     * Flags last passed to StrategyManager; read and written only under this object's lock.
     */
    private int controlFlags = 0;
    private String pageName = "";
    /**
     * Hash codes of host plus path seen since the last page open, used to mark a page's first
     * request to each endpoint.
     */
    private final Map<Integer, Boolean> seenRequests = new ConcurrentHashMap<>(1000);
    /**
     * Reset by onUriChanged and read for the timeFromPageOpen parameter.
     */
    private volatile long pageOpenTime = System.currentTimeMillis();
    private Map<String, String> hostMap = new HashMap<>();

    /**
     * Drops the page name once the recorded activity is known and not controlled, for example when
     * the app was entered through a non-home activity; setPageName then recomputes the flags.
     */
    private void checkActivityPage() {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        String currentActivityName = ActivityWatcher.getCurrentActivityName();
        if (TextUtils.isEmpty(currentActivityName)) {
            return;
        }
        if (!ActivityWatcher.isControlledClassName(currentActivityName)) {
            synchronized (this) {
                setPageName("");
            }
        }
    }

    public static NetController getInstance() {
        if (instance == null) {
            synchronized (NetController.class) {
                if (instance == null) {
                    instance = new NetController();
                }
            }
        }
        return instance;
    }


    private RequestPriority resolvePriority(NetRequest request, String hostId) {
        List<String> ips = request.getIps();
        if (ips == null || ips.isEmpty()) {
            return RequestPriority.Medium;
        }
        TunnelConfigManager.ShortLinkConfig config = TunnelConfigManager.getShortLinkConfig();
        if (config == null) {
            return RequestPriority.Medium;
        }
        Map<String, List<String>> ipColorConfig = config.limitColorList;
        List<String> ipColors = null;
        if (ipColorConfig != null && !ipColorConfig.isEmpty()) {
            ipColors = ipColorConfig.get(hostId);
        }
        if (ipColors == null || ipColors.isEmpty()) {
            return RequestPriority.Medium;
        }
        RequestPriority priority = RequestPriority.Medium;
        List<String> bundleController = config.bundleWhiteList;
        String storeId = null;
        for (String ip : ips) {
            if (!TextUtils.isEmpty(ip)) {
                if (ipColors.contains(ip)) {
                    priority = RequestPriority.Low;
                }
                if (ip.startsWith("bundle=")) {
                    // Skips the 7 characters of "bundle=".
                    String candidateId = ip.substring(7);
                    if (bundleController != null && bundleController.contains(candidateId)) {
                        storeId = candidateId;
                    }
                }
            }
        }
        return TextUtils.isEmpty(storeId) ? priority : RequestPriority.Medium;
    }

    private void scheduleFlush() {
        int delaySec = TunnelConfigManager.getLvcDeviceConfig().strategyTimeout;
        // A non-positive configured timeout falls back to 6 seconds.
        if (delaySec <= 0) {
            delaySec = 6;
        }
        // A fresh single-thread scheduler runs one task; flushOnTimeout shuts it down after
        // clearing the page name.
        ScheduledExecutorService scheduler = Jarvis.newSingleThreadScheduledExecutor("net-controller");
        scheduler.schedule(() -> flushOnTimeout(scheduler), delaySec, TimeUnit.SECONDS);
    }

    /**
     * Records the endpoint while testing it, so a second call for the same endpoint returns false.
     */
    private boolean isFirstPageRequest(NetRequest request) {
        if (request == null || TextUtils.isEmpty(request.getUrl())) {
            return false;
        }
        String urlStr = request.getUrl();
        int key;
        try {
            Uri uri = Uri.parse(urlStr);
            if (uri == null) {
                return false;
            }
            String host = uri.getHost();
            String path = uri.getPath();
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            String safePath = TextUtils.isEmpty(path) ? "/" : path;
            key = (host + safePath).hashCode();
        } catch (Throwable e) {
            return false;
        }
        if (seenRequests.containsKey(key)) {
            return false;
        }
        // At 4000 entries the set is emptied before the insert, so an endpoint already seen may
        // count as first again.
        if (seenRequests.size() >= 4000) {
            seenRequests.clear();
        }
        seenRequests.put(key, true);
        return true;
    }

    private void flushOnTimeout(final ScheduledExecutorService scheduler) {
        synchronized (this) {
            setPageName("");
        }
        scheduler.shutdown();
    }


    /**
     * Maps the request host to its queue group from the short-link config; returns "" when any
     * piece is missing or an exception occurs, and null when the host has no entry in the map.
     */
    private String findHostGroup(NetRequest request) {
        if (request == null) {
            return "";
        }
        try {
            TunnelConfigManager.ShortLinkConfig config = TunnelConfigManager.getShortLinkConfig();
            if (config == null) {
                return "";
            }
            Map<String, String> hostGroupMap = config.queueTypeMap;
            if (hostGroupMap == null || hostGroupMap.isEmpty()) {
                return "";
            }
            Uri uri = request.getUri();
            if (uri == null) {
                return "";
            }
            String host = uri.getHost();
            if (TextUtils.isEmpty(host)) {
                return "";
            }
            return hostGroupMap.get(host);
        } catch (Throwable ignored) {
            return "";
        }
    }

    /**
     * Rebuilds the flags from scratch: bit 1 page name set, 2 pending bundles, 32 a URI given, 512
     * a URI with no in-control value, 256 or 128 for in-control true or false, and 8 short link on
     * with a BAD network. Example: page "launch" with no URI gives 1, and with old flags 0 this
     * dispatches (0, 1, null).
     */
    private void updateControlFlags(Uri uri, Boolean inControl) {
        int newFlags;
        boolean hasFlip;
        synchronized (this) {
            newFlags = 0;
            if (pageName != null && !pageName.isEmpty()) {
                newFlags = ControlFlags.or(newFlags, 1);
            }
            if (!pendingBundles.isEmpty()) {
                newFlags = ControlFlags.or(newFlags, 2);
            }
            if (uri != null) {
                newFlags = ControlFlags.or(newFlags, 32);
                if (inControl == null) {
                    newFlags = ControlFlags.or(newFlags, 512);
                    if (!enabled) {
                        return;
                    }
                }
            }
            // A URI forces a dispatch carrying its PageInfo even when the flags are unchanged.
            hasFlip = uri != null;
            if (inControl != null) {
                if (inControl) {
                    newFlags = ControlFlags.or(newFlags, 256);
                } else {
                    newFlags = ControlFlags.or(newFlags, 128);
                }
            }
        }
        // The network check runs outside the lock, and the second block compares against
        // controlFlags as it is at that point.
        if (TunnelConfigManager.isShortLinkEnabled()
                && ConcurrencyMonitor.getCurrentState() == NetworkStatus.BAD) {
            newFlags = ControlFlags.or(newFlags, 8);
        }
        synchronized (this) {
            if (controlFlags != newFlags || hasFlip) {
                StrategyManager.PageInfo info = hasFlip ? new StrategyManager.PageInfo(uri) : null;
                // The old flags are passed before being replaced, so strategies can compare the
                // two states.
                StrategyManager.getInstance().dispatch(controlFlags, newFlags, info);
                controlFlags = newFlags;
            }
        }
    }

    /**
     * Runs only when reporting is enabled; adds whether control applies now, the last enter time
     * and the entry count to the request's params map.
     */
    private void addRequestControl(NetRequest request) {
        if (request == null || !TunnelConfigManager.isReportControlWithRequestEnabled()) {
            return;
        }
        Map<String, Object> params = request.getParams();
        if (params != null) {
            params.put("reqInControl", ConcurrencyPriorityURLManager.getInstance(context).isControlApplied());
            params.put("reqEnterControlTimeStamp", ControlTimeTracker.getInstance(context).getEnterTime());
            params.put("enterPageControlTimes", ControlTimeTracker.getInstance(context).getCount());
        }
    }

    /**
     * Response side of the same report: the current control state plus the last enter and leave
     * times.
     */
    private void addResponseControl(NetRequest request) {
        if (request == null || !TunnelConfigManager.isReportControlWithRequestEnabled()) {
            return;
        }
        Map<String, Object> params = request.getParams();
        if (params != null) {
            params.put("rspInControl", ConcurrencyPriorityURLManager.getInstance(context).isControlApplied());
            params.put("rspEnterControlTimeStamp", ControlTimeTracker.getInstance(context).getEnterTime());
            params.put("rspLeaveControlTimeStamp", ControlTimeTracker.getInstance(context).getLeaveTime());
        }
    }

    /**
     * Adds the time since the last page open, whether this is the page's first call to the
     * endpoint, and any api net stats, which may overwrite keys already set.
     */
    private void addPageTiming(NetRequest request) {
        if (request == null || !TunnelConfigManager.isRequestFirstLabelLongLinkEnabled()) {
            return;
        }
        Map<String, Object> params = request.getParams();
        if (params != null) {
            params.put("timeFromPageOpen", System.currentTimeMillis() - pageOpenTime);
            params.put("isPageFirstRequest", isFirstPageRequest(request));
            Map<String, Object> netStats = NetControllerCenterService.getInstance().getNetStats("api", 0L, 0L);
            if (netStats != null && !netStats.isEmpty()) {
                params.putAll(netStats);
            }
        }
    }

    /**
     * Order matters: the context must be set before any manager lookup, and StrategyManager must
     * be initialised before setPageName("launch") dispatches the first flags, from 0 to 1. The
     * scheduled flush later clears the launch name.
     */
    public void init(Application application) {
        context = application;
        StrategyManager.getInstance().init(application);
        setPageName("launch");
        scheduleFlush();
        if (TunnelConfigManager.isRequestFirstLabelLongLinkEnabled() || TunnelConfigManager.isPageStrategyLvcEnabled()) {
            ArbiterHook.addMTInstrumentation(new ActivityStartInstrumentation());
        }
        if (TunnelConfigManager.isShortLinkEnabled()) {
            // Each network state change recomputes the flags, so bit 8 follows the network
            // quality.
            NetworkMonitor.getInstance().addListener(this::onStateChanged);
        }
        if (TunnelConfigManager.isFfpTrafficReportEnabled()) {
            TrafficStatsCollector.getInstance().init(application);
        }
    }

    public void onUriChanged(Uri uri) {
        // Page timing and first-request tracking restart before the flags and the listener see the
        // new URI.
        pageOpenTime = System.currentTimeMillis();
        seenRequests.clear();
        if (TunnelConfigManager.isPageStrategyLvcEnabled()) {
            // With the colour-interval switch on, a disabled controller skips the flag update.
            if (!TunnelConfigManager.isBusinessColorIntervalEnabled() || enabled) {
                updateControlFlags(uri, null);
            }
        }
        UriListener current = listener;
        if (current != null) {
            current.onUri(uri);
        }
    }

    public void setPageName(String page) {
        // Null is ignored and an unchanged name does nothing, so the flags are recomputed only on
        // a real change.
        if (page == null) {
            return;
        }
        if (!page.equals(pageName)) {
            pageName = page;
            updateControlFlags(null, null);
        }
    }

    /**
     * Handles only netType values containing "shark"; the report parameters are added even when no
     * strategy exists, but the URL manager is told of the finished request only when one does.
     */
    public void onResponse(NetRequest request, String netType) {
        if (TextUtils.isEmpty(netType)) {
            return;
        }
        if (netType.contains("shark")) {
            addResponseControl(request);
            if (StrategyManager.getInstance().hasNoStrategies()) {
                return;
            }
            ConcurrencyPriorityURLManager.getInstance(context).notifyRequestFinished(request);
        }
    }

    /**
     * Three paths: with short link off, shark requests; with short link on, shark requests whose
     * netType names neither cronet nor okhttp; and cronet or okhttp requests under short link,
     * which get the host-group priority and tag. A null request, an empty netType and every other
     * case return null.
     */
    public RequestHolder onRequest(NetRequest request, String netType) {
        if (request == null) {
            return null;
        }
        if (TextUtils.isEmpty(netType)) {
            return null;
        }
        if (!TunnelConfigManager.isShortLinkEnabled()) {
            if (netType.contains("shark")) {
                addPageTiming(request);
                addRequestControl(request);
                // Parameters are added before this check, so they are reported even when no
                // strategy will act on the request.
                if (StrategyManager.getInstance().hasNoStrategies()) {
                    return null;
                }
                // The page name is checked before the flags are rebuilt, so the update uses the
                // current page state.
                checkActivityPage();
                updateControlFlags(null, null);
                RequestPriority priority = ConcurrencyPriorityURLManager.getInstance(context).resolvePriority(request);
                return new RequestHolder(priority);
            }
        } else if (!netType.contains("cronet") && !netType.contains("okhttp")) {
            if (netType.contains("shark")) {
                addPageTiming(request);
                addRequestControl(request);
                if (StrategyManager.getInstance().hasNoStrategies()) {
                    return null;
                }
                checkActivityPage();
                updateControlFlags(null, null);
                RequestPriority priority = ConcurrencyPriorityURLManager.getInstance(context).resolvePriority(request);
                return new RequestHolder(priority);
            }
        } else {
            String hostGroup = findHostGroup(request);
            RequestPriority priority = resolvePriority(request, hostGroup);
            RequestHolder holder = new RequestHolder(priority);
            holder.tag = hostGroup;
            return holder;
        }
        return null;
    }

    private void onStateChanged(NetworkStatus state) {
        updateControlFlags(null, null);
    }

    public void setEnabled(boolean enable) {
        enabled = enable;
    }
}
