package com.meituan.android.fmp.bean;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * One page's FMP measurements, from the page's start until it is reported; reset() makes it ready
 * for the next page.
 */
public class PageMetrics {
    public String page;
    public String networkType;
    public String pageType;
    public String urlScheme;
    public String terminateType;
    public float fmpTime;
    public long fmpStartTime;
    public float fsTime;
    public float fmpNodeCount;
    public float interactionTime;
    public float interactionNodeCount;
    public String reachFmpStage;
    public String unsupportedViewClasses;
    public String historyRoutes = "";
    public float verificationValue;
    public boolean sampled = true;
    public boolean verified;
    public Map<String, String> customTags = new HashMap<>();
    public ActivityTags activityTags = new ActivityTags();

    public boolean isSampled() {
        return sampled;
    }

    public boolean isVerified() {
        return verified;
    }

    /** Clears the page's values; the route history runs on across pages. */
    public void reset() {
        page = null;
        networkType = null;
        pageType = null;
        urlScheme = null;
        terminateType = null;
        fmpTime = 0;
        fmpStartTime = 0;
        fsTime = 0;
        fmpNodeCount = 0;
        interactionTime = 0;
        interactionNodeCount = 0;
        reachFmpStage = null;
        unsupportedViewClasses = null;
        verificationValue = 0;
        verified = false;
        customTags.clear();
        activityTags.tags.clear();
        activityTags.activityRefs.clear();
    }

    /** Tags that hold only while the activity that set them is on top. */
    public static class ActivityTags {
        public Map<String, String> tags = new HashMap<>();
        public Map<String, WeakReference<Activity>> activityRefs = new HashMap<>();
    }
}
