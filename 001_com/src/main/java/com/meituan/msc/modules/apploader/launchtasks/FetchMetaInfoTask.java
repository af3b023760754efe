/*
 * Reads the engine's meta info at once, so the future is already complete when the graph gets it.
 * In AppLoader this step waits for nothing and starts in the first batch, and ServicePreInitTask
 * waits for its result. A missing meta info fails the step with code 106003 and the app id. The
 * graph passes that error on as the launch's failure, and steps not yet started never start.
 */
package com.meituan.msc.modules.apploader.launchtasks;

import com.meituan.msc.common.aov_task.context.TaskContext;
import com.meituan.msc.common.aov_task.task.BaseTask;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.apploader.events.AppLoadException;
import com.meituan.msc.modules.engine.EngineContext;
import com.meituan.msc.modules.update.bean.AppMetaInfo;
import com.meituan.msc.modules.update.bean.AppMetaInfoWrapper;

/** The mini program's meta info (id, name, version); a launch without it fails. */
public class FetchMetaInfoTask extends BaseTask<AppMetaInfo> {
    /** The code of a launch whose app has no meta info. */
    public static final int ERROR_NO_META_INFO = 106003;
    private final EngineContext engine;

    public FetchMetaInfoTask(EngineContext engine) {
        super("FetchMetaInfoTask");
        this.engine = engine;
    }

    @Override
    public CompletableFuture<AppMetaInfo> execute(TaskContext context) {
        CompletableFuture<AppMetaInfo> result = new CompletableFuture<>();
        AppMetaInfoWrapper metaInfo = engine.getAppModule().getMetaInfo();
        // Missing means either no wrapper at all or a wrapper holding no meta info.
        if (metaInfo == null || metaInfo.getMetaInfo() == null) {
            result.completeExceptionally(new AppLoadException(ERROR_NO_META_INFO,
                    "no meta info of " + engine.getAppId(), null));
        } else {
            result.complete(metaInfo.getMetaInfo());
        }
        return result;
    }
}
