// Stand-in for the performance SDK's session manager (com.meituan.android.common.performance.serialize.SessionManager).
package com.meituan.android.common.performance.serialize;

import android.os.HandlerThread;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The session statistics of this process, and the one background thread they count on.
 */
public class SessionManager {
    private static final SessionManager sInstance = new SessionManager();

    private final List<ISession> mSessions = new CopyOnWriteArrayList<>();
    private HandlerThread mThread;

    public static SessionManager getInstance() {
        return sInstance;
    }

    public void registerSession(ISession session) {
        if (session != null && !mSessions.contains(session)) {
            mSessions.add(session);
        }
    }

    public void unRegisterSession(ISession session) {
        mSessions.remove(session);
    }

    public synchronized Looper getLooper() {
        if (mThread == null) {
            mThread = new HandlerThread("perf-session");
            mThread.start();
        }
        return mThread.getLooper();
    }
}
