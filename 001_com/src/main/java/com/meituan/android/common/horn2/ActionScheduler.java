/*
 * Collects Runnable actions from any thread in a lock-free FIFO queue and later runs them on
 * whichever thread calls doWorker, which keeps draining until the queue is empty. Either method
 * can first be redirected through PatchProxy, in which case its own body is skipped.
 */
package com.meituan.android.common.horn2;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Queues actions and runs them in order when {@link #doWorker()} is called.
 */
public class ActionScheduler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Shared between producer threads and the draining thread; ConcurrentLinkedQueue rejects null,
     * so passing a null action makes offer throw NullPointerException.
     */
    public final Queue<Runnable> mActions = new ConcurrentLinkedQueue<>();

    @AnyThread
    public void addAction(@NonNull Runnable action) {
        Object[] args = {action};
        ChangeQuickRedirect changeQuickRedirect = ActionScheduler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "d9761372d7acc919fb59630f913131aa",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "d9761372d7acc919fb59630f913131aa");
            return;
        }
        mActions.offer(action);
    }

    @AnyThread
    public void doWorker() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ActionScheduler.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "c44c5b3bdddffa8d435e55bced300968",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "c44c5b3bdddffa8d435e55bced300968");
            return;
        }
        Runnable action;
        // Polls until the queue is empty, so actions added while the loop runs are executed in the
        // same pass. If one action throws, the exception leaves doWorker and the remaining actions
        // stay queued for the next call. Two threads draining at once each take distinct actions,
        // so each action runs once, but in no fixed order across the threads.
        while ((action = mActions.poll()) != null) {
            action.run();
        }
    }
}
