/*
 * Applies or releases the weak-net limits in ConcurrencyMonitor as flag 8 changes, and sends the
 * monitor's flag-64 base counts once on construction.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

import com.sankuai.meituan.kernel.net.controller.ControlFlags;

/**
 * only control base&weak status
 */
public class LinkQualityStrategy implements NetStrategy {

    public LinkQualityStrategy() {
        ConcurrencyMonitor.getInstance().enableBaseControl();
    }

    @Override
    public void onEvent(int removedFlags, int flags, StrategyManager.PageInfo info) {
        try {
            // Flag 8 absent in the first set and present in the second applies the limit; the
            // reverse releases it; any other combination does nothing.
            final boolean preLimit = ControlFlags.hasFlag(removedFlags, 8);
            final boolean nowLimit = ControlFlags.hasFlag(flags, 8);
            if (!preLimit && nowLimit) {
                applyWeakLimit();
            }
            if (preLimit && !nowLimit) {
                releaseWeakLimit();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void applyWeakLimit() {
        ConcurrencyMonitor.getInstance().applyWeakLimit();
    }

    private void releaseWeakLimit() {
        ConcurrencyMonitor.getInstance().releaseWeakLimit();
    }

    @Override
    public int getMask() {
        return 8;
    }
}
