package com.meituan.android.common.performance.statistics.anr;

import android.os.FileObserver;

import java.io.File;

/**
 * Watches the system's ANR trace file (or its folder) and hands each written trace to the
 * watchdog.
 */
public class AnrFileObserver extends FileObserver {
    private final AnrWatchDog watchDog;
    private final String watchedPath;

    public AnrFileObserver(AnrWatchDog watchDog, String path, int mask) {
        super(path, mask);
        this.watchDog = watchDog;
        this.watchedPath = path;
    }

    @Override
    public void onEvent(int event, String path) {
        // A folder is watched with the written file's name; a single file is watched with none.
        watchDog.onAnrEvent(path == null ? watchedPath : new File(watchedPath, path).getPath());
    }
}
