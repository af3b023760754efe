/*
 * Feeds first-screen log events straight to one page's log listener and checks which events it
 * keeps. An event must belong to the listener's page, by trace id or, when the page has none, by
 * path without its query. A kept event's enable type and start time are stored. With paint start
 * measured, the sample missed and enable type 2, the engine's bridge is told the first screen
 * ended and its info collection is cancelled.
 */
package com.meituan.msc.modules.page.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.msc.modules.apploader.events.LoadError;
import com.meituan.msc.modules.engine.EngineContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

/** A page's first-screen log listener, as the page monitor tells it which logs a page's first screen gets. */
@RunWith(RobolectricTestRunner.class)
public class PageFFPLogListenerTest {

    /** The engine's rendered page, as the engine hands it to its listener. */
    private static final class Page implements PageInstance {
        /**
         * Each stub page gets its own engine, so events dispatched for one page cannot show up in
         * another page's bridge.
         */
        final EngineContext engine = new EngineContext("ffp_app");
        final PageRenderer renderer = new PageRenderer();
        /**
         * Mutable so the test can switch between trace-id matching and path matching.
         */
        String traceId = "trace-1";

        @Override public String getTraceId() { return traceId; }
        @Override public PageRenderer getRenderer() { return renderer; }
        @Override public EngineContext getEngineContext() { return engine; }
        @Override public void handleLoadResult(Context context, LoadError error) { }
        @Override public boolean shouldReportFFP() { return true; }
        @Override public void onAttachTags(FFPPageInfo pageInfo) { }
        @Override public int getPageRecreateType() { return 0; }
        @Override public long getPageStartTime() { return 0; }
        @Override public void reportFFP(long startTime, long endTime, Map<String, Object> tags) { }
    }

    private static FFPLogEvent event(String pageName, String traceId, long start, int enableType) {
        // Only the page name, start time and trace id vary; the other event fields are the same
        // for every event.
        FFPStartEvent startEvent = new FFPStartEvent(null, "msc", pageName, start, null, "webview");
        startEvent.traceId = traceId;
        return new FFPLogEvent(startEvent, enableType);
    }

    @Test
    public void onlyTheEventOfItsOwnPageIsKeptAndAMissedPaintSampleEndsTheMsiCollection() {
        Page page = new Page();
        PageFFPLogListener listener = new PageFFPLogListener(page, "/pages/a/index?x=1", page.engine, page.renderer);

        // Right path but a different trace id: ignored while the page has a trace id.
        listener.onLogStateDetermined(event("/pages/a/index", "trace-other", 100, 3));
        // An event with no start event is ignored rather than failing.
        listener.onLogStateDetermined(new FFPLogEvent(null, 3));
        assertFalse(listener.startMatched);

        // without trace ids the page's path decides
        page.traceId = null;
        // The listener's path carries ?x=1 and the event's does not, yet they still match.
        listener.onLogStateDetermined(event("/pages/a/index", null, 200, 3));
        assertTrue(listener.startMatched);
        assertEquals(3, listener.enableType);
        assertEquals(200, listener.startTime);
        // Enable type 3 on a renderer without paint start dispatches nothing.
        assertTrue(page.engine.msiBridge.getDispatchedEvents().isEmpty());

        // the renderer measures paint start, the event doesn't, and the sample misses this renderer
        page.traceId = "trace-2";
        page.renderer.rendererConfig.enablePaintStart = true;
        page.engine.setPaintSampleRate(0);
        // A listener that already matched still takes a later matching event, so its start time
        // moves from 200 to 300.
        listener.onLogStateDetermined(event("/pages/a/index", "trace-2", 300, 2));
        assertEquals(300, listener.startTime);
        // The end event carries the sample flag as 0, and the info collector is cancelled with it.
        assertEquals("[FFPEnd {\"CMetricsSample\":0}]", page.engine.msiBridge.getDispatchedEvents().toString());
        assertTrue(page.engine.msiBridge.getInfoCollector().isCancelled());

        // sampled, or paint start logged: the collection goes on
        Page sampled = new Page();
        sampled.renderer.rendererConfig.enablePaintStart = true;
        PageFFPLogListener other = new PageFFPLogListener(sampled, "/pages/b", sampled.engine, sampled.renderer);
        // This first event is taken while the engine's sample rate is still at its default.
        other.onLogStateDetermined(event("/pages/b", "trace-1", 10, 2));
        sampled.engine.setPaintSampleRate(0);
        // The rate is 0 now, but with enable type 1 instead of 2 nothing is dispatched.
        other.onLogStateDetermined(event("/pages/b", "trace-1", 20, 1));
        assertTrue(sampled.engine.msiBridge.getDispatchedEvents().isEmpty());
        assertFalse(sampled.engine.msiBridge.getInfoCollector().isCancelled());
    }
}
