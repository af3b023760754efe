/*
 * Checks the three page hooks the page monitor calls: a tag callback that adds a page's tags, a
 * log listener that matches its start event, and a report listener that takes the first-screen
 * report. The report listener sends the end through the engine's PerfReporter and writes lines
 * under the MSCReporter log tag. The first test runs these hooks through a launched activity and
 * shows they are unregistered with it; the others build each hook by hand on a fresh engine with a
 * recording reporter. A hook answers only for its own page, matched by trace id and path.
 */
package com.meituan.msc.modules.page.render;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.ffp.AttachDataCallback;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogEvent;
import com.meituan.android.common.weaver.interfaces.ffp.FFPLogListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPPageInfo;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.msc.modules.api.report.PerfReporter;
import com.meituan.msc.modules.container.MSCPage;
import com.meituan.msc.modules.engine.EngineContext;
import com.priratia.xgfe.android.kmall.msc.MSCActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An MSC page's first-screen tags and report, as the page monitor asks and hands them to its listeners. */
@RunWith(RobolectricTestRunner.class)
public class PageFFPReportListenerTest {

    /** The engine's performance reporter, keeping each first-screen end it is asked to send. */
    private static final class Reporter extends PerfReporter {
        /**
         * One line per end: path, duration, render id, paint record, then the two paint flags.
         */
        final List<String> ends = new ArrayList<>();

        @Override
        public void reportFFPEnd(String pagePath, long startTime, long endTime, String renderId, String ffpRecord,
                                 boolean enablePaintStart, boolean enablePaintEnd) {
            // Duration is end minus start; for example, start 100 and end 200 record 100.
            ends.add(pagePath + " " + (endTime - startTime) + " " + renderId + " " + ffpRecord + " " + enablePaintStart + " " + enablePaintEnd);
        }
    }

    private static FFPReportListener.IReportEvent report(String pageUrl, long start, long end, long ffp,
                                                         Map<String, Object> extraMap) {
        return new FFPReportListener.IReportEvent() {
            @Override public long startTimeInMs() { return start; }
            @Override public long endTimeInMs() { return end; }
            @Override public long ffpInMs() { return ffp; }
            // Only the URL, times, duration and extras vary per test. The other fields are fixed,
            // and details is the d1 the log check looks for.
            @Override public String finishResult() { return "normal"; }
            @Override public String pageType() { return "msc"; }
            @Override public String pageUrl() { return pageUrl; }
            @Override public String activityClass() { return "MSCActivity"; }
            @Override public String details() { return "d1"; }
            @Override public Map<String, Object> extraMap() { return extraMap; }
        };
    }

    private static Map<String, Object> extras(String traceId) {
        Map<String, Object> extra = new HashMap<>();
        extra.put("traceId", traceId);
        extra.put("mscAppId", "ffp_app");
        // The third test expects this value unchanged in the report params.
        extra.put("sg_lcp", 120);
        // purePath has no query, which lets a report for ?id=4 match a listener opened with ?id=3.
        extra.put("purePath", "/pages/a/index");
        return extra;
    }

