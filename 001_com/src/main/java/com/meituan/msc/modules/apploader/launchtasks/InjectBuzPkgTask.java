/*
 * Injects the business package into the JS engine as one launch step and reports completion
 * through a CompletableFuture. executeTaskAsync builds one runnable that first publishes
 * background-fetch globals when enabled, then the app metadata config via injectMetaInfoConfig,
 * and finally asks PackageLoadModule to inject the package named by the FetchBuzPkgTask result;
 * the loader callback completes or fails the future. Two A/B switches and the service engine's
 * initialization state decide whether that runnable runs on a background executor or on the
 * calling thread. All engine access goes through the engine field set in the constructor.
 */
package com.meituan.msc.modules.apploader.launchtasks;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.mercury.msc.adaptor.bean.MSCAppMetaInfo;
import com.meituan.msc.common.abtest.ABTestConfig;
import com.meituan.msc.common.aov_task.context.TaskExecuteContext;
import com.meituan.msc.common.aov_task.task.AsyncTask;
import com.meituan.msc.common.executor.TaskExecutors;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.jse.bridge.ConversionUtil;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.JSEngineServiceModule;
import com.meituan.msc.modules.engine.requestPrefetch.PrefetchUtils;
import com.meituan.msc.modules.page.render.webview.MSCWebViewRenderer;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msc.modules.service.ServiceEngine;
import com.meituan.msc.modules.update.PackageInjectCallback;
import com.meituan.msc.modules.update.PackageLoadModule;
import com.meituan.msc.modules.update.bean.AppMetaInfoWrapper;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注入业务包
 */
public class InjectBuzPkgTask extends AsyncTask<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Engine whose modules supply metadata, the JS injection service and the package loader.
     */
    public EngineContext engine;

    static {
        com.meituan.android.paladin.b.c(900483391167640101L);
    }

    public InjectBuzPkgTask(@NonNull EngineContext engine) {
        super("InjectBuzPkgTask");
        Object[] objArr = {engine};
        ChangeQuickRedirect changeQuickRedirect = InjectBuzPkgTask.changeQuickRedirect;
        // When a patch handles construction, the early return skips the assignment below, leaving
        // engine unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8886590)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8886590);
            return;
        }
        this.engine = engine;
    }

    /**
     * 注入小程序元数据配置项
     */
    private void injectMetaInfoConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InjectBuzPkgTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11418197)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11418197);
            return;
        }
        // Missing metadata and a missing advance build config are both logged and skipped, so
        // APP_METADATA is defined only when the app's meta info carries an advance build config.
        AppMetaInfoWrapper metaInfo = engine.getAppModule().getMetaInfo();
        if (metaInfo == null) {
            MSCLog.info("InjectBuzPkgTask", "injectMetaInfoConfig metaInfo is null");
            return;
        }

        MSCAppMetaInfo.AdvanceBuildConfig advanceBuildConfig = metaInfo.getAdvanceBuildConfig();
        if (advanceBuildConfig == null) {
            MSCLog.info("InjectBuzPkgTask", "injectMetaInfoConfig advanceBuildConfig is null");
            return;
        }

        // The advance build config is wrapped in MSCWebViewRenderer.MetaInfoConfig and serialized
        // to a JSON string that becomes the value of the APP_METADATA global.
        String metaInfoConfig = ConversionUtil.toJsonString(new MSCWebViewRenderer.MetaInfoConfig(advanceBuildConfig));
        engine.getModule(JSEngineServiceModule.class).injectGlobalField("APP_METADATA", metaInfoConfig);
    }

    @Override
    public CompletableFuture<Void> executeTaskAsync(final TaskExecuteContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = InjectBuzPkgTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1511119)) {
            return (CompletableFuture) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1511119);
        }
        // The future is completed only from the package loader callbacks below, not when the
        // runnable returns, so the task finishes once injection succeeds or fails, even if that
        // happens later.
        final CompletableFuture<Void> result = new CompletableFuture<>();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Background-fetch globals are injected only when the app and runtime source allow
                // background fetch; __bizInfo is then the JSON text
                // {"backgroundFetchDataLevel":"app"}.
                if (PrefetchUtils.isBackgroundFetchEnabled(engine.getAppModule(), engine.getRuntimeSource())) {
                    JSONObject bizInfo = new JSONObject();
                    try {
                        bizInfo.put("backgroundFetchDataLevel", "app");
                        String preloadStrategy = engine.getAfterT3PreloadStrategy();
                        // A null or empty strategy is skipped; otherwise it is wrapped in single
                        // quotes, so a strategy x is injected as the text 'x'.
                        if (!TextUtils.isEmpty(preloadStrategy)) {
                            engine.getModule(JSEngineServiceModule.class).injectGlobalField("__mtAfterT3PreloadStrategy", "'" + preloadStrategy + "'");
                        }
                        engine.getModule(JSEngineServiceModule.class).injectGlobalField("__bizInfo", bizInfo.toString());
                    } catch (JSONException e) {
                        // A JSONException is only logged; metadata and package injection still
                        // follow.
                        MSCLog.error(e);
                    }
                }

                injectMetaInfoConfig();

                // The package name is the FetchBuzPkgTask result in this context; it is captured
                // final for the callback, which uses it to look up package info and as the event
                // argument.
                final String packageName = context.getTaskResultByClass(FetchBuzPkgTask.class);
                engine.getModule(PackageLoadModule.class).injectPackage(packageName, new PackageInjectCallback() {
                    @Override
                    public void onPackageLoaded(PackageInfoWrapper packageInfoWrapper, boolean isLoaded) {
                    }

                    @Override
                    public void onSuccess() {
                        // On success the buzInjected event carries the package info as text plus
                        // the package name, and it is published before the future completes, so
                        // listeners see the event first.
                        engine.getJSEventDispatcher().publishEvent("buzInjected", engine.getPackageModule().getPackageInfo(packageName).toString(), packageName);
                        result.complete(null);
                    }

                    @Override
                    public void onFail(PackageInfoWrapper packageInfoWrapper, String message, AppLoadException exception) {
                        // Failure completes the future exceptionally with the loader's exception,
                        // failing this launch step.
                        result.completeExceptionally(exception);
                    }
                });
            }
        };

        ServiceEngine serviceEngine = this.engine.getModule(JSEngineServiceModule.class).getServiceEngine();
        // Runs on TaskExecutors when async injection is switched on unconditionally, or when the
        // conditional switch is on and the service engine exists and is initialized; otherwise the
        // runnable runs on the calling thread, and the returned future may already be complete.
        if (ABTestConfig.isInjectBuzPkgAsync()) {
            TaskExecutors.execute(runnable);
        } else if (ABTestConfig.isInjectBuzPkgAsyncIfServiceReady() && serviceEngine != null && serviceEngine.isInitialized()) {
            TaskExecutors.execute(runnable);
        } else {
            runnable.run();
        }

        return result;
    }
}
