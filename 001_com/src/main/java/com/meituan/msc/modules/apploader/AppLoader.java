package com.meituan.msc.modules.apploader;

import com.meituan.msc.common.aov_task.TaskManager;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.apploader.launchtasks.AppRouteTask;
import com.meituan.msc.modules.apploader.launchtasks.FetchBuzPkgTask;
import com.meituan.msc.modules.apploader.launchtasks.FetchMetaInfoTask;
import com.meituan.msc.modules.apploader.launchtasks.FetchSubBuzPkgTask;
import com.meituan.msc.modules.apploader.launchtasks.InjectBuzPkgTask;
import com.meituan.msc.modules.apploader.launchtasks.InjectHornAndBaseInfoTask;
import com.meituan.msc.modules.apploader.launchtasks.ServiceDeepInjectTask;
import com.meituan.msc.modules.apploader.launchtasks.ServicePreInitTask;
import com.meituan.msc.modules.apploader.launchtasks.StartPageFinishTask;
import com.meituan.msc.modules.apploader.launchtasks.StartPathTask;
import com.meituan.msc.modules.container.PageHost;
import com.meituan.msc.modules.container.launch.LaunchRouteTask;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.page.render.AppRouteParam;

/**
 * An engine's app loader: it launches a container's page through the launch task graph (start path,
 * meta info, settings and base info into the JS service, the page's packages, service pre-init,
 * package injection, the route event, the page's start end), and keeps the graph of its last launch.
 */
public class AppLoader {
    private final EngineContext engine;
    private volatile TaskManager taskManager;

    public AppLoader(EngineContext engine) {
        this.engine = engine;
    }

    /** Runs the launch of the page at targetPath; the future fails with the first step's error. */
    public CompletableFuture<Void> launchPage(int containerId, String targetPath, int pageId, PageHost pageHost) {
        TaskManager graph = new TaskManager("launch");
        StartPathTask startPath = new StartPathTask(engine, targetPath);
        FetchMetaInfoTask metaInfo = new FetchMetaInfoTask(engine);
        InjectHornAndBaseInfoTask baseInfo = new InjectHornAndBaseInfoTask(engine);
        FetchBuzPkgTask buzPackage = new FetchBuzPkgTask(engine, targetPath);
        FetchSubBuzPkgTask subPackage = new FetchSubBuzPkgTask(engine, targetPath);
        ServicePreInitTask preInit = new ServicePreInitTask(engine, Boolean.FALSE, null);
        InjectBuzPkgTask injectPackage = new InjectBuzPkgTask(engine);
        ServiceDeepInjectTask deepInject = new ServiceDeepInjectTask(engine);
        LaunchRouteTask route = new LaunchRouteTask(
                new AppRouteParam(targetPath, pageId, "appLaunch", System.currentTimeMillis(), pageHost));
        AppRouteTask appRoute = new AppRouteTask(engine, containerId);
        graph.addTask(startPath)
                .addTask(metaInfo)
                .addTask(baseInfo)
                .addTask(buzPackage, startPath)
                .addTask(subPackage, buzPackage)
                .addTask(preInit, startPath, metaInfo, baseInfo)
                .addTask(injectPackage, buzPackage, preInit)
                .addTask(deepInject, startPath, injectPackage)
                .addTask(route, startPath)
                .addTask(appRoute, route, deepInject, subPackage)
                .addTask(new StartPageFinishTask(pageId), appRoute);
        taskManager = graph;
        return graph.execute();
    }

    /** The graph of the last launch; null before one. */
    public TaskManager getTaskManager() {
        return taskManager;
    }
}
