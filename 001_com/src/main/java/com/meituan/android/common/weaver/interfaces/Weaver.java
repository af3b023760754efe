package com.meituan.android.common.weaver.interfaces;

import com.meituan.android.common.weaver.interfaces.feedbackblock.FeedbackBlockExtension;

/**
 * Entry of the page monitor. Its engine is not part of this app, so the weaver is the empty one:
 * listeners may register and unregister, and no event reaches them.
 */
public class Weaver {
    private static final IWeaver sWeaver = new EmptyWeaver();
    private static final FeedbackBlockExtension sExtension = new FeedbackBlockExtension();

    public static IWeaver getWeaver() {
        return sWeaver;
    }

    public static FeedbackBlockExtension getExtension() {
        return sExtension;
    }
}
