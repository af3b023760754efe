/*
 * Cleans folders by the current clean policy. execute turns each of the policy's rules into a
 * strategy and starts a CacheCleanTask for that rule's folder. The task runs on the storage SDK's
 * background executor when one is set, and on the calling thread otherwise. By the strategy's
 * code, it deletes files unused for longer than the strategy's days, or the files the LRU pass
 * picks, or both. It then sums the freed bytes, logs them and reports them. LruEntry gives the LRU
 * pass its order.
 */
package com.meituan.android.cipstorage;

import com.meituan.android.cipstorage.utils.FileFilterUtils;
import com.meituan.android.common.metricx.utils.XLog;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/** Cleans cache folders by their clean strategy: run as a task, each folder of the policy's rules. */
public class CacheCleaner extends CleanTaskManager.CleanTask {

    @Override
    public void execute(CleanPolicy config) {
        for (Map.Entry<String, CleanPolicy.CleanRule> entry : config.getCleanRules().entrySet()) {
            CIPSStrategy.CleanStrategy strategy = CIPSStrategy.parseCleanStrategy(entry.getValue());
            // A rule that yields no strategy starts no task.
            if (strategy != null) {
                new CacheCleanTask(entry.getKey(), strategy, this).start(true);
            }
        }
    }

    /** Cleans one folder by one strategy: unused files past the strategy's days, then the oldest past its size. */
    public static class CacheCleanTask {
        private final String dirName;
        private final CIPSStrategy.CleanStrategy strategy;
        private final CleanTaskManager.CleanTask owner;

        public CacheCleanTask(String dirName, CIPSStrategy.CleanStrategy strategy, CleanTaskManager.CleanTask owner) {
            this.dirName = dirName;
            this.strategy = strategy;
            this.owner = owner;
        }

        /** Cleans on the storage SDK's background thread. */
        public void start(final boolean report) {
            // With no environment, or no executor in it, the clean runs synchronously on the
            // caller's thread.
            TaskExecutor executor = AppConfig.environment == null ? null : AppConfig.environment.taskExecutor;
            Runnable run = new Runnable() {
                @Override
                public void run() {
                    execute(report);
                }
            };
            if (executor != null) {
                executor.postBackground(run);
            } else {
                run.run();
            }
        }

        /** Cleans now; the bytes freed, reported under "cache" with the folder when report is set. */
        public long execute(boolean report) {
            long freed = 0L;
            int code = strategy.code;
            // listFiles is null when the path is not a readable folder; the age pass is then
            // skipped, but code 4 or 6 still asks for the LRU pass.
            File[] files = new File(dirName).listFiles();
            if ((code == 5 || code == 6) && files != null) {
                // Example: with a cleanDuration of 7, the cutoff is now minus 604,800,000 ms, so a
                // matching file last read 8 days ago is deleted.
                long oldest = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(strategy.cleanDuration);
                for (File file : files) {
                    // The filter is matched against the bare file name; an empty or null filter
                    // lets every file through.
                    if (FileFilterUtils.matches(strategy.filter, file, false)
                            && StorageUtils.getLastAccessTime(file) < oldest) {
                        freed += FileDeleter.delete(file);
                    }
                }
            }
            // Under code 6 this pass runs after the age pass.
            if (code == 4 || code == 6) {
                List<String> lruFiles = LruCleanTask.findLruFilesToClean(dirName, strategy);
                if (lruFiles != null) {
                    for (String path : lruFiles) {
                        freed += FileDeleter.delete(new File(path));
                    }
                }
            }
            // DioCleaner passes a null owner, so its lines carry an empty task name.
            XLog.i("CIPSCacheCleaner", owner == null ? "" : owner.getName(), dirName, "code:", code, "freed:", freed);
            // A clean that freed nothing sends no report; the detail maps the folder path to the
            // bytes freed, plus the strategy code.
            if (report && freed > 0) {
                Map<String, Long> detail = new HashMap<>();
                detail.put(dirName, freed);
                detail.put("code", (long) code);
                AppConfig.report("cache", freed, detail);
            }
            return freed;
        }

        /** A file in the order an LRU clean takes them: least recently used first. */
        public static class LruEntry implements Comparable<LruEntry> {
            public final long accessTime;
            public final File file;
            /**
             * The constructor does not set size; it stays 0 until assigned.
             */
            public long size;

            public LruEntry(long accessTime, File file) {
                this.accessTime = accessTime;
                this.file = file;
            }

            @Override
            public int compareTo(LruEntry other) {
                // Ties on access time fall back to the file path, so two files read at the same
                // moment still compare unequal and a sorted set keeps both.
                int byTime = Long.compare(accessTime, other.accessTime);
                return byTime != 0 ? byTime : file.compareTo(other.file);
            }
        }
    }
}
