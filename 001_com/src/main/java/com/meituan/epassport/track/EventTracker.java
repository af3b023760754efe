/*
 * Forwards page start, page stop and click events to the TrackAdapter that EPassportSDK holds,
 * fetching it afresh on each call.
 */
package com.meituan.epassport.track;

import com.meituan.epassport.EPassportSDK;

/**
 * Hands the sign-in screens' page views and clicks to the app's TrackAdapter; without one they
 * are dropped.
 */
public final class EventTracker {

    private EventTracker() {
    }

    public static void trackPageStart(String pageId) {
        // An empty page key, not null, is passed, so this overload always hands the adapter a
        // non-null key.
        trackPageStart(pageId, "");
    }

    public static void trackPageStart(String pageId, String pageKey) {
        // Read per call, so an adapter set or cleared later applies from the next event on.
        TrackAdapter adapter = EPassportSDK.getInstance().getTrackAdapter();
        if (adapter != null) {
            adapter.onPageStart(pageId, pageKey);
        }
    }

    public static void trackPageStop(String pageId, String pageKey) {
        TrackAdapter adapter = EPassportSDK.getInstance().getTrackAdapter();
        if (adapter != null) {
            adapter.onPageStop(pageId, pageKey);
        }
    }

    public static void trackClick(String pageId, String pageKey, String buttonId) {
        TrackAdapter adapter = EPassportSDK.getInstance().getTrackAdapter();
        if (adapter != null) {
            adapter.onClick(pageId, pageKey, buttonId);
        }
    }
}
