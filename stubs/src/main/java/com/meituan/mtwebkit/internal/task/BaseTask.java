// Stand-in for the own WebView kernel's update tasks (outside code, not served; the app runs on Android's WebView): called members only.
package com.meituan.mtwebkit.internal.task;

public abstract class BaseTask<T> {

    /**
     * The package of the web view the task works on.
     */
    public abstract T getPackageInfo() throws Exception;
}
