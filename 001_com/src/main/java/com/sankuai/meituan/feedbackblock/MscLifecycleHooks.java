/*
 * Hook points for MSC page lifecycle events: view created, bind start and bind end. Each body is
 * empty, so calls have no effect and every argument is ignored.
 */
package com.sankuai.meituan.feedbackblock;

import android.os.IBinder;
import android.view.ViewGroup;

public final class MscLifecycleHooks {

    public static void onViewCreated(
            MSCLifecycleDispatcher.LifecycleListener listener,
            String pageId,
            String mmpUrl,
            ViewGroup container) {
        // no-op
    }

    public static void onBindStart(
            MSCLifecycleDispatcher.LifecycleListener listener,
            String pageId,
            IBinder token) {
        // no-op
    }

    public static void onBindEnd(
            MSCLifecycleDispatcher.LifecycleListener listener,
            String pageId,
            IBinder token) {
        // no-op
    }
}
