package com.meituan.msc.modules.container.launch;

import com.meituan.msc.common.aov_task.context.TaskContext;
import com.meituan.msc.common.aov_task.task.BaseTask;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.page.render.AppRouteParam;

/** The route of a container's first page, as its launch sends it to the JS service. */
public class LaunchRouteTask extends BaseTask<AppRouteParam> {
    private final AppRouteParam routeParam;

    public LaunchRouteTask(AppRouteParam routeParam) {
        super("LaunchRouteTask");
        this.routeParam = routeParam;
    }

    @Override
    public CompletableFuture<AppRouteParam> execute(TaskContext context) {
        return CompletableFuture.completedFuture(routeParam);
    }
}
