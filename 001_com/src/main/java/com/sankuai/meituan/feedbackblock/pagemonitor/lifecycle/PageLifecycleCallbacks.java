package com.sankuai.meituan.feedbackblock.pagemonitor.lifecycle;

import android.app.Application;

/**
 * Marks monitors that forward unused callbacks to LifecycleDispatcher.
 */
public interface PageLifecycleCallbacks extends Application.ActivityLifecycleCallbacks {
    // use nothing,just override other method use dispatcher
}
