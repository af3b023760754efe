/*
 * Delivers a route to the JS engine once launch parameters are ready. The task reads an
 * AppRouteParam produced earlier in the same task graph, first from LaunchRouteTask and otherwise
 * from PageRouteTask. It injects the launch start time into the app service, then sends onAppRoute
 * through AppStateModule. It also records the page metrics sampling flag, launch timestamps and an
 * engine event, and notifies the page host and any global route listener. The returned future is
 * already settled when execute returns, so nothing waits on other threads.
 */
package com.meituan.msc.modules.apploader.launchtasks;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.aov_task.context.TaskContext;
import com.meituan.msc.common.aov_task.task.BaseTask;
import com.meituan.msc.common.aov_task.task.ITask;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.common.utils.JsonUtils;
import com.meituan.msc.modules.GlobalListeners;
import com.meituan.msc.modules.api.legacy.appstate.AppStateModule;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.container.ContainerLaunchRecorder;
import com.meituan.msc.modules.container.ContainerManager;
import com.meituan.msc.modules.container.PageHost;
import com.meituan.msc.modules.container.launch.LaunchRouteTask;
import com.meituan.msc.modules.engine.AppServiceModule;
import com.meituan.msc.modules.engine.BaseJSEngineServiceModule;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.page.EnginePage;
import com.meituan.msc.modules.page.render.AppRouteParam;
import com.meituan.msc.modules.page.route.PageRouteTask;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msc.util.perf.PerfTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * The engine and container id are fixed at construction. The engine supplies every module used
 * here, and containerId selects which container's launch recorder receives the send timestamp.
 */
