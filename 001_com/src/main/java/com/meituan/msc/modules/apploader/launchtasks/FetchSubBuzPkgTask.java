/*
 * Resolves the package name for a sub-business package fetch by reading the result of the
 * FetchBuzPkgTask registered in the same task execution context. The constructor hands the engine
 * context, the fixed name "FetchSubBuzPkgTask" and the target path to BaseFetchPkgTask.
 */
package com.meituan.msc.modules.apploader.launchtasks;

import android.support.annotation.NonNull;

import com.meituan.msc.common.aov_task.context.TaskExecuteContext;
import com.meituan.msc.common.aov_task.task.ITask;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FetchSubBuzPkgTask extends BaseFetchPkgTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(5103218585018639073L);
    }

    /**
     * Looks up the FetchBuzPkgTask instance in the context and returns null if none is registered,
     * otherwise whatever result that task recorded, so both tasks name the same package; a patch
     * registered for this method id supplies the result instead.
     */
    @Override
    public String getPackageName(TaskExecuteContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = FetchSubBuzPkgTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5101951)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5101951);
        }
        ITask task = context.findTask(FetchBuzPkgTask.class);
        if (task == null) {
            return null;
        }
        return context.getTaskResult((FetchBuzPkgTask) task);
    }

    public FetchSubBuzPkgTask(@NonNull EngineContext engineContext, String targetPath) {
        super(engineContext, "FetchSubBuzPkgTask", targetPath);
        // The patch check runs only after the base constructor and does not return early, so the
        // base fields are always set.
        Object[] objArr = {engineContext, targetPath};
        ChangeQuickRedirect changeQuickRedirect = FetchSubBuzPkgTask.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4335847)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4335847);
        }
    }
}
