/*
 * Keeps a bounded first-in, first-out buffer of log models, dropping the oldest entry once the
 * size limit is reached; add and clear both lock on the queue itself.
 */
package com.meituan.android.common.locate.megrez;

import java.util.LinkedList;

public class LogStoreCache {
    private LinkedList<MegrezLogManager.MegrezLogModel> mQueue;
    private int mMaxSize;

    public LogStoreCache(int maxSize) {
        mQueue = new LinkedList<MegrezLogManager.MegrezLogModel>();
        mMaxSize = maxSize;
    }



    public void add(MegrezLogManager.MegrezLogModel p) {
        synchronized (mQueue) {
            // With mMaxSize 3 and three entries queued, adding a fourth first polls out the
            // oldest, so the size stays at 3.
            if (mQueue.size() >= mMaxSize) {
                mQueue.poll();
            }
            mQueue.add(p);
        }
    }

    public void clear() {
        synchronized (mQueue) {
            mQueue.clear();
        }
    }

    public LinkedList<MegrezLogManager.MegrezLogModel> getQueue() {
        return mQueue;
    }
}
