// Stand-in for the logging SDK's ProcessLock (com.meituan.android.common.kitefly.utils, outside code): a
// lock across the app's processes and threads, held on a file in the cache folder until close(). A thread
// that holds it may take it again; the file lock is taken by the outermost hold.
package com.meituan.android.common.kitefly.utils;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.concurrent.locks.ReentrantLock;

public class ProcessLock {
    private static final ReentrantLock THREADS = new ReentrantLock();
    private final RandomAccessFile file;
    private final FileLock lock;

    private ProcessLock(RandomAccessFile file, FileLock lock) {
        this.file = file;
        this.lock = lock;
    }

    /** Waits for the lock; the caller closes what it gets back. */
    public static ProcessLock lock(Context context) throws IOException {
        THREADS.lock();
        if (THREADS.getHoldCount() > 1) {
            return new ProcessLock(null, null);
        }
        RandomAccessFile file = null;
        try {
            File dir = new File(context.getCacheDir(), "kitefly");
            dir.mkdirs();
            file = new RandomAccessFile(new File(dir, "process.lock"), "rw");
            return new ProcessLock(file, file.getChannel().lock());
        } catch (IOException | RuntimeException e) {
            if (file != null) {
                file.close();
            }
            THREADS.unlock();
            throw e;
        }
    }

    public void close() throws IOException {
        try {
            if (file != null) {
                lock.release();
                file.close();
            }
        } finally {
            THREADS.unlock();
        }
    }
}
