// Stand-in for the MSC mini-program SDK's executors (outside code, not served): its default background
// executor.
package com.meituan.msc.common.executor;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class TaskExecutors {
    public static final Executor defaultExecutor = Executors.newCachedThreadPool();

    private TaskExecutors() {
    }
}
