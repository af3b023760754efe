/*
 * Injects the JS package that owns the launch start path into the app service. The start path
 * comes from StartPathTask's result in the same task graph and is reduced by
 * UrlUtils2.getPurePath. The package is found through the package manager, falling back to the
 * main package. Load success or failure is reported later through callbacks as engine events. The
 * task itself completes immediately and never waits for those callbacks.
 */
package com.meituan.msc.modules.apploader.launchtasks;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.aov_task.context.TaskContext;
import com.meituan.msc.common.aov_task.task.BaseTask;
import com.meituan.msc.common.aov_task.task.ITask;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.common.utils.UrlUtils2;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.engine.AppServiceModule;
import com.meituan.msc.modules.engine.BaseJSEngineServiceModule;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.engine.PackageLoadCallback;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * loadSuccessEvent and loadFailEvent hold the same strings the callbacks record literally, so
 * changing a field alone does not change what is recorded.
 */
public class ServiceDeepInjectTask extends BaseTask<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String logTag;
    public EngineContext engine;
    public String loadSuccessEvent;
    public String loadFailEvent;

    static {
        Paladin.record(6552030360196745779L);
    }

    public ServiceDeepInjectTask(@NonNull EngineContext engine) {
        super("ServiceDeepInjectTask");
        Object[] objArr = {engine};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2911815)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2911815);
            return;
        }
        // The hex hash code in the tag separates log lines from different task instances.
        this.logTag = "DeepServiceInjectTask@" + Integer.toHexString(hashCode());
        this.loadSuccessEvent = "package_load_success";
        this.loadFailEvent = "package_load_fail";
        this.engine = engine;
    }

    /**
     * appPath is used only in the error log. Exceptions thrown synchronously while getting the
     * module or starting injection are caught and logged. A failure reported through the callback
     * is recorded as an event and logged as a warning.
     */
    private void injectSubPackage(PackageInfoWrapper packageInfoWrapper, String appPath) {
        Object[] objArr = {packageInfoWrapper, appPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2019759)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2019759);
            return;
        }
        try {
            BaseJSEngineServiceModule appService = (AppServiceModule) this.engine.getModule(AppServiceModule.class);
            if (appService == null) {
                MSCLog.info(this.logTag, "injectSubPackageForLogic module is null");
                return;
            }
            appService.injectPackage(packageInfoWrapper, new PackageLoadCallback() {

                @Override
                public void onPackageLoadSuccess(@NonNull PackageInfoWrapper packageInfoWrapper, boolean firstTime) {
                    ServiceDeepInjectTask.this.engine.getEventRecorder().record("package_load_success");
                }

                @Override
                public void onPackageLoadFail(@NonNull PackageInfoWrapper packageInfoWrapper, AppLoadException error) {
                    ServiceDeepInjectTask.this.engine.getEventRecorder().record("package_load_fail");
                    MSCLog.warn(ServiceDeepInjectTask.this.logTag, "injectSubPackageForLogic onPackageLoadFail");
                }
            });
        } catch (Exception e) {
            MSCLog.error(this.logTag, "logic inject failed", appPath, e);
        }
    }

    @Override
    public CompletableFuture<Void> execute(TaskContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16284007)) {
            return (CompletableFuture) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16284007);
        }
        ITask<?> pathTask = context.getTask(StartPathTask.class);
        // A missing StartPathTask passes null to UrlUtils2.getPurePath. An empty result skips
        // injection, and the task still succeeds.
        String startPath = UrlUtils2.getPurePath(pathTask != null ? context.getTaskResult((StartPathTask) pathTask) : null);
        if (TextUtils.isEmpty(startPath)) {
            MSCLog.info(this.logTag, "path empty, skip logic inject");
        } else {
            // If no package matches the path, the main package is used. If that is also null, no
            // injection happens and no log line is written.
            PackageInfoWrapper packageInfoWrapper = this.engine.getPackageManagerModule().getPackageByPath(startPath);
            if (packageInfoWrapper == null) {
                packageInfoWrapper = this.engine.getPackageManagerModule().getMainPackage();
            }
            if (packageInfoWrapper != null) {
                MSCLog.info(this.logTag, "start logic inject for path:", startPath);
                injectSubPackage(packageInfoWrapper, startPath);
            }
        }
        // The future is completed before returning in every branch, so dependants of this task can
        // start before the package has finished loading.
        CompletableFuture<Void> future = new CompletableFuture<>();
        future.complete(null);
        return future;
    }
}
