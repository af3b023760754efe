package com.meituan.android.cipstorage;

/**
 * The storage SDK's clean tasks. A task is run with the current clean policy: clean() executes it
 * when the policy lets it run.
 */
public class CleanTaskManager {

    public abstract static class CleanTask {
        /** Cleans what the policy says. */
        public void execute(CleanPolicy config) {
        }

        public boolean shouldRun(CleanPolicy config) {
            return true;
        }

        /** Seconds between two runs. */
        public long getInterval(CleanPolicy config) {
            return 0L;
        }

        public String getName() {
            return getClass().getSimpleName();
        }

        /** Runs the task once, if the policy lets it run. */
        public void clean(CleanPolicy config) {
            if (shouldRun(config)) {
                execute(config);
            }
        }
    }
}
