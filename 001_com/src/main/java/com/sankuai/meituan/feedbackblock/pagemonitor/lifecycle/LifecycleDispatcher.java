/*
 * Gives each page-lifecycle callback a static hook that takes the callbacks object plus the
 * callback's own arguments. Every hook body is empty, so routing a callback here has no effect.
 */
package com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

// 默认空实现，供不关心对应回调的监听器使用
public final class LifecycleDispatcher {

    /**
     * The callbacks argument identifies the calling monitor but is not read by any hook.
     */
    public static void dispatchCreated(PageLifecycleCallbacks callbacks, @NonNull Activity activity,
                                       @Nullable Bundle savedInstanceState) {
    }

    public static void dispatchStarted(PageLifecycleCallbacks callbacks, @NonNull Activity activity) {
    }

    public static void dispatchResumed(PageLifecycleCallbacks callbacks, @NonNull Activity activity) {
    }

    public static void dispatchPaused(PageLifecycleCallbacks callbacks, @NonNull Activity activity) {
    }

    public static void dispatchStopped(PageLifecycleCallbacks callbacks, @NonNull Activity activity) {
    }

    public static void dispatchSaveInstanceState(PageLifecycleCallbacks callbacks, @NonNull Activity activity,
                                                 @NonNull Bundle outState) {
    }
}
