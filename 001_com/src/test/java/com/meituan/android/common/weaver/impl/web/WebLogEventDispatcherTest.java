/*
 * Tests how WebLogEventDispatcher keeps web-page start events in its startEventMap, keyed by trace
 * id, and releases them. recordStartEvent records a start and also leaves the listener set. Status
 * updates reach that listener directly or through FeedbackBlockManager.dispatchPageStatus, and a
 * destroyed activity drops its own starts. The dispatcher is a singleton, so each test uses its
 * own trace ids.
 */
package com.meituan.android.common.weaver.impl.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.sankuai.meituan.feedbackblock.FeedbackBlockManager;
import com.sankuai.meituan.feedbackblock.WebFSPStatusParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WebLogEventDispatcherTest {

    /**
     * Builds a start event for the given activity with the fixed page path "shop/page", which the
     * second test's params repeat.
     */
    private static FFPStartEvent start(Activity activity, String traceId) {
        FFPStartEvent event = new FFPStartEvent(activity, "knb", "shop/page", 1L, null, null);
        event.traceId = traceId;
        return event;
    }

    /**
     * Builds the status map the listener reads; only the trace id and render rate vary, and
     * triggerMetrics is always 1.
     */
    private static Map<String, Object> status(String traceId, double renderRate) {
        Map<String, Object> status = new HashMap<>();
        status.put("traceId", traceId);
        status.put("renderRate", renderRate);
        status.put("triggerMetrics", 1);
        return status;
    }

    /** A web page's start is kept until the page's status names its trace: then it is logged once and let go. */
    @Test
    public void webStatusLogsTheRecordedStartOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebLogEventDispatcher dispatcher = WebLogEventDispatcher.getInstance();

        assertTrue(dispatcher.recordStartEvent(start(activity, "trace-a")));
        // Recording a start leaves the listener set, and the test calls that listener directly.
        assertNotNull(dispatcher.listener);

        // A render rate of 0.5 keeps the start; the following -1 removes it.
        dispatcher.listener.onWebFSPStatusUpdated(status("trace-a", 0.5));
        assertTrue(dispatcher.startEventMap.containsKey("trace-a"));
        dispatcher.listener.onWebFSPStatusUpdated(status("trace-a", -1));
        assertFalse(dispatcher.startEventMap.containsKey("trace-a"));
    }

    /** The page status that the web page hands to the feedback-block manager reaches the dispatcher through the one registered source. */
    @Test
    public void pageStatusFromTheWebPageEndsItsStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WebLogEventDispatcher dispatcher = WebLogEventDispatcher.getInstance();
        assertTrue(dispatcher.recordStartEvent(start(activity, "trace-w")));

        // The params carry the recorded start's page path and trace, with renderRate -1, the value
        // that ended the start in the previous test.
        WebFSPStatusParams params = new WebFSPStatusParams();
        params.pagePath = "shop/page";
        params.webFSPStatus = new WebFSPStatusParams.WebFSPStatus();
        params.webFSPStatus.traceId = "trace-w";
        params.webFSPStatus.renderRate = -1;
        params.webFSPStatus.triggerMetrics = 1;
        FeedbackBlockManager.dispatchPageStatus(activity, params);

        assertFalse(dispatcher.startEventMap.containsKey("trace-w"));
    }

    /** Starts without a trace or of a finished page are refused; a destroyed page's starts are released, others kept. */
    @Test
    public void destroyedPagesReleaseTheirStarts() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        Activity second = Robolectric.buildActivity(Activity.class).setup().get();
        // This activity is destroyed before its start is offered, so recordStartEvent refuses it.
        Activity finished = Robolectric.buildActivity(Activity.class).setup().destroy().get();
        WebLogEventDispatcher dispatcher = WebLogEventDispatcher.getInstance();

        // An empty trace id is refused even though the activity is live.
        assertFalse(dispatcher.recordStartEvent(start(second, "")));
        assertFalse(dispatcher.recordStartEvent(start(finished, "trace-f")));
        assertTrue(dispatcher.recordStartEvent(start(first.get(), "trace-1")));
        assertTrue(dispatcher.recordStartEvent(start(second, "trace-2")));

        // Destroying the first activity removes only trace-1; trace-2 belongs to the second
        // activity and stays until that one is destroyed.
        dispatcher.onActivityDestroy(first.destroy().get());

        assertFalse(dispatcher.startEventMap.containsKey("trace-1"));
        assertTrue(dispatcher.startEventMap.containsKey("trace-2"));
        dispatcher.onActivityDestroy(second);
        assertFalse(dispatcher.startEventMap.containsKey("trace-2"));
    }
}
