// Stand-in for the performance monitoring SDK's cross-process lock (outside code, not served): a
// file lock in the app's files folder that one process at a time holds.
package com.meituan.android.common.metricx.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;

public final class ProcessLock {
    private final FileLock fileLock;

    private ProcessLock(FileLock fileLock) {
        this.fileLock = fileLock;
    }

    /** Tries the lock once; the result says whether this process got it. */
    public static ProcessLock lock(Context context, String name) throws IOException {
        File file = new File(context.getFilesDir(), name);
        RandomAccessFile raf = new RandomAccessFile(file, "rw");
        FileLock lock;
        try {
            lock = raf.getChannel().tryLock();
        } catch (OverlappingFileLockException e) {
            lock = null;
        }
        if (lock == null) {
            raf.close();
        }
        return new ProcessLock(lock);
    }

    public boolean isLockSuccess() {
        return fileLock != null && fileLock.isValid();
    }
}
