package com.sankuai.meituan.feedbackblock;

/**
 * The feedback-block settings the app wires in: a PageLoadFailedProvider under the name the
 * init config gives it.
 */
public interface FeedbackBlockConfig extends PageLoadFailedProvider {
}
