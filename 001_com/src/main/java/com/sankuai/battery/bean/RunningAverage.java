package com.sankuai.battery.bean;

import com.meituan.android.paladin.b;

public class RunningAverage {
    static {
        b.c(-8046564030763098097L);
    }

    private long totalValue;

    /**
     * The divisor starts at 1, so getAverage never divides by zero.
     */
    private int sampleCount = 1;

    public void addSample(long sample) {
        totalValue += sample;
        ++sampleCount;
    }

    public long getAverage() {
        return totalValue / sampleCount;
    }
}
