// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): a named step of the engine's launch, run off the main thread.
package com.meituan.msc.common.aov_task.task;

public abstract class AsyncTask<T> {
    private final String name;

    protected AsyncTask(String name) {
        this.name = name;
    }
}
