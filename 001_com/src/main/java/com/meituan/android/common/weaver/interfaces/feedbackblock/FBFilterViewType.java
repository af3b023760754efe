package com.meituan.android.common.weaver.interfaces.feedbackblock;

/**
 * What a view is that the feedback-block page check leaves out of a page's content: a default
 * (error) image or a loading image.
 */
public enum FBFilterViewType {
    DEFAULT_IMAGE,
    LOADING_IMAGE
}
