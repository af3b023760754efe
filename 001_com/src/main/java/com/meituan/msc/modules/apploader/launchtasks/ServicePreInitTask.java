/*
 * Sends an onPagePreload message for the launch start page to the JS service ahead of the real
 * route. The work runs on a background executor and can be switched off unless forced by a
 * rollback config. It takes the start path from StartPathTask, or the package root path when that
 * is empty. It takes app metadata from FetchMetaInfoTask and builds a JSON parameter map. On the
 * path that sends the message, the engine is marked as service pre-initialized. Each early return
 * inside run completes the future with null, so a skipped preload never fails the launch.
 */
package com.meituan.msc.modules.apploader.launchtasks;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.aov_task.context.TaskContext;
import com.meituan.msc.common.aov_task.task.BaseTask;
import com.meituan.msc.common.aov_task.task.ITask;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.common.utils.JsonUtils;
import com.meituan.msc.modules.api.legacy.appstate.AppStateModule;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.MSCHornRollbackConfig;
import com.meituan.msc.modules.page.render.RenderType;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msc.util.perf.PerfTrace;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.HashMap;
import java.util.Map;

public class ServicePreInitTask extends BaseTask<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public EngineContext engine;
    public String preloadScene;
    public Boolean preloadEnabled;

    static {
        Paladin.record(540318532299177516L);
    }

    public ServicePreInitTask(@NonNull EngineContext engine, Boolean preloadEnabled, String preloadScene) {
        super("ServicePreInitTask");
        Object[] objArr = {engine, preloadEnabled, preloadScene};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14196031)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14196031);
            return;
        }
        this.engine = engine;
        this.preloadScene = preloadScene;
        this.preloadEnabled = preloadEnabled;
    }

    @Override
    public CompletableFuture<Void> execute(final TaskContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2862162)) {
            return (CompletableFuture) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2862162);
        }
        final CompletableFuture<Void> future = new CompletableFuture<>();
        // A fresh single-thread executor is created per execution, and execute returns the future
        // before run has started.
        Jarvis.newSingleThreadExecutor("MSC-Launch-ServicePreInit").submit(new Runnable() {

            @Override
            public void run() {
                // Preload runs if either the rollback config forces it or the app config enables
                // it; only when both are off does it return at once.
                if (!MSCHornRollbackConfig.isServicePreInitForced() && !ServicePreInitTask.this.engine.getAppConfigModule().isServicePreInitEnabled()) {
                    future.complete(null);
                    return;
                }
                PerfTrace.begin("ServicePreInitTask");
                RenderType webviewForPreinit = RenderType.WEBVIEW;
                ITask pathTask = context.getTask(StartPathTask.class);
                // A missing StartPathTask gives "", and an empty or null result falls back to the
                // package root path. Render type and tab status are then both looked up for that
                // final path.
                String startPath = pathTask != null ? (String) context.getTaskResult((StartPathTask) pathTask) : "";
                if (TextUtils.isEmpty(startPath)) {
                    startPath = ServicePreInitTask.this.engine.getPackageManagerModule().getRootPath();
                }
                RenderType preinitRenderType = ServicePreInitTask.this.engine.getPackageManagerModule().getRenderType(startPath);
                ITask metaTask = context.getTask(FetchMetaInfoTask.class);
                if (metaTask == null) {
                    MSCLog.info("ServicePreInitTask", "fetchMetaInfoTask is null");
                    future.complete(null);
                    return;
                }
                com.meituan.msc.modules.update.bean.AppMetaInfo bizMeta = (com.meituan.msc.modules.update.bean.AppMetaInfo) context.getTaskResult((FetchMetaInfoTask) metaTask);
                AppStateModule appState = ServicePreInitTask.this.engine.getModule(AppStateModule.class);
                if (bizMeta == null || appState == null) {
                    MSCLog.info("ServicePreInitTask", "appMetaInfo or appStateModule is null");
                    future.complete(null);
                    return;
                }
                Map<String, Object> params = new HashMap<>();
                params.put("path", startPath);
                // Only RenderType.WEBVIEW reports "webview"; every other render type is sent as
                // "native".
                params.put("engineType", preinitRenderType == webviewForPreinit ? "webview" : "native");
                params.put("isTab", Boolean.valueOf(ServicePreInitTask.this.engine.getAppConfigModule().isTabPage(startPath)));
                params.put("appId", bizMeta.getAppId());
                // Behind this AB switch, the preload scene is added to the params, and an engine
                // preloadType of "bizPreload" is rewritten to "pagePreload". Any other preloadType
                // is left as is.
                if (com.meituan.msc.common.abtest.ABTestConfig.isPreloadSceneReportEnabled()) {
                    params.put("preloadScene", ServicePreInitTask.this.preloadScene);
                    if ("bizPreload".equals(ServicePreInitTask.this.engine.preloadType)) {
                        ServicePreInitTask.this.engine.preloadType = "pagePreload";
                    }
                }
                params.put("appName", bizMeta.getAppName());
                params.put("version", bizMeta.getVersion());
                params.put("buildId", bizMeta.getBuildId());
                params.put("publishId", bizMeta.getPublishId());
                params.put("openType", "appLaunch");
                // The parameter map is serialized to a JSON string. The message is sent with -1 as
                // the second argument.
                appState.sendOnPagePreload(JsonUtils.fromMap(params).toString(), -1);
                // The pre-initialized flag is set only after the message is sent; every early exit
                // leaves it unchanged.
                ServicePreInitTask.this.engine.setServicePreInitialized(true);
                if (!MSCHornRollbackConfig.isPagePreloadLogDisabled()) {
                    MSCLog.info("ServicePreInitTask", "AppListener-onPagePreload sent");
                }
                PerfTrace.end("ServicePreInitTask");
                future.complete(null);
            }
        });
        return future;
    }
}
