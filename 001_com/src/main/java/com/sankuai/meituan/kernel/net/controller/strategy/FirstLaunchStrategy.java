/*
 * Handles flag 1 from StrategyManager, the first-launch phase. When the flag rises, it applies the
 * weak-device limit and the priority whitelists through ConcurrencyPriorityURLManager, using
 * emptyUri as the page. While the phase lasts, the first positive connection-speed sample from
 * RequestConcurrencyController can loosen the limit once. When the flag falls, or ActivityWatcher
 * reports that the home page has been quit, the phase ends exactly once: control is quit for
 * emptyUri, and the strategy unregisters itself from StrategyManager and from the lifecycle
 * callbacks.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

import android.app.Application;
import android.content.Context;
import android.net.Uri;

import com.dianping.nvnetwork.fork.RequestConcurrencyController;
import com.sankuai.meituan.kernel.net.controller.ActivityWatcher;
import com.sankuai.meituan.kernel.net.controller.ControlFlags;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.kernel.net.utils.NetControllerLogger;

import java.util.concurrent.atomic.AtomicBoolean;

public class FirstLaunchStrategy implements NetStrategy {

    private final Context context;
    private final AtomicBoolean firstLaunchEntered = new AtomicBoolean(false);
    private final AtomicBoolean firstLaunchLeft = new AtomicBoolean(false);
    private volatile boolean limitAdjusted = false;
    private volatile ActivityWatcher lifecycleCallbacks;


    /**
     * The same Uri.EMPTY object is passed to applyConfig and to quitControl. This lets
     * quitControl's reference comparison match, provided no other page applied control in between.
     */
    public static final Uri emptyUri = Uri.EMPTY;

    /**
     * The cast requires context to be an Application; the speed listener is registered before the
     * phase has even started.
     */
    public FirstLaunchStrategy(Context context) {
        this.context = context;
        registerSpeedListener(context);
        lifecycleCallbacks = new ActivityWatcher(() -> onHomePageQuit());
        ((Application) context).registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    private void enterFirstLaunch() {
        if (this.context == null) {
            return;
        }
        // Enters at most once for the life of this object.
        if (!this.firstLaunchEntered.compareAndSet(false, true)) {
            return;
        }
        NetControllerLogger.logControlEvent("net_controller:enterFirstLaunch:");
        int defaultLimitCount = TunnelConfigManager.getLvcDeviceConfig().weakLimitCount;
        // Network type 2 is passed on to the monitor. The limit comes from the weak-device count
        // and stays in force unless a speed sample adjusts it.
        ConcurrencyPriorityURLManager.ControlConfig config = new ConcurrencyPriorityURLManager.ControlConfig(defaultLimitCount, TunnelConfigManager.getVeryHighPriorityWhiteList(), TunnelConfigManager.getHighPriorityWhiteList(), 2);
        ConcurrencyPriorityURLManager.getInstance(this.context).applyConfig(config, emptyUri, true);
    }

    // Adjusts the limit once, based on the first measured connection duration
    private void onSpeedSample(String url, long speedMs) {
        if (speedMs <= 0) {
            return;
        }
        // Only leaving the phase is checked, so a sample that arrives before entry can also use up
        // the single adjustment.
        if (this.firstLaunchLeft.get()) {
            return;
        }
        synchronized (this) {
            if (this.limitAdjusted) {
                return;
            }
            // Set before the thresholds are checked, so even a slow sample that changes nothing
            // ends all later adjustments.
            this.limitAdjusted = true;
        }
        TunnelConfigManager.StrategyLvcDeviceConfig config = TunnelConfigManager.getLvcDeviceConfig();
        // Example: with a good threshold of 200 and a weak threshold of 800, a sample of 150 sets
        // the good limit, 500 sets the normal limit, and 1000 keeps the weak limit.
        if (speedMs < config.goodConnDuration) {
            RequestConcurrencyController.getInstance(context).setMaxConcurrentRequests(config.goodLimitCount);
            if (TunnelConfigManager.isBabelControlEnabled()) {
                ConcurrencyMonitor.startControl(0,false);
            }
        } else if (speedMs <= config.weakConnDuration) {
            RequestConcurrencyController.getInstance(context).setMaxConcurrentRequests(config.normalLimitCount);
            if (TunnelConfigManager.isBabelControlEnabled()) {
                ConcurrencyMonitor.startControl(1,false);
            }
        }
    }

    private void leaveFirstLaunch() {
        if (this.context == null) {
            return;
        }
        if (!this.firstLaunchEntered.get()) {
            return;
        }
        // The flag drop and the home-page callback can both arrive; compareAndSet lets only the
        // first one run the teardown, and only after entry has happened.
        if (!this.firstLaunchLeft.compareAndSet(false, true)) {
            return;
        }
        try {
            ConcurrencyPriorityURLManager.getInstance(this.context).quitControl(emptyUri, true,"quitHomePageLvc");
            NetControllerLogger.logControlEvent("net_controller:leaveFirstLaunch");
            StrategyManager.getInstance().unregister(this);
            if (lifecycleCallbacks!= null) {
                ((Application) this.context).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                lifecycleCallbacks = null;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEvent(int prevFlagSet, int currentFlagSet, StrategyManager.PageInfo extra) {
        try {
            // Reacts only to changes of bit 1, the same bit that getMask declares.
            if (!ControlFlags.hasFlag(prevFlagSet , 1) && ControlFlags.hasFlag(currentFlagSet , 1)) {
                enterFirstLaunch();
            }
            if (ControlFlags.hasFlag(prevFlagSet , 1) && !ControlFlags.hasFlag(currentFlagSet , 1)) {
                leaveFirstLaunch();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void onHomePageQuit() {
        leaveFirstLaunch();
    }

    private void registerSpeedListener(Context context) {
        RequestConcurrencyController.getInstance(context).addSpeedListener((url, speedMs) -> {
            onSpeedSample(url, speedMs);
        });
    }

    @Override
    public int getMask() {
        return 1;
    }
}
