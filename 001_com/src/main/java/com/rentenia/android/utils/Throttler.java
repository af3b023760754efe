/*
 * Sends each tick to onAccepted or onRejected, passing the current time in milliseconds. The
 * choice depends on how long ago the previous tick happened; setters return this for chaining.
 */
package com.rentenia.android.utils;

import com.annimon.stream.function.Consumer;

/**
 * 一段时间内过渡事件只发送一次
 */
public class Throttler {
    long intervalMillis;

    public Throttler(long interval) {
        intervalMillis = interval;
    }

    long lastTime;

    public void tick() {
        long now = System.currentTimeMillis();
        // Compared against the last tick whether it was accepted or not: with a 1000 ms interval,
        // ticks 600 ms apart are all rejected after the first. lastTime starts at 0, so the first
        // tick is normally accepted.
        if (now - lastTime < intervalMillis) {
            if (onRejected != null) onRejected.accept(now);
        } else {
            if (onAccepted != null) onAccepted.accept(now);
        }
        // Updated on rejected ticks too, which restarts the quiet period needed for acceptance.
        lastTime = now;
    }


    Consumer<Long> onRejected;

    public Throttler setOnRejected(Consumer<Long> onRejected) {
        this.onRejected = onRejected;
        return this;
    }

    Consumer<Long> onAccepted;

    public Throttler setOnAccepted(Consumer<Long> onAccepted) {
        this.onAccepted = onAccepted;
        return this;
    }
    static {
        com.meituan.android.paladin.b.c(-1323925743591699154L);
    }
}
