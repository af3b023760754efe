package com.meituan.android.common.horn2.storage;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileLock;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

/**
 * A lock shared by the threads of this process (one instance per lock file) and, through a file
 * lock, by the other processes. Re-entrant; unlock without the lock does nothing.
 */
public class ProcessLock {
    private static final Map<String, ProcessLock> sLocks = new HashMap<>();

    private final String mLockFile;
    private final ReentrantLock mThreadLock = new ReentrantLock();
    private RandomAccessFile mFile;
    private FileLock mFileLock;

    private ProcessLock(String lockFile) {
        mLockFile = lockFile;
    }

    public static synchronized ProcessLock of(String lockFile) {
        ProcessLock lock = sLocks.get(lockFile);
        if (lock == null) {
            lock = new ProcessLock(lockFile);
            sLocks.put(lockFile, lock);
        }
        return lock;
    }

    /**
     * Instances stay for the life of the process: dropping one could let two instances of this
     * process lock the same file, so there is nothing to clean.
     */
    public static void checkClean() {
    }

    public String getLockFile() {
        return mLockFile;
    }

    public void lock() throws IOException {
        mThreadLock.lock();
        if (mThreadLock.getHoldCount() > 1) {
            return;
        }
        try {
            File file = new File(mLockFile);
            file.getParentFile().mkdirs();
            mFile = new RandomAccessFile(file, "rw");
            mFileLock = mFile.getChannel().lock();
        } catch (IOException e) {
            release();
            mThreadLock.unlock();
            throw e;
        }
    }

    public void unlock() {
        if (!mThreadLock.isHeldByCurrentThread()) {
            return;
        }
        if (mThreadLock.getHoldCount() == 1) {
            release();
        }
        mThreadLock.unlock();
    }

    private void release() {
        try {
            if (mFileLock != null) {
                mFileLock.release();
            }
            if (mFile != null) {
                mFile.close();
            }
        } catch (IOException ignored) {
        }
        mFileLock = null;
        mFile = null;
    }
}
