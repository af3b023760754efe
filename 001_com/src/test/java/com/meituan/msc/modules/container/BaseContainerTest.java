/*
 * Drives MSC containers through Robolectric activity lifecycles and checks the per-app
 * ContainerPageStack, container ids, intent parameters and page-load reports. Reports are read
 * back from the log under the tag MSCReporter, so clearLog empties ShadowLog before each test, and
 * reports() keeps only messages that begin with the metric name and a space. The first test
 * follows one container through resume, pause, stop, restart, a render error and destroy, counting
 * the stack's listeners at each step. The others cover recreation, a second page, a direct attach,
 * ids from saved state and the preconditions of a load report.
 */
package com.meituan.msc.modules.container;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.msc.modules.engine.EngineContext;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The MSC container that the app's mini-program page starts: its page stack, id, life and load reports. */
@RunWith(RobolectricTestRunner.class)
public class BaseContainerTest {

    @Before
    public void clearLog() {
        ShadowLog.clear();
    }

    /**
     * The container reads the app id and the start page from these two extras.
     */
    private static Intent page(String appId, String path) {
        return new Intent().putExtra("appId", appId).putExtra("targetPath", path);
    }

    /**
     * The trailing space in the match keeps metrics that only share a prefix with the name out of
     * the result.
     */
    private static List<String> reports(String name) {
        List<String> found = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MSCReporter")) {
            if (item.msg.startsWith(name + " ")) {
                found.add(item.msg);
            }
        }
        return found;
    }

    @Test
    public void theAppsMiniProgramPageRunsItsContainerThroughItsLife() {
        // Uses the MSCActivity from the app's package, not the one in this module.
        ActivityController<com.priratia.xgfe.android.kmall.msc.MSCActivity> controller = Robolectric.buildActivity(
                com.priratia.xgfe.android.kmall.msc.MSCActivity.class, page("life_app", "/pages/a/index")).setup();
        MSCContainer container = controller.get().container;
        ContainerPageStack stack = ContainerPageStack.of("life_app");

        assertSame(container, stack.getTopHost());
        assertSame(controller.get(), container.getActivity());
        assertTrue(container.isResumed());
        assertTrue(container.isFirstPage());
        // resumed: heard as a page listener and as an enabled listener
        assertEquals(2, stack.getListeners().size());
        // A first page that loads cleanly gives exactly one report, with errorCode 0 and
        // isFirstPage=true.
        List<String> loads = reports("msc.page.load.success.rate");
        assertEquals(1, loads.size());
        assertTrue(loads.get(0), loads.get(0).contains("mscAppId=life_app"));
        assertTrue(loads.get(0), loads.get(0).contains("errorCode=0"));
        assertTrue(loads.get(0), loads.get(0).contains("isFirstPage=true"));

        // Pausing drops one of the two listeners; after stop none are enabled, and start plus
        // resume bring both back.
        controller.pause();
        assertTrue(container.isPaused());
        assertEquals(1, stack.getListeners().size());
        controller.stop();
        // hidden: still registered, but switched off
        assertTrue(stack.getListeners().isEmpty());
        controller.start().resume();
        assertEquals(2, stack.getListeners().size());

        // A render error adds a second load report that carries its code and message.
        controller.get().onRenderError("render failed", 3001, null);
        List<String> failed = reports("msc.page.load.success.rate");
        assertEquals(2, failed.size());
        assertTrue(failed.get(1), failed.get(1).contains("errorCode=3001"));
        assertTrue(failed.get(1), failed.get(1).contains("errorMessage=render failed"));

        // the engine's JS runtime is the service's WebView: it ends with the page
        assertEquals("WebView", controller.get().jsRuntime.getName());
        assertFalse(controller.get().jsRuntime.isDestroyed());
        // Destroying the activity destroys the runtime, and the direct destroy call after that is
        // expected not to throw. The stack ends up empty and the container is no longer alive.
        controller.pause().stop().destroy();
        assertTrue(controller.get().jsRuntime.isDestroyed());
        controller.get().jsRuntime.destroy();
        assertTrue(stack.isEmpty());
        assertTrue(stack.getListeners().isEmpty());
        assertFalse(container.isAlive());
    }

    @Test
    public void aRecreatedContainerKeepsItsIdAndASecondPageIsNotTheFirst() {
        ActivityController<MSCActivity> first = Robolectric.buildActivity(MSCActivity.class,
                page("stack_app", "/pages/home/index")).setup();
        int id = first.get().container.containerId;
        // Recreation restores the container id from saved state, marks the stack as recreated, and
        // adds a second load report with sourceFrom=reload.
        first.recreate();
        assertEquals(id, first.get().container.containerId);
        assertTrue(first.get().container.getPageStack().isRecreated());
        List<String> loads = reports("msc.page.load.success.rate");
        assertEquals(2, loads.size());
        assertTrue(loads.get(1), loads.get(1).contains("sourceFrom=reload"));

        // A second page of the same app gets a new id, is not the first page, and becomes the top;
        // its report has isFirstPage=false and no sourceFrom. Once it is destroyed, the first
        // container is on top again.
        ActivityController<MSCActivity> second = Robolectric.buildActivity(MSCActivity.class,
                page("stack_app", "/pages/detail/index?id=7")).setup();
        MSCContainer top = second.get().container;
        assertNotEquals(id, top.containerId);
        assertFalse(top.isFirstPage());
        assertSame(top, ContainerPageStack.of("stack_app").getTopHost());
        loads = reports("msc.page.load.success.rate");
        assertTrue(loads.get(2), loads.get(2).contains("isFirstPage=false"));
        assertFalse(loads.get(2), loads.get(2).contains("sourceFrom"));
        second.pause().stop().destroy();
        assertSame(first.get().container, ContainerPageStack.of("stack_app").getTopHost());
    }

    @Test
    public void anAttachedContainerHearsItsNavigator() {
        // A container built by hand with a navigator registers exactly one listener on it when it
        // is attached.
        MSCContainer container = new MSCContainer();
        ContainerPageStack stack = new ContainerPageStack("attach_app");
        container.setNavigator(stack);
        container.notifyAttached();
        assertEquals(1, stack.getListeners().size());
    }

    @Test
    public void theContainerIdComesFromTheSavedStateOrIsNew() {
        MSCContainer container = new MSCContainer();
        Bundle saved = new Bundle();
        saved.putInt("containerId", 42);
        // The id is read from the "containerId" key and saveContainerId writes it back under the
        // same key; Bundle.getInt returns 0 for a missing key.
        container.onCreateContainer(saved);
        assertEquals(42, container.containerId);
        Bundle out = new Bundle();
        container.saveContainerId(out);
        assertEquals(42, out.getInt("containerId"));
        // a saved state without the key restores 0
        container.onCreateContainer(new Bundle());
        assertEquals(0, container.containerId);
    }

    @Test
    public void intentParametersComeFromExtrasOrTheLinkQuery() {
        // The extra "from=push" wins over "from=link" in the link query, while "shop" comes only
        // from the query. getPagePath returns the whole link, and the page params take "from" from
        // the link query.
        Intent intent = page("param_app", "/pages/a/index").putExtra("from", "push")
                .setData(Uri.parse("mallapp://mall.example/msc?from=link&shop=9"));
        ActivityController<MSCActivity> controller = Robolectric.buildActivity(MSCActivity.class, intent).setup();
        MSCContainer container = controller.get().container;
        assertEquals("push", container.getIntentParam("from"));
        assertEquals("9", container.getIntentParam("shop"));
        assertNull(container.getIntentParam("missing"));
        assertEquals("mallapp://mall.example/msc?from=link&shop=9", container.getPagePath());
        assertEquals("link", container.getPageParams().get("from"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aLoadReportNeedsAnEngineAndAPagePath() {
        // Only create runs, and the log is cleared after it, so any report below comes from the
        // calls made here.
        ActivityController<MSCActivity> controller = Robolectric.buildActivity(MSCActivity.class,
                page("report_app", "/pages/a/index")).create();
        MSCContainer container = controller.get().container;
        ShadowLog.clear();
        EngineContext engine = new EngineContext("report_app");
        PageLoadReporter reporter = PageLoadReporter.create(container, engine, true, null, false);
        // No report is sent with a null engine, or with an engine that has no page path set.
        reporter.reportPageLoad(null, null, true, 1, null);
        reporter.reportPageLoad(null, engine, true, 1, null);
        assertTrue(reports("msc.page.load.success.rate").isEmpty());

        engine.setPagePath("/pages/a/index");
        // Once a page path is set, the reload reporter sends one report with sourceFrom=reload and
        // the container id. It is expected to hold the container only through containerRef, with
        // the container field left null.
        PageLoadReporter reload = PageLoadReporter.create(container, engine, false, "/pages/a/index", true);
        reload.reportPageLoad(null, engine, false, 1, null);
        List<String> sent = reports("msc.page.load.success.rate");
        assertEquals(1, sent.size());
        assertTrue(sent.get(0), sent.get(0).contains("sourceFrom=reload"));
        assertTrue(sent.get(0), sent.get(0).contains("containerId=" + container.containerId));
        assertNotNull(reload.containerRef);
        assertNull(reload.container);
    }
}
