/*
 * Counts up to a limit within a window measured from construction; the count never resets.
 */
package com.squareup.picasso;

import java.util.concurrent.atomic.AtomicInteger;

// 自创建时刻起的时间窗口内计数
class ColorTagWindow {
    private volatile long createdAtMs; // 创建时间
    private final AtomicInteger count;

    public ColorTagWindow() {
        this.count = new AtomicInteger(0);
        this.createdAtMs = System.currentTimeMillis();
    }

    /**
     * 尝试增加计数，超过数量阈值则返回 false
     */
    public boolean tryIncrement(int maxCount) {
        // The compare-and-set loop keeps concurrent callers from pushing the count past maxCount.
        // With maxCount 40, the call that sees 39 stores 40 and returns true, and later calls
        // return false.
        int current;
        do {
            current = this.count.get();
            if (current >= maxCount) {
                return false;
            }
        } while (!this.count.compareAndSet(current, current + 1));
        return true;
    }

    /**
     * 判断当前计数项是否仍在时间窗口内
     */
    public boolean isWithinWindow(int timeWindowMs) {
        // Inclusive bound: exactly timeWindowMs after creation still counts as inside.
        return System.currentTimeMillis() - createdAtMs <= timeWindowMs;
    }

}
