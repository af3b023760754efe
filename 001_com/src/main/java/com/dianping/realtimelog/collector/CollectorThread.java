/*
 * Runs collector work on one dedicated background looper thread. After start(), a TaskHandler is
 * bound to the thread's looper, and postTask forwards each Runnable to it. The handler counts
 * queued tasks and refuses new ones once 5000 are waiting. The count rises when a task is posted
 * and falls after the handler dispatches a message, so it tracks work that has not yet run.
 */
package com.dianping.realtimelog.collector;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.dianping.realtimelog.util.LogManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CollectorThread extends HandlerThread {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TaskHandler taskHandler;

    static {
        com.meituan.android.paladin.b.c(8749547643385806175L);
    }

    public CollectorThread(String name) {
        super(name);
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect2, 3705532)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect2, 3705532);
        }
    }

    public void postTask(Runnable runnable) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect2, 11020775)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect2, 11020775);
            return;
        }
        // Until start() has run, taskHandler is null and the task is dropped without notice; a
        // null runnable is dropped too.
        TaskHandler handler = this.taskHandler;
        if (handler != null && runnable != null) {
            handler.postTask(runnable);
        }
    }

    @Override
    public synchronized void start() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 103982)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 103982);
            return;
        }
        // super.start() must come first: getLooper() waits until the new thread has prepared its
        // looper, so the handler is bound to this thread.
        super.start();
        this.taskHandler = new TaskHandler(getLooper());
    }

    public static class TaskHandler extends Handler {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Number of tasks posted through postTask and not yet dispatched; it is changed only under
         * the handler's own lock.
         */
        public volatile int pendingCount;

        public TaskHandler(Looper looper) {
            super(looper);
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{looper}, this, changeQuickRedirect2, 5500049)) {
                PatchProxy.accessDispatch(new Object[]{looper}, this, changeQuickRedirect2, 5500049);
                return;
            }
            pendingCount = 0;
        }

        // Drops the task once too many are waiting on the queue.
        public void postTask(Runnable runnable) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect2, 5238139)) {
                PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect2, 5238139);
            } else {
                // The check and the increment share one lock, so two posting threads cannot both
                // pass at 4999 and go past the cap; post() itself runs outside the lock.
                synchronized (this) {
                    // Example: with 5000 pending, the task is logged and discarded; with 4999, it
                    // is accepted and pendingCount becomes 5000.
                    if (pendingCount >= 5000) {
                        LogManager.getInstance().log("LSCTaskHandler任务数超过最大值，丢弃");
                        return;
                    }
                    pendingCount++;
                }
                post(runnable);
            }
        }

        @Override
        public void dispatchMessage(Message message) {
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect2, 1556031)) {
                PatchProxy.accessDispatch(new Object[]{message}, this, changeQuickRedirect2, 1556031);
                return;
            }
            // The count is lowered only after the task has run, so a slow task keeps its slot
            // until it finishes.
            super.dispatchMessage(message);
            synchronized (this) {
                pendingCount--;
            }
        }
    }
}
