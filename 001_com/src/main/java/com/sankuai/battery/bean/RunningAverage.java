package com.sankuai.battery.bean;

import com.meituan.android.paladin.b;

public class RunningAverage {
    static {
        b.c(-8046564030763098097L);
    }

    private long totalValue;

    /**
     * The number of samples added; getAverage returns 0 while it is zero.
     */
    private int sampleCount = 0;

    public void addSample(long sample) {
        totalValue += sample;
        ++sampleCount;
    }

    public long getAverage() {
        return sampleCount == 0 ? 0 : totalValue / sampleCount;
    }
}
