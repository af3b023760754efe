package com.meituan.epassport.manage.customerv2;

import android.app.Activity;

import com.meituan.epassport.track.EventTracker;

/**
 * Page views of the find-account verification screens, handed to the SDK's event tracker.
 */
public final class VerificationTracker {
    private VerificationTracker() {
    }

    public static void trackPageView(Activity activity, String pageKey, String pageId) {
        if (activity != null) {
            EventTracker.trackPageStart(pageId, pageKey);
        }
    }
}
