package com.meituan.metrics.laggy.respond.model;

import android.app.Activity;
import android.text.TextUtils;

import com.meituan.metrics.Named;
import com.meituan.metrics.TechStackProvider;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * One response of a page: when it started (uptime ms), how long it took, the page it belongs to and
 * the tags and details that go out with its report.
 */
public class ResponseEvent {
    public long startTime;
    public long responseTime = -1;
    public long costMs = -1;
    public String pageName;
    public String pageNickname;
    public String pageBundle;
    public String techStack;
    public String renderType;
    public String type;
    public String gatherSource;
    public WeakReference<Activity> activityRef;
    public WeakReference<Object> pageRef;
    /** Custom events come from the page itself; triggerMetrics 2 keeps them out of the report. */
    public boolean customEvent;
    public int triggerMetrics;
    /** The sampling rate the event was kept at, as its host sets it. */
    public double sr;
    /** Extra tags as a JSON object text. */
    public String extraInfo;
    public Map<String, Object> knbTags;
    public Map<String, Object> tags;
    public Map<String, Object> details;

    public ResponseEvent(long startTime, String pageName, String techStack, Activity activity, Object page,
                         String type, String gatherSource) {
        this.startTime = startTime;
        this.pageName = pageName;
        this.pageNickname = pageName;
        this.techStack = techStack;
        this.activityRef = new WeakReference<>(activity);
        this.pageRef = new WeakReference<>(page);
        this.type = type;
        this.gatherSource = gatherSource;
    }

    /** A response is reported once it has a start, a measured time and a page. */
    public boolean isValid() {
        return startTime > 0 && responseTime >= 0 && !TextUtils.isEmpty(pageName);
    }

    public long getValue() {
        return responseTime;
    }

    /**
     * The same response under the business page that the activity hosts (its name and tech stack),
     * or null when the activity names none.
     */
    public ResponseEvent toBizPageEvent(Activity activity) {
        String name = activity instanceof Named ? ((Named) activity).getName() : null;
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String stack = activity instanceof TechStackProvider ? ((TechStackProvider) activity).getTechStack() : techStack;
        ResponseEvent biz = new ResponseEvent(startTime, name, stack, activity, pageRef.get(), type, gatherSource);
        biz.responseTime = responseTime;
        biz.costMs = costMs;
        biz.pageBundle = pageBundle;
        biz.renderType = renderType;
        biz.customEvent = customEvent;
        biz.triggerMetrics = triggerMetrics;
        biz.sr = sr;
        biz.extraInfo = extraInfo;
        biz.knbTags = knbTags;
        biz.tags = tags;
        return biz;
    }

    @Override
    public String toString() {
        return "ResponseEvent{pageName=" + pageName + ", techStack=" + techStack + ", responseTime=" + responseTime + "}";
    }
}
