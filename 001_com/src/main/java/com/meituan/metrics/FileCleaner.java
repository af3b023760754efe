/*
 * Deletes files and then directories under a root, deciding by each absolute path against include
 * and exclude regex lists. clean walks the tree first and submits each qualifying file to a fixed
 * pool sized to the processor count. It waits for the pool to drain and only then walks
 * directories, so directories emptied by those deletes can be removed in the same call. Logging
 * goes to standard output only when verbose is set.
 */
package com.meituan.metrics;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public class FileCleaner {
    public boolean verbose = false;

    /**
     * Patterns are copied, so later changes to the caller's lists do not reach this cleaner, and
     * null lists leave the lists empty. Field initializers run before this body, so the values set
     * here replace the field defaults, and verbose comes from LaunchDefender.m().n().
     */
    public FileCleaner(List<Pattern> excludePatterns, List<Pattern> includePatterns, boolean deleteUnmatched) {
        verbose = LaunchDefender.m().n();
        this.deleteUnmatched = deleteUnmatched;
        if (excludePatterns != null) {
            this.excludePatterns.addAll(excludePatterns);
        }
        if (includePatterns != null) {
            this.includePatterns.addAll(includePatterns);
        }
    }


    public List<Pattern> excludePatterns = new ArrayList<>();
    public List<Pattern> includePatterns = new ArrayList<>();

    public boolean deleteUnmatched = false;

    /**
     * Include is checked first, so it overrides exclude. With include [.*\.log], exclude
     * [.*keep.*] and deleteUnmatched false, /a/keep.log is cleaned and /a/x.txt kept. With
     * deleteUnmatched true, /a/x.txt is cleaned and /a/keep.txt kept. matches() needs the whole
     * path to match, and null patterns are skipped.
     */
    private boolean shouldClean(String path) {
        for (Pattern p : includePatterns) {
            if (p != null && p.matcher(path).matches()) {
                return true;
            }
        }

        boolean found = false;
        for (Pattern p : excludePatterns) {
            if (p != null && p.matcher(path).matches()) {
                found = true;
                break;
            }
        }
        return !found && deleteUnmatched;
    }

    /**
     * A qualifying directory is deleted only when listing shows it empty or fails. Otherwise the
     * method recurses into its children. A directory that does not qualify is not entered, so its
     * subdirectories stay even if they would qualify. Plain files are ignored here.
     */
    private void cleanDir(File f) {
        if (f == null) {
            return;
        }
        if (!f.isDirectory()) {
            return;
        }
        String path = f.getAbsolutePath();
        if (shouldClean(path)) {
            File[] fs = f.listFiles();
            if (fs == null || fs.length == 0) {
                try {
                    boolean deleted = f.delete();
                    if (verbose) {
                        log((deleted ? "Delete Dir: " : "Delete Dir Failed: ") + f.getAbsolutePath());
                    }
                } catch (Throwable t) {
                    log("Delete Exception " + android.util.Log.getStackTraceString(t));

                }
            } else {
                for (File subFile : fs) {
                    cleanDir(subFile);
                }
            }
        } else if (verbose) {
            log("Not Delete Dir: " + path);
        }
    }

    /**
     * Enters every directory whether or not it qualifies. Only non-directories are tested and
     * deleted, asynchronously on the pool, and a directory whose listing returns null is skipped.
     */
    private void scanFiles(File f, ExecutorService pool) {
        if (f == null) {
            return;
        }
        String path = f.getAbsolutePath();
        if (f.isDirectory()) {
            File[] f1 = f.listFiles();
            if (f1 != null) {
                for (File subFile : f1) {
                    scanFiles(subFile, pool);
                }
            }
        } else {
            if (shouldClean(path)) {
                String msg = "File: ";
                submitDelete(pool, f, msg);
            } else if (verbose) {
                log("Not Clean File:" + path);
            }
        }
    }

    /**
     * type is a label prefix for the log line, such as "File: ".
     */
    private void deleteFile(File f, String type) {
        try {
            boolean s = f.delete();
            if (verbose) {
                log((s ? "Delete " : "Failed Delete ") + type + f.getAbsolutePath());
            }
        } catch (Throwable t) {
            log("Delete Exception " + android.util.Log.getStackTraceString(t));
        }
    }

    private void log(String m) {
        if (verbose) {
            System.out.println("LD Cleaner: " + m);
        }
    }


    /**
     * shutdown lets queued deletes finish but refuses new ones. Waiting Long.MAX_VALUE seconds
     * blocks until every delete is done. On interruption the thread's interrupt flag is restored
     * so callers can still see it.
     */
    private void awaitShutdown(ExecutorService pool) {
        if (pool != null) {
            pool.shutdown();
            try {
                boolean terminated = pool.awaitTermination(Long.MAX_VALUE, TimeUnit.SECONDS);
                if (terminated) {
                    log("Clean Done");
                } else {
                    log("Clean Interrupt");
                }
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                log("Clean Interrupt " + android.util.Log.getStackTraceString(e));
            }
        }
    }


    /**
     * Blocks the caller until all file deletes finish, then runs the directory pass. Each call
     * makes its own pool, and any Throwable is swallowed, so callers get no failure signal.
     */
    public void clean(File f) {
        try {
            int cpu = Runtime.getRuntime().availableProcessors();
            ExecutorService pool = Executors.newFixedThreadPool(cpu);
            scanFiles(f, pool);
            awaitShutdown(pool);
            cleanDir(f);
        } catch (Throwable t) {
            // ignore
        }
    }


    /**
     * deleteFile catches its own exceptions, so the returned Future is not kept.
     */
    private void submitDelete(ExecutorService pool, File f, String msg) {
        if (pool != null) {
            pool.submit(() -> deleteFile(f, msg));
        }
    }
}
