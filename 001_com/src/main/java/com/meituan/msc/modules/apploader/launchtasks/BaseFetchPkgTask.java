package com.meituan.msc.modules.apploader.launchtasks;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.msc.common.aov_task.context.TaskExecuteContext;
import com.meituan.msc.common.aov_task.task.AsyncTask;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.engine.EngineContext;

/**
 * Makes a package of the mini program ready for its page: the package that getPackageName names
 * must be one the app holds. Its result is that package's name; no name, or a package the app
 * doesn't hold, fails the launch.
 */
public abstract class BaseFetchPkgTask extends AsyncTask<String> {
    /** The code of a launch whose page has no package. */
    public static final int ERROR_NO_PACKAGE = 106002;
    protected final EngineContext engine;
    /** The page the package is fetched for. */
    protected final String targetPath;

    protected BaseFetchPkgTask(@NonNull EngineContext engine, String name, String targetPath) {
        super(name);
        this.engine = engine;
        this.targetPath = targetPath;
    }

    public abstract String getPackageName(TaskExecuteContext context);

    @Override
    public CompletableFuture<String> executeTaskAsync(TaskExecuteContext context) {
        CompletableFuture<String> result = new CompletableFuture<>();
        String packageName = getPackageName(context);
        if (TextUtils.isEmpty(packageName) || engine.getPackageManagerModule().getPackageInfo(packageName) == null) {
            result.completeExceptionally(new AppLoadException(ERROR_NO_PACKAGE,
                    getName() + ": no package for " + targetPath, null));
        } else {
            result.complete(packageName);
        }
        return result;
    }
}