    private static List<String> logs(String name) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MSCReporter")) {
            // Matching the name plus a space keeps "FFP" from also catching "FFPEnd ..." lines.
            if (item.msg.startsWith(name + " ")) {
                found.add(item.msg);
            }
        }
        return found;
    }

    @Before
    public void clearLog() {
        // Cleared before each test so the log counts below see only this test's lines.
        ShadowLog.clear();
    }

    @Test
    public void theMscPageHandsItsFirstScreenToThePageMonitorsListenersWhileItLives() {
        ActivityController<MSCActivity> controller = Robolectric.buildActivity(
                MSCActivity.class,
                new Intent().putExtra("appId", "ffp_app").putExtra("targetPath", "/pages/a/index?id=3")).setup();
        MSCPage page = controller.get().mscPage;
        // The monitor's events must carry this trace id to reach the page's hooks.
        String traceId = page.getTraceId();

        Map<String, Object> tags = new HashMap<>();
        // Every registered tag callback is asked, as the monitor would; the merged map should hold
        // this page's tags.
        for (AttachDataCallback callback : Weaver.listeners(AttachDataCallback.class)) {
            tags.putAll(callback.attachTags(new FFPPageInfo("/pages/a/index", traceId, 10, 30)));
        }
        assertEquals("ffp_app", tags.get("mscAppId"));
        // A launched container reports false here, while the hand-built callback in the next test
        // leaves the key out.
        assertEquals(false, tags.get("enableRenderCacheStartPageOpt"));

        // the page monitor decides the page's logs, then reports its first screen
        page.getRenderer().rendererConfig.enablePaintStart = true;
        // Start 10 here and end 30 below give the duration of 20 the logs must show.
        FFPStartEvent start = new FFPStartEvent(controller.get(), "msc", "/pages/a/index", 10, null, "webview");
        start.traceId = traceId;
        Weaver.getExtension().ffpLog(new FFPLogEvent(start, 3));
        // Exactly one log listener belongs to this page, and it matched the start event.
        assertEquals(1, pageListeners(page).size());
        assertTrue(pageListeners(page).get(0).startMatched);
        for (FFPReportListener listener : Weaver.listeners(FFPReportListener.class)) {
            // Every registered report listener gets the report, as the monitor would hand it out.
            listener.onFFPReport(report("/pages/a/index?id=3", 10, 30, 20, extras(traceId)));
        }
        assertEquals(1, logs("FFPEnd").size());
        assertTrue(logs("FFPEnd").get(0), logs("FFPEnd").get(0).startsWith("FFPEnd /pages/a/index?id=3 duration=20"));
        List<String> ffp = logs("FFP");
        assertEquals(1, ffp.size());
        assertTrue(ffp.get(0), ffp.get(0).contains("duration=20"));
        assertTrue(ffp.get(0), ffp.get(0).contains("ffpDetails=d1"));
        // After reporting, the page no longer asks to report its first screen.
        assertFalse(page.shouldReportFFP());

        // Destroying the container must unregister every hook that points at this page.
        controller.pause().stop().destroy();
        assertTrue(pageListeners(page).isEmpty());
        for (AttachDataCallback callback : Weaver.listeners(AttachDataCallback.class)) {
            // The cast expects every registered tag callback to be a PageAttachDataCallback.
            assertFalse(((PageAttachDataCallback) callback).pageRef.get() == page);
        }
        for (FFPReportListener listener : Weaver.listeners(FFPReportListener.class)) {
            assertFalse(((PageFFPReportListener) listener).pageRef.get() == page);
        }
    }

    private static List<PageFFPLogListener> pageListeners(MSCPage page) {
        List<PageFFPLogListener> found = new ArrayList<>();
        for (FFPLogListener listener : Weaver.listeners(FFPLogListener.class)) {
            // Other listeners may be registered as well, so only this page's are collected.
            if (listener instanceof PageFFPLogListener && ((PageFFPLogListener) listener).pageRef.get() == page) {
                found.add((PageFFPLogListener) listener);
            }
        }
        return found;
    }

    @Test
    public void tagsAreTheEnginesThenItsExtraTagsAndTheEndIsReportedHereOnlyWhenTheEngineSaysSo() {
        EngineContext engine = new EngineContext("tag_app");
        Reporter reporter = new Reporter();
        // The recording reporter is registered as the engine's PerfReporter, so ends land in its
        // list.
        engine.registerModule(PerfReporter.class, reporter);
        MSCPage page = new MSCPage(engine, false);
        PageRenderer renderer = new PageRenderer(RenderType.WEBVIEW, 7);
        PageAttachDataCallback callback = new PageAttachDataCallback(page, "/pages/t/index", engine, null, renderer);

        // another page's trace: nothing
        assertTrue(callback.attachTags(new FFPPageInfo("/pages/t/index", "other", 0, 0)).isEmpty());

        Map<String, Object> extra = new HashMap<>();
        extra.put("mscAppId", "overridden");
        // Extra tags are applied after the engine's own, so their mscAppId replaces tag_app.
        engine.ffpExtraTags = extra;
        Map<String, Object> tags = callback.attachTags(new FFPPageInfo("/pages/t/index", page.getTraceId(), 100, 200));
        assertEquals("overridden", tags.get("mscAppId"));
        assertEquals("new", tags.get("runtimeSource"));
        assertFalse(tags.containsKey("enableRenderCacheStartPageOpt"));
        // Tags alone report no end while the engine's report-on-tags switch is off.
        assertTrue(reporter.ends.isEmpty());

        // the engine reports on tags: the renderer's marks within the first screen, its view id
        engine.setReportOnAttachTags(true);
        renderer.rendererConfig.enablePaintEnd = true;
        // fcp at 150 lies inside the first screen from 100 to 200; late at 250 does not, and it is
        // left out of the record.
        renderer.rendererConfig.getPaintState().put("fcp", 150L);
        renderer.rendererConfig.getPaintState().put("late", 250L);
        callback.attachTags(new FFPPageInfo("/pages/t/index", page.getTraceId(), 100, 200));
        assertEquals(1, reporter.ends.size());
        // Duration 100, render id 7, record fcp:150, then paint start false and paint end true.
        assertEquals("/pages/t/index 100 7 fcp:150 false true", reporter.ends.get(0));

        // a native renderer has no view id to report
        PageAttachDataCallback nativePage = new PageAttachDataCallback(page, "/pages/t/index", engine, null,
                new PageRenderer(RenderType.NATIVE, 7));
        nativePage.attachTags(new FFPPageInfo("/pages/t/index", page.getTraceId(), 100, 200));
        // No render id, an empty record (hence the two spaces), and both paint flags false from
        // the fresh renderer.
        assertEquals("/pages/t/index 100 null  false false", reporter.ends.get(1));
    }

    @Test
    public void aReportIsTakenForItsOwnTraceAndPathOnceItCarriesValues() {
        EngineContext engine = new EngineContext("rep_app");
        Reporter reporter = new Reporter();
        engine.registerModule(PerfReporter.class, reporter);
        // Built with true, which the params below show as pageRecreateType 1.
        MSCPage page = new MSCPage(engine, true);
        PageFFPReportListener listener = new PageFFPReportListener(page, "/pages/a/index?id=3", engine, page.getRenderer());

        // another trace, another path: nothing taken
        listener.onFFPReport(report("/pages/a/index?id=3", 0, 50, 50, extras("other")));
        listener.onFFPReport(report("/pages/b/index", 0, 50, 50, extras(page.getTraceId())));
        assertNull(listener.getReportParams());
        assertTrue(reporter.ends.isEmpty());

        // the same pure path with its trace: taken; no duration: the time since the page started
        Map<String, Object> extra = extras(page.getTraceId());
        // With a duration of 0, pageDuration falls back to the time since the page started, which
        // is at least 0.
        listener.onFFPReport(report("/pages/a/index?id=4", 0, 50, 0, extra));
        Map<String, Object> params = listener.getReportParams();
        // mscAppId comes from the event's extras, not from the engine's rep_app.
        assertEquals("ffp_app", params.get("mscAppId"));
        assertEquals(120, params.get("sg_lcp"));
        assertEquals(1, params.get("pageRecreateType"));
        assertTrue(params.get("pageDuration").toString(), ((Long) params.get("pageDuration")) >= 0);
        // cssParseSource is expected as -1 for this page.
        assertEquals(-1, params.get("cssParseSource"));
        // traceId is used for matching and then left out of the params.
        assertFalse(params.containsKey("traceId"));
        assertEquals(1, reporter.ends.size());
        // the event's own values are not changed by the page's report tags
        assertFalse(extra.containsKey("ffpDetails"));
        // One FFP line, besides the FFPEnd sent to the reporter.
        assertEquals(1, logs("FFP").size());

        // once reported, the end is not sent again
        listener.onFFPReport(report("/pages/a/index?id=3", 0, 50, 40, extras(page.getTraceId())));
        // A later report for the same page still replaces the params, and its duration 40 is kept
        // as a long.
        assertEquals(40L, listener.getReportParams().get("pageDuration"));
        // The end is sent only for the first report taken.
        assertEquals(1, reporter.ends.size());
    }
}
