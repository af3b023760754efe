/*
 * Limits request concurrency while a page with configured very-high-priority URLs, or with launch
 * params, is entered. On a flag-32 event it picks a limit from the network level or the TCP RTT
 * and passes a ControlConfig to ConcurrencyPriorityURLManager. It tracks the very-high request ids
 * reported back through that manager's listener. Control ends through quitControl: on a
 * seconds-based timeout, a short delay after the pending list empties, a business quit (flag 128)
 * for the same page, or entry to a page with no control. pageUri, controlActive and the
 * replaceable executors are the state shared across these paths.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

import android.content.Context;
import android.net.Uri;

import com.dianping.nvnetwork.shark.monitor.NetworkMonitor;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.common.net.request.NetRequest;
import com.sankuai.meituan.common.net.request.RequestPriority;
import com.sankuai.meituan.kernel.net.controller.ControlFlags;
import com.sankuai.meituan.kernel.net.controller.ControlTimeTracker;
import com.sankuai.meituan.kernel.net.controller.NetController;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.kernel.net.utils.NetControllerLogger;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class NewPageStrategy implements NetStrategy {

    /**
     * Ids of very-high requests not yet released. Listener callbacks and the recycle executor
     * change it, so a copy-on-write list is used.
     */
    private final List<String> pendingRequests = new CopyOnWriteArrayList<>();

    /**
     * Stays true until the first onEnterPage finishes, so the very first uncontrolled page can
     * still trigger quitControl when common control is on.
     */
    private volatile boolean firstEnter = true;

    /**
     * The executor is not final because resetEmptyQueueExecutor shuts it down and builds a new
     * one. That is how a pending leave task is cancelled.
     */
    private ScheduledExecutorService emptyQueueExecutor;

    private final Runnable leaveWhenQueueEmptyTask;

    private ScheduledExecutorService timeoutExecutor;

    private final Runnable leaveWhenTimeoutTask;

    /**
     * It is never reset, so forced releases scheduled for earlier requests still run after a page
     * change.
     */
    private ScheduledExecutorService recycleExecutor;

    private Context context;

    /**
     * Lets only one quit path tear down control when business color interval is enabled.
     */
    private final AtomicBoolean controlActive = new AtomicBoolean(false);

    private Uri pageUri;

    public NewPageStrategy(Context context) {
        this.context = context;
        timeoutExecutor = Jarvis.newSingleThreadScheduledExecutor("net-controller-newpage-timeout");
        emptyQueueExecutor = Jarvis.newSingleThreadScheduledExecutor("net-controller-newpage-emptyqueue");
        recycleExecutor = Jarvis.newSingleThreadScheduledExecutor("net-controller-autorecycle");
        leaveWhenQueueEmptyTask = this::onQueueEmptyLeave;
        leaveWhenTimeoutTask = this::onTimeoutLeave;
        ConcurrencyPriorityURLManager.getInstance(this.context).setListener(new ConcurrencyPriorityURLManager.RequestPriorityListener() {
            @Override
            public void onPriorityResolved(NetRequest request, RequestPriority priority) {
                if (priority != RequestPriority.VeryHigh) {
                    return;
                }
                pendingRequests.add(request.getRequestId());
                // When the configured interval is positive, the request is later released as if it
                // had finished. A very-high request that never reports release still drains the
                // list.
                final int timeout = TunnelConfigManager.getAutoRecycleVeryHighRequestInterval();
                if (timeout > 0)
                    recycleExecutor.schedule(() -> {
                        releaseDelayed(request);
                    }, timeout, TimeUnit.MILLISECONDS);
                // Each new very-high request cancels any scheduled queue-empty leave.
                resetEmptyQueueExecutor();
            }

            @Override
            public void onRequestReleased(NetRequest request) {
                // remove returns false for an id already gone, so a real release and a forced
                // release of the same request schedule the leave only once. Example: with two ids
                // pending, only the second release schedules it.
                if (pendingRequests.remove(request.getRequestId()) && pendingRequests.isEmpty()) {
                    emptyQueueExecutor.schedule(leaveWhenQueueEmptyTask, TunnelConfigManager.getPageLvcDeviceConfig().pageStrategyRequestTimeout, TimeUnit.MILLISECONDS);
                }
            }

            private void releaseDelayed(NetRequest request) {
                this.onRequestReleased(request);
            }
        });
    }

    private int limitForLevel(int networkLevel) {
        TunnelConfigManager.StrategyLvcDeviceConfig config = TunnelConfigManager.getPageLvcDeviceConfig();

        // Levels 0, 1 and 2 map to good, normal and weak; any other level falls back to
        // normalLimitCount.
        if (networkLevel == 0) {
            return config.goodLimitCount;
        } else if (networkLevel == 1) {
            return config.normalLimitCount;
        } else if (networkLevel == 2) {
            return config.weakLimitCount;
        } else {
            return config.normalLimitCount;
        }
    }

    private int computeLimitByRtt() {
        double tcpRtt = NetworkMonitor.getInstance().getTcpRtt();
        TunnelConfigManager.StrategyLvcDeviceConfig config = TunnelConfigManager.getPageLvcDeviceConfig();
        int limit;
        // The bounds are exclusive. With goodConnDuration 100 and weakConnDuration 400, an RTT of
        // 99 is good, 400 is normal and 401 is weak. An RTT of 0 gives goodLimitCount whenever
        // goodConnDuration is positive.
        if (tcpRtt < config.goodConnDuration) {
            limit = config.goodLimitCount;
            NetControllerLogger.log("net_controller:newpageStrategy:tcpRtt:goodLimitCount:" + config.goodLimitCount + ",tcpRtt:" + tcpRtt);
        } else if (tcpRtt > config.weakConnDuration) {
            limit = config.weakLimitCount;
            NetControllerLogger.log("net_controller:newpageStrategy:tcpRtt:weakLimitCount:" + config.weakLimitCount + ",tcpRtt:" + tcpRtt);
        } else {
            limit = config.normalLimitCount;
            NetControllerLogger.log("net_controller:newpageStrategy:tcpRtt:normalLimitCount:" + config.normalLimitCount + ",tcpRtt:" + tcpRtt);
        }
        return limit;
    }

    private void onQueueEmptyLeave() {
        // A task that starts after shutdownNow has interrupted its thread logs and returns without
        // quitting.
        if (Thread.currentThread().isInterrupted()) {
            NetControllerLogger.log("net_controller:newpageStrategy:run:mAutoLeaveWhenRequestQueueEmpty:shutdown");
            return;
        }
        NetControllerLogger.log("net_controller:newpageStrategy:run:mAutoLeaveWhenRequestQueueEmpty:quitControl");
        quitControl(pageUri, true, "quitWhenRequestQueueEmpty");
    }

    private void onTimeoutLeave() {
        if (Thread.currentThread().isInterrupted()) {
            NetControllerLogger.log("net_controlle:newpageStrategyr:run:mAutoLeaveWhenTimeout:shutdown");
            return;
        }
        NetControllerLogger.log("net_controlle:newpageStrategyr:run:mAutoLeaveWhenTimeout:quitControl");
        quitControl(pageUri, true, "quitWhenTimeout");
    }

    private void onEnterPage(Uri uri, final boolean hasLaunchParams) {
        // Re-entering the page already under control is ignored, so its timers are not restarted.
        if (uri != null && uri.equals(pageUri)) {
            return;
        }
        // Runs before the new page is judged, so the previous page's pending ids and both leave
        // timers are dropped even when this page gets no control.
        resetState();
        final List<String> veryHighUrls = TunnelConfigManager.getOtherPageVeryHighPriorityUrls(uri);
        List<String> highUrls = TunnelConfigManager.getOtherPageHighPriorityUrls(uri);
        boolean needControl = (veryHighUrls != null && !veryHighUrls.isEmpty()) || hasLaunchParams;
        int configuredLimit = 0;
        int applyNetworkLevel = 0;
        if (needControl) {
            if (TunnelConfigManager.isBabelControlEnabled()) {
                TunnelConfigManager.StrategyLvcDeviceConfig config = TunnelConfigManager.getPageLvcDeviceConfig();
                applyNetworkLevel = TunnelConfigManager.getNetworkLevel(config.goodConnDuration, config.weakConnDuration);
                configuredLimit = limitForLevel(applyNetworkLevel);
            } else {
                configuredLimit = computeLimitByRtt();
            }
            // A limit of zero or less means no control. This is the only place pageUri is set to a
            // page; quitControl clears it.
            if (configuredLimit > 0) {
                pageUri = uri;
                controlActive.set(true);
                ControlTimeTracker.getInstance(context).increment();
                ControlTimeTracker.getInstance(context).setEnterTime(System.currentTimeMillis());
                ConcurrencyPriorityURLManager.getInstance(context).applyConfig(new ConcurrencyPriorityURLManager.ControlConfig(configuredLimit, veryHighUrls, highUrls, applyNetworkLevel), uri, true);
                // The timeout is in seconds, while the queue-empty delay is in milliseconds. With
                // tab routing on, the queue-empty timer starts at once, so a page that issues no
                // very-high request still leaves after that delay.
                timeoutExecutor.schedule(leaveWhenTimeoutTask, TunnelConfigManager.getPageLvcDeviceConfig().strategyTimeout, TimeUnit.SECONDS);
                if (TunnelConfigManager.isTabRouteEnabled()) {
                    emptyQueueExecutor.schedule(leaveWhenQueueEmptyTask, TunnelConfigManager.getPageLvcDeviceConfig().pageStrategyRequestTimeout, TimeUnit.MILLISECONDS);
                }
            }
        }
        // If this page got no control, the previous controlled page, or the first entry when
        // common control is on, is ended with the new uri and removeTunnel false.
        if (configuredLimit <= 0 && (pageUri != null || (TunnelConfigManager.isCommonControlEnabled() && firstEnter))) {
            NetControllerLogger.log("net_controller:newpageStrategy:onEnterPage:defaultQuitControl");
            quitControl(uri, false, "quitWhenEnterNonControlPage");
        }
        firstEnter = false;
    }

    private void onBusinessQuit(Uri uri) {
        // A null uri or one that differs from the controlled page is ignored.
        if (uri != null && uri.equals(pageUri)) {
            quitControl(uri, true, "businessQuit");
        }
    }

    private void quitControl(Uri uri, final boolean removeTunnel, final String tag) {
        // With the toggle on, compareAndSet lets only the first of several quit paths run teardown
        // and re-enable NetController. Otherwise every call tears down.
        if (TunnelConfigManager.isBusinessColorIntervalEnabled()) {
            if (controlActive.compareAndSet(true, false)) {
                resetState();
                pageUri = null;
                ConcurrencyPriorityURLManager.getInstance(context).quitControl(uri, removeTunnel, tag);
                NetController.getInstance().setEnabled(true);
            }
        } else {
            resetState();
            pageUri = null;
            ConcurrencyPriorityURLManager.getInstance(context).quitControl(uri, removeTunnel, tag);
        }
    }

    private void resetEmptyQueueExecutor() {
        //自动打断前一个任务
        emptyQueueExecutor.shutdownNow();
        //重置
        emptyQueueExecutor = Jarvis.newSingleThreadScheduledExecutor("net-controller-newpage");
    }

    private void resetTimeoutExecutor() {
        //自动打断前一个任务
        timeoutExecutor.shutdownNow();
        //重置
        timeoutExecutor = Jarvis.newSingleThreadScheduledExecutor("net-controller-newpage");
    }

    private void resetState() {
        if (!TunnelConfigManager.isDisableClearRunningListOnEnterPage())
            pendingRequests.clear();
        resetEmptyQueueExecutor();
        resetTimeoutExecutor();
    }

    @Override
    public void onEvent(int oldFlags, int newFlags, StrategyManager.PageInfo info) {
        if (ControlFlags.hasFlag(newFlags, 32)) {
            // Entry needs flag 32. With business color interval on, it also needs flag 256 or 512.
            // Flag 1 must be absent unless launch is ignored. Example: 32|256|1 with ignore-launch
            // off is skipped.
            if (!TunnelConfigManager.isBusinessColorIntervalEnabled() || ControlFlags.hasFlag(newFlags, 256) || ControlFlags.hasFlag(newFlags, 512)) {
                if (TunnelConfigManager.isPageStrIgnoreLaunch() || !ControlFlags.hasFlag(newFlags, 1)) {
                    if (info != null) {
                        onEnterPage(info.uri, ControlFlags.hasFlag(newFlags, 256));
                    }
                }
            }
        }
        // This runs after any entry in the same event, so a quit for the just-entered uri ends its
        // control at once.
        if (ControlFlags.hasFlag(newFlags, 128)) {
            if (info != null) {
                onBusinessQuit(info.uri);
            }
        }
    }

    @Override
    public int getMask() {
        return 32;
    }

}
