/*
 * Dispatches FFP callbacks from the Weaver extension to every listener added here, through one
 * process-wide instance. The dispatcher registers itself with the Weaver extension only when the
 * first listener is added, so nothing is hooked up while the list is empty.
 * Render-end-after-interact events reach only listeners that also implement IFFPListenerV2, while
 * report and start events reach every listener.
 */
package com.sankuai.meituan.feedbackblock;

import android.support.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.Weaver;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IFFPListener;
import com.meituan.android.common.weaver.interfaces.feedbackblock.IFFPListenerV2;
import com.meituan.android.common.weaver.interfaces.ffp.FFPRenderEndListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;
import com.meituan.android.paladin.b;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 将FFP回调分发给所有已注册的监听器
 */
public class FFPListenerDispatcher implements IFFPListenerV2 {

    /**
     * The list is copy-on-write, so each callback loop walks a snapshot and a listener added
     * during dispatch gets only later events. add always returns true here, so a listener added
     * twice is called twice per event.
     */
    private final CopyOnWriteArrayList<IFFPListener> listeners = new CopyOnWriteArrayList<>();

    private volatile boolean registered = false;

    static {
        b.c(5260020983456750267L);
    }

    /**
     * Double-checked lock: the volatile flag lets later calls return without locking, and the
     * second check inside the lock stops two racing threads from both registering.
     */
    private void registerToWeaver() {
        if (registered) {
            return;
        }

        synchronized (this) {
            if (registered) {
                return;
            }

            registered = true;
            Weaver.getExtension().setFeedbackFFPListener(this);
        }
    }

    public void addListener(@NonNull IFFPListener listener) {
        if (listeners.add(listener)) {
            registerToWeaver();
        }
    }

    @Override
    public void onFFPRenderEndAfterInteract(@NonNull FFPRenderEndListener.IRenderEndEvent event) {
        for (IFFPListener listener : listeners) {
            if (listener instanceof IFFPListenerV2) {
                ((IFFPListenerV2) listener).onFFPRenderEndAfterInteract(event);
            }
        }
    }

    @Override
    public void onFFPReport(@NonNull FFPReportListener.IReportEvent event) {
        for (IFFPListener listener : listeners) {
            listener.onFFPReport(event);
        }
    }

    @Override
    public void onFFPStart(long time) {
        for (IFFPListener listener : listeners) {
            listener.onFFPStart(time);
        }
    }

    @Override
    public void onFFPStart(@NonNull FFPStartEvent event) {
        for (IFFPListener listener : listeners) {
            listener.onFFPStart(event);
        }
    }

    @NonNull
    public static FFPListenerDispatcher getInstance() {
        return FFPListenerDispatcher.SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final FFPListenerDispatcher INSTANCE = new FFPListenerDispatcher();
    }
}
