package com.meituan.metrics.laggy.respond;

import android.app.Activity;
import android.os.SystemClock;

/**
 * Follows the page in front: getCostMs is how long (uptime ms) it has been in front since it was
 * last resumed, or -1 before any page was.
 */
public class PageResponseTracker {

    private volatile long resumedAt = -1;

    public void onPageResumed(Activity activity) {
        resumedAt = SystemClock.uptimeMillis();
    }

    public long getCostMs() {
        long at = resumedAt;
        return at < 0 ? -1 : SystemClock.uptimeMillis() - at;
    }
}
