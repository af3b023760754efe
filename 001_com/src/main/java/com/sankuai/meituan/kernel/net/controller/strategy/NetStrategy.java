/*
 * Contract for strategies that StrategyManager.dispatch calls when either flag set has the getMask
 * flag.
 */
package com.sankuai.meituan.kernel.net.controller.strategy;

public interface NetStrategy {
    void onEvent(int removedFlags, int flags, StrategyManager.PageInfo info);

    int getMask();
}
