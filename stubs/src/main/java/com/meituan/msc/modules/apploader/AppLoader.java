// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): an
// app's loader, whose launch tasks no JS engine runs here, so it has no task manager.
package com.meituan.msc.modules.apploader;

public class AppLoader {

    /** The loader's launch-task manager. */
    public interface TaskManager {
        boolean isExecuting();

        boolean isPausedByLaunch();

        String getStage();

        String getSource();
    }

    public TaskManager getTaskManager() {
        return null;
    }
}
