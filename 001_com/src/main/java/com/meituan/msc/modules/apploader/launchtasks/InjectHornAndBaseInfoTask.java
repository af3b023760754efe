/*
 * Pushes the service horn config and the base system info from BaseInfoModule into the JS engine
 * as globals during launch. executeTaskAsync hands the work to a fresh single-thread executor and
 * returns a future that is completed with null whether the values were injected, skipped for a
 * missing module or engine, or an exception occurred, so it never completes exceptionally.
 * Injection happens only when the service engine's JS instance is a CatalystInstanceImpl and
 * JSEngineServiceModule is present.
 */
package com.meituan.msc.modules.apploader.launchtasks;

import com.meituan.msc.common.aov_task.context.TaskExecuteContext;
import com.meituan.msc.common.aov_task.task.AsyncTask;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.common.utils.DensityUtils2;
import com.meituan.msc.jse.bridge.CatalystInstanceImpl;
import com.meituan.msc.modules.apploader.BaseInfoModule;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.JSEngineServiceModule;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msc.modules.service.ServiceEngine;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.lang.ref.WeakReference;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * 注入Horn配置与基础信息
 */
public class InjectHornAndBaseInfoTask extends AsyncTask<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the same fixed name that getName returns; it is not assigned when a patch handles
     * construction.
     */
    public String taskName;
    public EngineContext engine;

    static {
        com.meituan.android.paladin.b.c(-3992564759055679441L);
    }

    public InjectHornAndBaseInfoTask(EngineContext engine) {
        super("InjectHornAndBaseInfoTask");
        Object[] objArr = {engine};
        ChangeQuickRedirect changeQuickRedirect = InjectHornAndBaseInfoTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3139367)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3139367);
            return;
        }
        this.taskName = "InjectHornAndBaseInfoTask";
        this.engine = engine;
    }

    @Override
    public CompletableFuture<Void> executeTaskAsync(final TaskExecuteContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = InjectHornAndBaseInfoTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12496752)) {
            return (CompletableFuture) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12496752);
        }
        final CompletableFuture<Void> result = new CompletableFuture<>();

        // A new single-thread executor is created on each call and shut down in the finally block
        // once its one runnable finishes, so its thread does not outlive the task.
        final ExecutorService newSingleThreadExecutor = Jarvis.newSingleThreadExecutor("InjectHornAndBaseInfoTask");
        newSingleThreadExecutor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    BaseInfoModule baseInfoProxy = engine.getModule(BaseInfoModule.class);
                    // Without a BaseInfoModule there is nothing to inject, so the task just
                    // completes.
                    if (baseInfoProxy == null) {
                        result.complete(null);
                        return;
                    }
                    JSONObject hornConfig = baseInfoProxy.getHornConfig("service");
                    Object baseInfo = baseInfoProxy.baseInfo();
                    boolean enableDipScale = engine.enableDipScale;
                    // The scaled value replaces baseInfo, so the global below receives the scaled
                    // form.
                    if (enableDipScale) {
                        // 按dipScaleFactor缩放基础信息后再注入
                        baseInfo = DensityUtils2.scaleBaseInfo(baseInfo, 1.0f);
                        MSCLog.info("InjectHornAndBaseInfoTask", "service inject dipScaleFactor, _mmpSystemInfo: " + baseInfo.toString());
                    }

                    // A null service engine leaves no JS runtime to target, so the task completes
                    // without injecting.
                    ServiceEngine serviceEngine = new WeakReference<>(engine.getJSServiceEngine()).get();
                    if (serviceEngine == null) {
                        result.complete(null);

                        return;
                    } else if (serviceEngine.getJSInstance() instanceof CatalystInstanceImpl) {
                        JSEngineServiceModule module = engine.getModule(JSEngineServiceModule.class);
                        if (module != null) {
                            // Each value's text gets ";1" appended, so an empty horn config {} is
                            // injected as {};1.
                            module.injectGlobalField("__mmpHornConfig", hornConfig.toString() + ";" + 1);
                            module.injectGlobalField("__mmpSystemInfo", baseInfo.toString() + ";" + 1);
                        }
                        result.complete(null);
                        return;
                    }
                    result.complete(null);
                } catch (Exception e) {
                    // Any exception, such as a null horn config reaching toString, is swallowed
                    // and the future still completes normally.
                    result.complete(null);
                } finally {
                    newSingleThreadExecutor.shutdown();
                }
            }
        });

        return result;
    }

    @Override
    public String getName() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = InjectHornAndBaseInfoTask.changeQuickRedirect;
        // Reports the fixed task name unless a patch supplies another.
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13095923) ? (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13095923) : "InjectHornAndBaseInfoTask";
    }
}
