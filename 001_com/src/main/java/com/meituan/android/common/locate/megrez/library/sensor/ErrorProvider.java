package com.meituan.android.common.locate.megrez.library.sensor;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports the inertial engine's errors (such as a batch the engine refused) to the registered
 * listeners, which stop the engine.
 */
public class ErrorProvider {

    public interface ErrorHappenListener {
        void onNewErrorHappended(int error);
    }

    private static final CopyOnWriteArrayList<ErrorHappenListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * Returns true when listener is an ErrorHappenListener that was not registered yet.
     */
    public static boolean addListener(Object listener) {
        return listener instanceof ErrorHappenListener && listeners.addIfAbsent((ErrorHappenListener) listener);
    }

    public static void removeListener(Object listener) {
        listeners.remove(listener);
    }

    public static void setExceptionHolder(int error) {
        for (ErrorHappenListener listener : listeners) {
            listener.onNewErrorHappended(error);
        }
    }
}
