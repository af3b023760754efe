package com.meituan.android.common.weaver.interfaces.feedbackblock;

/**
 * Whether this session is sampled for feedback-block reports.
 */
public interface ISessionSampler {
    boolean isFeedbackBlockSample();
}