public class AppRouteTask extends BaseTask<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EngineContext engine;
    public int containerId;

    static {
        Paladin.record(-2965759642312879847L);
    }

    public AppRouteTask(EngineContext engine, int containerId) {
        super("AppRouteTask");
        Object[] objArr = {engine, Integer.valueOf(containerId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a PatchProxy dispatch is supported for this signature, it handles the call and the
        // body below, including field assignment, is skipped; the same guard opens every method in
        // these files.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6248940)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6248940);
            return;
        }
        this.engine = engine;
        this.containerId = containerId;
    }

    /**
     * Writes the launch start time into the JS service only when the route param is not yet
     * consumed. A type of "reLaunch" picks __appReLaunchStartTime, and any other type, null
     * included, picks __appLaunchStartTime; a start time of 12345 is injected as the string
     * "12345".
     */
    private void injectLaunchTime(boolean consumed, String type, long launchRequestCreateTime) {
        Object[] objArr = {Byte.valueOf(consumed ? (byte) 1 : 0), type, Long.valueOf(launchRequestCreateTime)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14263501)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14263501);
            return;
        }
        BaseJSEngineServiceModule appService = (AppServiceModule) this.engine.getModule(AppServiceModule.class);
        if (appService != null) {
            // A consumed param returns without injecting or logging; only a missing
            // AppServiceModule reaches the log line.
            if (!consumed) {
                appService.injectGlobalField("reLaunch".equals(type) ? "__appReLaunchStartTime" : "__appLaunchStartTime", String.valueOf(launchRequestCreateTime));
                return;
            }
            return;
        }
        MSCLog.info("AppRouteTask", "Cancel_injectGlobalField_When_AppService_Is_Null");
    }

    /**
     * launchMode receives the page id from execute, and the same value is used both for onAppRoute
     * and to look up the EnginePage whose metrics are updated.
     */
    private void sendAppRoute(String url, int launchMode, PageHost pageHost) {
        Object[] objArr = {url, Integer.valueOf(launchMode), pageHost};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11513233)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11513233);
            return;
        }
        AppStateModule appState = this.engine.getModule(AppStateModule.class);
        // Captured before the null check on appState, so the container launch recorder gets a send
        // timestamp even when the route is never sent.
        long perfLaunchSendRouteTooLongTime = System.currentTimeMillis();
        PerfTrace.instant("send_app_route");
        if (appState != null) {
            appState.sendOnAppRoute(url, launchMode);
            // A null URL or one of 4000 or more characters is logged as "too long..." instead of
            // its text.
            MSCLog.info("AppRouteTask", "Real_Send_OnAppRoute", (url == null || url.length() >= 4000) ? "too long..." : url, Integer.valueOf(launchMode));
            ContainerManager containerManager = this.engine.getContainerManager();
            if (containerManager != null) {
                EnginePage page = containerManager.getPage(launchMode);
                if (page != null) {
                    page.getPageMetrics().recordTimestamp("on_app_route", System.currentTimeMillis());
                    // The sampling flag is only injected when metrics are enabled for this page;
                    // otherwise no msi_CMetrics_config field is written.
                    if (page.getPageMetrics().metricsConfig.enabled) {
                        boolean cMetricsSample = page.getPageMetrics().metricsConfig.sampled;
                        if (cMetricsSample) {
                            this.engine.markMetricsSampled(page.getPageMetrics().hashCode());
                        }
                        // The injected flag is 1 when this page is sampled or the engine already
                        // reports a sampled page. Only pages sampled by config are marked on the
                        // engine.
                        if (!cMetricsSample && this.engine.hasMetricsSampled()) {
                            cMetricsSample = true;
                        }
                        MSCLog.info("AppRouteTask", "injectGlobalField", String.format("%s=%s", "msi_CMetrics_config", JsonUtils.of("CMetricsSample", Integer.valueOf(cMetricsSample ? 1 : 0)).toString()));
                        AppServiceModule appService = this.engine.getModule(AppServiceModule.class);
                        if (appService != null) {
                            // The injected value is a JSON object with a single key, for example
                            // {"CMetricsSample":1} when sampled and {"CMetricsSample":0}
                            // otherwise.
                            appService.injectGlobalField("msi_CMetrics_config", JsonUtils.of("CMetricsSample", Integer.valueOf(cMetricsSample ? 1 : 0)).toString());
                        }
                    }
                }
            }
        } else {
            MSCLog.info("AppRouteTask", "Cancel_Send_OnAppRoute_When_AppStateModule_Is_Null", url, Integer.valueOf(launchMode));
        }
        // Everything from here on runs whether or not appState existed: recorder commit, engine
        // event, page host callback and global listener.
        ContainerLaunchRecorder.forContainer(this.containerId).addTimestamp("send_app_route", perfLaunchSendRouteTooLongTime).commit();
        this.engine.getEventRecorder().recordEngineEvent("App_Router", this.engine);
        if (pageHost != null) {
            pageHost.onAppRouteSent();
        }
        if (GlobalListeners.getAppRouteListener() != null) {
            GlobalListeners.getAppRouteListener().onAppRoute(this.engine, url, launchMode);
        }
    }

    @Override
    public CompletableFuture<Void> execute(TaskContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5573039)) {
            return (CompletableFuture) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5573039);
        }
        ITask<?> appRouteParamTask = context.getTask(LaunchRouteTask.class);
        ITask<?> appRouteParamTaskReLaunch = context.getTask(PageRouteTask.class);
        AppRouteParam appRouteParam = null;
        if (appRouteParamTask != null) {
            MSCLog.info("AppRouteTask", "AppRouteTask from launch");
            appRouteParam = context.getTaskResult((LaunchRouteTask) appRouteParamTask);
        } else if (appRouteParamTaskReLaunch != null) {
            MSCLog.info("AppRouteTask", "AppRouteTask from route");
            appRouteParam = context.getTaskResult((PageRouteTask) appRouteParamTaskReLaunch);
        }
        CompletableFuture<Void> result = new CompletableFuture<>();
        if (appRouteParam != null) {
            injectLaunchTime(appRouteParam.isConsumed(), appRouteParam.getOpenType(), appRouteParam.getStartTime());
            sendAppRoute(appRouteParam.getParams(), appRouteParam.getPageId(), appRouteParam.getPageHost());
            result.complete(null);
        } else {
            MSCLog.warn("AppRouteTask", "appRouteParam is null");
            if (MSCHornRollbackConfig.isAppRouteParamCheckRollback()) {
                result.complete(null);
            } else {
                result.completeExceptionally(new AppLoadException(114000, "appRouteParam is null", null));
            }
        }
        return result;
    }
}
