/*
 * Takes blank-screen snapshots through a SnapshotReporter under tags whiteScreenOn5s and
 * whiteScreenOnLeave. The event-based methods take the page from a PageViewEvent's FFPStartEvent,
 * apply remote whiteScreenSnapshot sampling by page name, find the content view and store the
 * returned id on the event. The V2 methods take the page name, activity and view directly and skip
 * sampling. The id is the current time in milliseconds as a string.
 */
package com.sankuai.meituan.feedbackblock;

import android.app.Activity;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.view.View;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.android.paladin.b;
import com.sankuai.meituan.feedbackblock.snapshot.SnapshotReporter;

public class WhiteScreenMonitor {
    private final SnapshotReporter snapshotRecorder;

    static {
        b.c(-6216619932391798158L);
    }

    WhiteScreenMonitor(@NonNull SnapshotReporter snapshotRecorder) {
        this.snapshotRecorder = snapshotRecorder;
    }

    /**
     * For the "msc" tech stack with a rootView, that view is used. Otherwise the activity's
     * android.R.id.content frame is used, or null without an activity. Example: techStack "msc"
     * with a null rootView falls back to the activity.
     */
    private View findContentView(FFPStartEvent startEvent) {
        if ("msc".equals(startEvent.techStack) && startEvent.rootView != null) {
            return startEvent.rootView;
        }

        if (startEvent.activity == null) {
            return null;
        }

        return startEvent.activity.findViewById(android.R.id.content);
    }

    /**
     * @return snapshot id
     */
    private String captureBlank(@NonNull String checkPoint, @NonNull PageViewEvent viewEvent) {
        // Returns null, after only logging, when startEvent is null, the page isn't sampled, or
        // the activity or content view is missing.
        FFPStartEvent startEvent = viewEvent.ffpStartEvent;
        String pageName;
        if (startEvent != null) {
            if (FeedbackBlockManager.remoteConfig.whiteScreenSnapshot.isSampled(startEvent.pageName)) {
                View contentView = findContentView(startEvent);
                Activity activity = startEvent.activity;

                if (activity != null && contentView != null) {
                    pageName = startEvent.pageName;
                    return captureSnapshot(checkPoint, pageName, activity, contentView);
                }

                XLog.df("FeedbackBlock", "onBlank: illegal param, activity:%s, blankView:%s",
                        activity, contentView);

            } else {
                XLog.df("FeedbackBlock", "onBlank: page:%s not hit sample, return", startEvent.pageName);
            }
        } else {
            XLog.d("FeedbackBlock", "onBlank: startEvent is null, return");
        }

        return null;
    }

    private String captureSnapshot(@NonNull String tag, @NonNull String pageName,
                                   @NonNull Activity activity, @NonNull View contentView) {
        // Example: a capture at 1234567890123 ms gets id "1234567890123". Two captures in the same
        // millisecond share an id. The id is returned whatever the reporter does.
        String snapshotId = String.valueOf(System.currentTimeMillis());
        snapshotRecorder.captureSnapshot(tag, pageName, snapshotId, activity, contentView);
        return snapshotId;
    }

    @MainThread
    void onWhiteScreenOn5s(@NonNull PageViewEvent viewEvent) {
        // A failed capture writes null, replacing any earlier id on the event.
        viewEvent.snapshotIdOn5s = captureBlank("whiteScreenOn5s", viewEvent);
    }

    @MainThread
    public String captureOn5sV2(@NonNull String pageName,
                                @NonNull Activity activity, @NonNull View contentView) {
        return captureSnapshot("whiteScreenOn5sV2", pageName, activity, contentView);
    }

    @MainThread
    void onWhiteScreenOnLeave(@NonNull PageViewEvent viewEvent) {
        // Same as the 5s check, but stores the id in snapshotIdOnLeave.
        viewEvent.snapshotIdOnLeave = captureBlank("whiteScreenOnLeave", viewEvent);
    }

    @MainThread
    public String captureOnLeaveV2(@NonNull String pageName,
                                   @NonNull Activity activity, @NonNull View contentView) {
        return captureSnapshot("whiteScreenOnLeaveV2", pageName, activity, contentView);
    }

}
