/*
 * Raises the very-high tunnel count for a limited time when constructed. The count is the
 * configured core tunnel count, or 1 if that is not positive. When the alive time is positive, a
 * one-off executor releases those tunnels after that many milliseconds and then shuts itself down.
 * With an alive time of 0 or less, no release is scheduled here. onEvent does nothing and getMask
 * returns 0.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

import android.content.Context;

import com.dianping.nvnetwork.fork.TunnelManager;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.common.net.request.RequestPriority;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class VeryHighTunnelStrategy implements NetStrategy {
    public VeryHighTunnelStrategy(Context context) {
        int tunnelCount = TunnelConfigManager.getCoreTunnelCount();
        TunnelManager.getInstance(context).setTunnelCount(RequestPriority.VeryHigh, tunnelCount > 0 ? tunnelCount : 1);
        final long timeout = TunnelConfigManager.getTunnelAliveTime();
        if (timeout > 0) {
            ScheduledExecutorService worker = Jarvis.newSingleThreadScheduledExecutor("net-controller-veryhightunnel");
            worker.schedule(() -> {
                releaseVeryHigh(context);
                worker.shutdown();
            }, timeout, TimeUnit.MILLISECONDS);
        }
        //只需要使用一次
        StrategyManager.getInstance().unregister(this);
    }

    /**
     * This is static, so the scheduled task captures only the context and not the strategy
     * instance.
     */
    private static void releaseVeryHigh(Context context) {
        TunnelManager.getInstance(context).releaseTunnels(RequestPriority.VeryHigh);
    }

    @Override
    public void onEvent(int removedFlags, int flags, StrategyManager.PageInfo info) {

    }

    @Override
    public int getMask() {
        return 0;
    }
}
