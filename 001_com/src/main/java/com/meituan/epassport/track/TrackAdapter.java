package com.meituan.epassport.track;

/**
 * The app's analytics, set with EPassportSDK.setTrackAdapter: page views and clicks of the
 * sign-in screens.
 */
public interface TrackAdapter {
    void onPageStart(String pageId, String pageKey);

    void onPageStop(String pageId, String pageKey);

    void onClick(String pageId, String pageKey, String buttonId);
}
