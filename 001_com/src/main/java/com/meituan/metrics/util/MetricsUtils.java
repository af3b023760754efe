package com.meituan.metrics.util;

import com.meituan.metrics.MetricsFeedbackBlockProvider;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.List;

/**
 * Metrics helpers that ask the app's registered providers.
 */
public class MetricsUtils {

    /** Whether the feedback-block provider the app registers samples this session; false without one. */
    public static boolean isFeedbackBlockSample() {
        List<MetricsFeedbackBlockProvider> providers =
                ServiceLoaderManager.loadAll(MetricsFeedbackBlockProvider.class, "feedback_block");
        return !providers.isEmpty() && providers.get(0).isFeedbackBlockSample();
    }
}
