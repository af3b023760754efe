package com.meituan.metrics;

/**
 * Tells the metrics side whether this session is sampled for feedback-block reports.
 */
public interface MetricsFeedbackBlockProvider {
    boolean isFeedbackBlockSample();
}
