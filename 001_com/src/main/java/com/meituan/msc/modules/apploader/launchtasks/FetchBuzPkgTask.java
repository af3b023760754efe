/*
 * Names the package that BaseFetchPkgTask then checks: it takes the start page's path from the
 * graph's StartPathTask, looks up the package holding that page, and falls back to the main
 * package.
 */
package com.meituan.msc.modules.apploader.launchtasks;

import android.support.annotation.NonNull;

import com.meituan.msc.common.aov_task.context.TaskExecuteContext;
import com.meituan.msc.common.aov_task.task.ITask;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.update.bean.PackageInfoWrapper;

/**
 * Fetches the business package of the start page: the sub package that holds the page, else the
 * main package.
 */
public class FetchBuzPkgTask extends BaseFetchPkgTask {

    public FetchBuzPkgTask(@NonNull EngineContext engine, String targetPath) {
        super(engine, "FetchBuzPkgTask", targetPath);
    }

    @Override
    public String getPackageName(TaskExecuteContext context) {
        ITask<?> pathTask = context.findTask(StartPathTask.class);
        // findTask matches the exact class; in a graph with no StartPathTask, the task's own
        // targetPath is used. In AppLoader this task depends on StartPathTask, so that result is
        // already there.
        String path = pathTask != null ? context.getTaskResult((StartPathTask) pathTask) : targetPath;
        PackageInfoWrapper packageInfo = engine.getPackageManagerModule().getPackageByPath(path);
        // A path no package claims gives the main package's name.
        return (packageInfo != null ? packageInfo : engine.getPackageManagerModule().getMainPackage()).getPackageName();
    }
}
