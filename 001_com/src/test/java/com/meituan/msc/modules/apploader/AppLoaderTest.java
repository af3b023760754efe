/*
 * Starts the MSC container and checks that its page reaches the JS side through the AppLoader's
 * task graph, then that a launch with no meta info fails cleanly. The first test finds the engine
 * the activity registered in RuntimeRegistry by app id, waits on the loader's TaskManager, and
 * reads what the modules and recorders kept. The second builds an EngineContext and an AppLoader
 * directly, sets no meta info, and expects the future from launchPage to fail.
 */
package com.meituan.msc.modules.apploader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.meituan.msc.common.aov_task.TaskManager;
import com.meituan.msc.modules.api.legacy.appstate.AppStateModule;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.apploader.launchtasks.FetchMetaInfoTask;
import com.meituan.msc.modules.container.ContainerLaunchRecorder;
import com.meituan.msc.modules.container.MSCActivity;
import com.meituan.msc.modules.engine.AppServiceModule;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.RuntimeRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/** The MSC container's start launches its page through the app loader's task graph. */
@RunWith(RobolectricTestRunner.class)
public class AppLoaderTest {

    @Test
    public void theContainerLaunchesItsPageThroughTheLaunchTasks() throws Exception {
        Intent intent = new Intent().putExtra("appId", "launch_app").putExtra("targetPath", "/pages/index/index?from=home");
        MSCActivity activity = Robolectric.buildActivity(MSCActivity.class, intent).setup().get();
        EngineContext engine = null;
        // The engine is looked up by app id because the activity creates and registers it during
        // setup.
        for (EngineContext running : RuntimeRegistry.getAllRuntimes()) {
            if ("launch_app".equals(running.getAppId())) {
                engine = running;
            }
        }
        AppLoader loader = engine.getService(AppLoader.class);

        // get rethrows any task failure as an ExecutionException, so a failed launch fails this
        // test, and the 5-second limit bounds the wait.
        loader.getTaskManager().execute().get(5, TimeUnit.SECONDS);

        assertEquals(TaskManager.STAGE_DONE, loader.getTaskManager().getStage());
        assertFalse(loader.getTaskManager().isPausedByLaunch());
        // The first event sent is "onAppRoute", then the container's page id, then the full target
        // path with its query.
        assertEquals("onAppRoute " + activity.container.getPageId() + " /pages/index/index?from=home",
                engine.getModule(AppStateModule.class).getSentEvents().get(0));
        AppServiceModule service = engine.getModule(AppServiceModule.class);
        // The launch is expected to set these globals on the service: the start time, system info
        // that carries the app id, and the config value "{};1".
        assertNotNull(service.getGlobalField("__appLaunchStartTime"));
        assertTrue(service.getGlobalField("__mmpSystemInfo").contains("\"appId\":\"launch_app\""));
        assertEquals("{};1", service.getGlobalField("__mmpHornConfig"));
        // The main package is the first one injected, and the first published JS event starts with
        // "buzInjected main".
        assertEquals("main", service.getInjectedPackages().get(0));
        assertTrue(engine.getEventRecorder().getEvents().contains("package_load_success"));
        assertTrue(engine.getEventRecorder().getEvents().contains("App_Router"));
        assertTrue(engine.getJSEventDispatcher().getPublishedEvents().get(0).startsWith("buzInjected main"));
        assertTrue(ContainerLaunchRecorder.getTimeline(activity.container.containerId).containsKey("send_app_route"));
    }

    @Test
    public void aLaunchWithoutMetaInfoFailsAndSendsNoRoute() throws Exception {
        EngineContext engine = new EngineContext("no_meta_app");
        engine.setPagePath("/pages/index/index");
        AppLoader loader = new AppLoader(engine);

        try {
            // The future fails with an ExecutionException whose cause is an AppLoadException with
            // FetchMetaInfoTask's no-meta-info code.
            loader.launchPage(1, "/pages/index/index", 2, null).get(5, TimeUnit.SECONDS);
            fail("the launch passed without meta info");
        } catch (ExecutionException e) {
            assertEquals(FetchMetaInfoTask.ERROR_NO_META_INFO, ((AppLoadException) e.getCause()).getErrorCode());
        }
        // The failure leaves the graph failed and stops the tasks after it: no route event is sent
        // and the service is not pre-initialized.
        assertEquals(TaskManager.STAGE_FAILED, loader.getTaskManager().getStage());
        assertTrue(engine.getModule(AppStateModule.class).getSentEvents().isEmpty());
        assertFalse(engine.isServicePreInitialized());
    }
}
