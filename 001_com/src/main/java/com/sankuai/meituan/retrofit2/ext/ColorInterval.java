package com.sankuai.meituan.retrofit2.ext;

/**
 * The colour-interval hooks of the retrofit stack, whose implementations the service loader finds
 * (ColorIntervalManager under "kernel").
 */
public final class ColorInterval {
    private ColorInterval() {
    }

    public interface ColorIntervalManager {
    }

    public interface ColorIntervalListener {
    }
}
