package com.sankuai.waimai.mach.utils;

import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;

/** Runs Mach's background work on the bundle manager's task thread. */
public class TaskUtils {

    public interface TaskRunnable extends TaskExecutor.Task {
    }

    public static void execute(TaskRunnable task, String name) {
        TaskExecutor.execute(task, name);
    }
}
