/*
 * Detects application-not-responding events in two ways: an AnrWatchDog with a 5000 ms threshold
 * that calls back into onAppNotResponding, and an AnrFileObserver on the system ANR trace location
 * that is given the same watchdog. init must run before start or stop, because it creates both
 * watchers and sets the init flag that they check. Without a Context nothing is created, and start
 * and stop return false. Reported entities go into the shared cache under the "anr" key, filtered
 * by the configured strategy, and every method catches Throwable and hands it to storeCrash
 * instead of throwing.
 */
package com.meituan.android.common.performance.statistics.anr;

import android.content.Context;
import android.os.Build;
import android.os.FileObserver;
import android.os.Looper;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.statistics.AbstractSystemStatusStatistics;
import com.meituan.snare.d;
import com.meituan.snare.f;
import com.meituan.snare.g;
import com.meituan.snare.h;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 对ANR进行监控
 */
public class AnrStatistics extends AbstractSystemStatusStatistics implements AnrWatchDog.ANRListener {
    /**
     * 5 * 1000 = 5000, the threshold passed to the AnrWatchDog constructor in init.
     */
    public static final int ANR_TIME = 5 * 1000;
    private static final String TRACE_PATH = "/data/anr/";
    private static final String TRACE_PATH_FILE = "/data/anr/traces.txt";
    private AnrWatchDog anrWatchDog;
    private AnrFileObserver fileObserver;
    private String anrPath;
    /**
     * Set only when a Context was available in init, and never reset by stop.
     */
    private boolean init = false;
    private d exceptionHandler;

    @Override
    public void init() {
        try {
            super.init();
            mCache.setJsonKey("anr");
            mCache.setAnrCache(true);
            final Context context = PerformanceManager.getContext();
            if (context != null) {
                // The anonymous callback's report body is empty, so nothing is done with the
                // values it receives here.
                final d.a builder = new d.a(context, new g() {
                    @Override
                    public void report(f fVar) {
                    }
                });
                builder.a("performance");
                builder.a(PerformanceManager.getStrategy());
                exceptionHandler = builder.a();
                // The flag is set before the watchers are built, so if their construction throws
                // it stays true with null fields; start and stop tolerate this through their null
                // checks.
                init = true;
                // The null checks make repeated init calls reuse the existing watchdog and
                // observer.
                if (anrWatchDog == null) {
                    anrWatchDog = new AnrWatchDog(ANR_TIME, context);
                    anrWatchDog.setANRListener(this);
                }
                if (fileObserver == null) {
                    // Must run before the observer is built because it fills anrPath; if it
                    // throws, anrPath may stay null.
                    fetchObserverPath();
                    fileObserver = new AnrFileObserver(anrWatchDog, anrPath, FileObserver.CLOSE_WRITE);
                }
            }
        } catch (Throwable t) {
            PerformanceManager.storeCrash(t, "perf", false);
        }
    }

    /*
     * API 23+ 监控文件 /data/anr/traces.txt;
     * API 21-22 下 MTK 设备(/proc/ 下存在 mtk_ 开头的文件)监控文件夹 /data/anr/, 其余监控文件 /data/anr/traces.txt;
     * 更低版本监控文件夹 /data/anr/
     */
    private void fetchObserverPath() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                anrPath = TRACE_PATH_FILE;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // listFiles returns null when /proc cannot be read, which falls through to
                // watching the traces file. Names are lowercased first, so "MTK_x" matches as well
                // as "mtk_x".
                File[] mtk_files = new File("/proc/").listFiles(new FilenameFilter() {
                    @Override
                    public boolean accept(File dir, String filename) {
                        try {
                            return filename.toLowerCase().startsWith("mtk_");
                        } catch (Throwable t) {
                            PerformanceManager.storeCrash(t, "perf", false);
                        }
                        return false;
                    }
                });
                if (mtk_files != null && mtk_files.length > 0) {
                    anrPath = TRACE_PATH;
                } else {
                    anrPath = TRACE_PATH_FILE;
                }
            } else {
                anrPath = TRACE_PATH;
            }
        } catch (Throwable t) {
            PerformanceManager.storeCrash(t, "perf", false);
        }
    }

    @Override
    public boolean start() {
        try {
            // 如果已经初始化过了
            if (init) {
                if (anrWatchDog != null) {
                    anrWatchDog.start();
                }
                if (fileObserver != null) {
                    fileObserver.startWatching();
                }
                // Returns true once initialized, even if a watcher is null.
                return true;
            }
        } catch (Throwable t) {
            PerformanceManager.storeCrash(t, "perf", false);
        }
        return false;
    }

    @Override
    public boolean stop() {
        try {
            if (init) {
                if (anrWatchDog != null) {
                    // The watchdog is halted by clearing its running flag, while the observer gets
                    // stopWatching.
                    anrWatchDog.setRunning(false);
                }
                if (fileObserver != null) {
                    fileObserver.stopWatching();
                }
                return true;
            }
        } catch (Throwable t) {
            PerformanceManager.storeCrash(t, "perf", false);
        }
        return false;
    }

    @Override
    public void onAppNotResponding(AnrEntity entity) {
        try {
            if (entity == null) {
                return;
            }
            h strategy = PerformanceManager.getStrategy();
            Thread thread = Looper.getMainLooper().getThread();
            // The main-thread text from the entity becomes the Throwable's message and is passed
            // to the strategy together with the main looper's thread.
            Throwable throwable = new Throwable(entity.getMainThread());
            // With no strategy configured, every non-null entity is cached; otherwise it is cached
            // only when the strategy call returns true.
            if (strategy == null || strategy.a(3, thread, throwable, exceptionHandler)) {
                mCache.addData(entity);
                mCache.crashNotify(true);
            }
        } catch (Throwable t) {
            PerformanceManager.storeCrash(t, "perf", false);
        }
    }
}
