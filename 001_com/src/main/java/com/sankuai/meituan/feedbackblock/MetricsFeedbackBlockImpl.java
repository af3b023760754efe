/*
 * Gives the metrics library FeedbackBlockManager's sampling decision through
 * MetricsFeedbackBlockProvider, asking again on each call rather than caching.
 */
package com.sankuai.meituan.feedbackblock;

import com.meituan.android.paladin.b;
import com.meituan.metrics.MetricsFeedbackBlockProvider;

public class MetricsFeedbackBlockImpl implements MetricsFeedbackBlockProvider {
    static {
        b.c(587778412406830884L);
    }

    @Override // com.meituan.metrics.MetricsFeedbackBlockProvider
    public boolean isFeedbackBlockSample() {
        return FeedbackBlockManager.isFeedbackBlockSample();
    }
}
