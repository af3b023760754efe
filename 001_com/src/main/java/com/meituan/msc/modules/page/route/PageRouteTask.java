package com.meituan.msc.modules.page.route;

import com.meituan.msc.common.aov_task.context.TaskContext;
import com.meituan.msc.common.aov_task.task.BaseTask;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.page.render.AppRouteParam;

/** The route of a page opened in a running app (a re-launch), as sent to the JS service. */
public class PageRouteTask extends BaseTask<AppRouteParam> {
    private final AppRouteParam routeParam;

    public PageRouteTask(AppRouteParam routeParam) {
        super("PageRouteTask");
        this.routeParam = routeParam;
    }

    @Override
    public CompletableFuture<AppRouteParam> execute(TaskContext context) {
        return CompletableFuture.completedFuture(routeParam);
    }
}
