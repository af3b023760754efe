package com.meituan.msc.modules.apploader.launchtasks;

import android.text.TextUtils;

import com.meituan.msc.common.aov_task.context.TaskContext;
import com.meituan.msc.common.aov_task.task.BaseTask;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.engine.EngineContext;

/** The path of the page a launch opens: the container's target, else the app's root page. */
public class StartPathTask extends BaseTask<String> {
    private final EngineContext engine;
    private final String targetPath;

    public StartPathTask(EngineContext engine, String targetPath) {
        super("StartPathTask");
        this.engine = engine;
        this.targetPath = targetPath;
    }

    @Override
    public CompletableFuture<String> execute(TaskContext context) {
        // A null or empty target gives the app's root path; any other target, such as "pages/a",
        // is returned as given. The future is complete on return and never fails.
        return CompletableFuture.completedFuture(TextUtils.isEmpty(targetPath)
                ? engine.getPackageManagerModule().getRootPath() : targetPath);
    }
}
