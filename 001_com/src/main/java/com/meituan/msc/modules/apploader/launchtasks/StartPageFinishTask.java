/*
 * Marks the end of the start page launch in the task graph. The task is blocking. It binds its
 * page id to the task context when it starts and unbinds it when it finishes, so the id is
 * attached for exactly the task's lifetime. execute does no work beyond an optional debug dump of
 * the dependency graph, and it returns an already completed future.
 */
package com.meituan.msc.modules.apploader.launchtasks;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.common.aov_task.context.TaskContext;
import com.meituan.msc.common.aov_task.task.BaseTask;
import com.meituan.msc.common.support.java.util.concurrent.CompletableFuture;
import com.meituan.msc.modules.reporter.MSCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class StartPageFinishTask extends BaseTask<Void> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The same pageId is passed to bindPageId at start and unbindPageId at finish, so it must not
     * change between the two.
     */
    public int pageId;

    static {
        Paladin.record(6107593853299541855L);
    }

    public StartPageFinishTask(int pageId) {
        super("StartPageFinishTask");
        Object[] objArr = {Integer.valueOf(pageId)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15837402)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15837402);
            return;
        }
        this.pageId = pageId;
    }

    @Override
    public boolean isBlocking() {
        return true;
    }

    @Override
    public void onStart(TaskContext dag) {
        Object[] objArr = {dag};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10468067)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10468067);
            return;
        }
        // Base start handling runs before the page id is bound.
        super.onStart(dag);
        bindPageId(dag, this.pageId);
    }

    @Override
    public void onFinish() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4627252)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4627252);
            return;
        }
        // Base finish handling runs before the page id is unbound.
        super.onFinish();
        unbindPageId(this.pageId);
    }

    @Override
    public CompletableFuture<Void> execute(TaskContext context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1432537)) {
            return (CompletableFuture) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1432537);
        }
        // The graph is dumped only when debug logging is on and the context actually has a graph;
        // both checks avoid the cost of dump otherwise.
        if (MSCLog.isDebugEnabled() && context.getGraph() != null) {
            MSCLog.debug("Launch", "launchPage，依赖关系图V3:", context.getGraph().dump());
        }
        return CompletableFuture.completedFuture(null);
    }
}
