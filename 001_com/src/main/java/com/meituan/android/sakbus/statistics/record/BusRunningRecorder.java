/*
 * Collects steps into ProcessSessions held in a concurrent map keyed by event name. startSession
 * sets the current event and replaces the map, which drops earlier sessions. recordStep then adds
 * each step to that event's session.
 */
package com.meituan.android.sakbus.statistics.record;

import com.meituan.android.paladin.b;
import com.meituan.android.sakbus.statistics.session.BusProcessStep;
import com.meituan.android.sakbus.statistics.session.ProcessSession;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BusRunningRecorder implements IRunningRecorder {

    static {
        b.c(-7138802594058289919L);
    }

    public String sessionId;
    public Map<String, ProcessSession> sessions;

    @Override
    public void startSession(String event) {
        sessionId = event;
        sessions = new ConcurrentHashMap<>();
    }


    /** Adds the step to the session of the current event, opening that session on its first step. */
    @Override
    public void recordStep(BusProcessStep step) {
        // Until startSession runs, both fields are null, so steps are dropped without error.
        if (sessions == null || sessionId == null) {
            return;
        }
        ProcessSession session = sessions.get(sessionId);
        if (session == null) {
            session = new ProcessSession(sessionId);
            // If two threads race, putIfAbsent keeps one session and the other thread uses it, so
            // no step is split off.
            ProcessSession existing = sessions.putIfAbsent(sessionId, session);
            if (existing != null) {
                session = existing;
            }
        }
        session.addStep(step);
    }
}
