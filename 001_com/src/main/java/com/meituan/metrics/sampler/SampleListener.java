package com.meituan.metrics.sampler;

/**
 * Told of each sample the metrics sampler takes: CPU use (percent), memory (bytes) and frame rate.
 */
public interface SampleListener {
    void onCpu(double currValue);

    void onMemory(double currValue);

    void onFPS(double currValue);
}
