/*
 * Runs single MSC launch tasks, or small graphs of them, against one EngineContext. setUp gives
 * the engine a page path with no leading slash, meta info with version 1.2.0, and an "order"
 * sub-package rooted at packages/order, which the package tasks resolve paths against. Each test
 * builds a TaskManager with addTask(task, dependencies...), executes it and waits up to 5 seconds,
 * and failure() unwraps the ExecutionException to the AppLoadException that the failing task
 * threw. The tests cover route parameters, metrics sampling, the pre-init page preload, package
 * lookup and how a failure spreads.
 */
package com.meituan.msc.modules.apploader.launchtasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.meituan.msc.common.aov_task.TaskManager;
import com.meituan.msc.modules.api.legacy.appstate.AppStateModule;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.container.launch.LaunchRouteTask;
import com.meituan.msc.modules.engine.AppServiceModule;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.page.EnginePage;
import com.meituan.msc.modules.page.render.AppRouteParam;
import com.meituan.msc.modules.update.bean.AppMetaInfo;
import com.meituan.msc.modules.update.bean.AppMetaInfoWrapper;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/** The rules of the MSC launch steps, each run in a task graph. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTasksTest {
    private EngineContext engine;

    @Before
    public void setUp() {
        engine = new EngineContext("tasks_app");
        engine.setPagePath("pages/index/index");
        engine.getAppModule().setMetaInfo(new AppMetaInfoWrapper(
                new AppMetaInfo("tasks_app", "Tasks", "1.2.0", "b7", "p9"), null));
        engine.getPackageManagerModule().addSubPackage("order", "packages/order");
    }

    /**
     * Returns the AppLoadException behind a failed run. If the graph succeeds, fail throws, so the
     * null return is never reached.
     */
    private static AppLoadException failure(TaskManager graph) throws Exception {
        try {
            graph.execute().get(5, TimeUnit.SECONDS);
        } catch (ExecutionException e) {
            return (AppLoadException) e.getCause();
        }
        fail("the graph passed");
        return null;
    }

    @Test
    public void theRouteEventNeedsItsRouteParameters() throws Exception {
        // With no LaunchRouteTask in front, AppRouteTask has no route parameters; it fails with
        // 114000 and sends no event.
        TaskManager graph = new TaskManager("launch").addTask(new AppRouteTask(engine, 1));

        assertEquals(114000, failure(graph).getErrorCode());
        assertTrue(engine.getModule(AppStateModule.class).getSentEvents().isEmpty());
    }

    @Test
    public void anUnsampledPageIsNotSampledWhileNoPageOfTheEngineIs() throws Exception {
        // Page 5 has metrics enabled, and the LaunchRouteTask supplies the AppRouteParam for page
        // 5 to the AppRouteTask that depends on it.
        EnginePage page = new EnginePage();
        page.getPageMetrics().metricsConfig.enabled = true;
        engine.getContainerManager().addPage(5, page);
        LaunchRouteTask route = new LaunchRouteTask(new AppRouteParam("{}", 5, "appLaunch", 1L, null));
        new TaskManager("launch").addTask(route).addTask(new AppRouteTask(engine, 1), route)
                .execute().get(5, TimeUnit.SECONDS);

        // Even so, the global is expected to hold CMetricsSample 0.
        assertEquals("{\"CMetricsSample\":0}",
                engine.getModule(AppServiceModule.class).getGlobalField("msi_CMetrics_config"));
    }

    @Test
    public void servicePreInitSendsThePagePreloadOnlyWhenTheAppEnablesIt() throws Exception {
        // Pre-init is left disabled in this first run, so no preload event may be sent.
        StartPathTask startPath = new StartPathTask(engine, "/packages/order/list");
        FetchMetaInfoTask metaInfo = new FetchMetaInfoTask(engine);
        new TaskManager("launch").addTask(startPath).addTask(metaInfo)
                .addTask(new ServicePreInitTask(engine, false, null), startPath, metaInfo)
                .execute().get(5, TimeUnit.SECONDS);
        assertTrue(engine.getModule(AppStateModule.class).getSentEvents().isEmpty());

        // Fresh task instances are built for the second graph; the last test shows that a graph
        // rejects a dependency it does not hold.
        engine.getAppModule().setServicePreInitEnabled(true);
        engine.getAppModule().addTabPage("packages/order/list");
        startPath = new StartPathTask(engine, "/packages/order/list");
        metaInfo = new FetchMetaInfoTask(engine);
        new TaskManager("launch").addTask(startPath).addTask(metaInfo)
                .addTask(new ServicePreInitTask(engine, false, null), startPath, metaInfo)
                .execute().get(5, TimeUnit.SECONDS);

        String sent = engine.getModule(AppStateModule.class).getSentEvents().get(0);
        // The event is "onPagePreload -1" followed by JSON. The path keeps its leading slash while
        // the tab page was added without one, yet isTab is true; the version comes from the meta
        // info.
        assertTrue(sent, sent.startsWith("onPagePreload -1 "));
        JSONObject params = new JSONObject(sent.substring("onPagePreload -1 ".length()));
        assertEquals("/packages/order/list", params.getString("path"));
        assertEquals("webview", params.getString("engineType"));
        assertTrue(params.getBoolean("isTab"));
        assertEquals("1.2.0", params.getString("version"));
        assertEquals("appLaunch", params.getString("openType"));
        assertTrue(engine.isServicePreInitialized());
    }

    @Test
    public void aPageLoadsThePackageThatHoldsIt() throws Exception {
        StartPathTask startPath = new StartPathTask(engine, "/packages/order/detail?id=3");
        FetchBuzPkgTask buzPackage = new FetchBuzPkgTask(engine, "/packages/order/detail?id=3");
        FetchSubBuzPkgTask subPackage = new FetchSubBuzPkgTask(engine, "/packages/order/detail?id=3");
        TaskManager graph = new TaskManager("launch").addTask(startPath).addTask(buzPackage, startPath)
                .addTask(subPackage, buzPackage)
                .addTask(new ServiceDeepInjectTask(engine), startPath, subPackage);

        graph.execute().get(5, TimeUnit.SECONDS);

        // The query "?id=3" is dropped and the path under packages/order resolves to "order" for
        // both package tasks; ServiceDeepInjectTask then injects that package.
        assertEquals("order", graph.getResult(buzPackage));
        assertEquals("order", graph.getResult(subPackage));
        assertEquals("order", engine.getModule(AppServiceModule.class).getInjectedPackages().get(0));

        // A null path falls back to the engine's page path "pages/index/index", which lies in the
        // "main" package.
        StartPathTask rootPath = new StartPathTask(engine, null);
        FetchBuzPkgTask mainPackage = new FetchBuzPkgTask(engine, null);
        TaskManager rootGraph = new TaskManager("launch").addTask(rootPath).addTask(mainPackage, rootPath);
        rootGraph.execute().get(5, TimeUnit.SECONDS);
        assertEquals("pages/index/index", rootGraph.getResult(rootPath));
        assertEquals("main", rootGraph.getResult(mainPackage));
    }

    @Test
    public void aSubPackageWithoutItsBusinessPackageFailsAndStopsWhatWaitsForIt() throws Exception {
        FetchSubBuzPkgTask subPackage = new FetchSubBuzPkgTask(engine, "/packages/order/list");
        TaskManager graph = new TaskManager("launch").addTask(subPackage)
                .addTask(new InjectBuzPkgTask(engine), subPackage);

        // With no FetchBuzPkgTask before it, the sub-package task fails with ERROR_NO_PACKAGE, and
        // the inject task waiting on it never runs, so nothing is injected.
        assertEquals(BaseFetchPkgTask.ERROR_NO_PACKAGE, failure(graph).getErrorCode());
        assertEquals(TaskManager.STAGE_FAILED, graph.getStage());
        assertFalse(graph.isExecuting());
        assertTrue(engine.getModule(AppServiceModule.class).getInjectedPackages().isEmpty());
        try {
            // addTask throws IllegalArgumentException when a dependency was not added to that same
            // graph.
            new TaskManager("launch").addTask(new InjectBuzPkgTask(engine), subPackage);
            fail("a step waited for one outside its graph");
        } catch (IllegalArgumentException expected) {
        }
    }
}
