/*
 * Recorder contract: startSession opens a session for an event, and recordStep adds steps to it.
 */
package com.meituan.android.sakbus.statistics.record;

import com.meituan.android.sakbus.statistics.session.BusProcessStep;

public interface IBusRecorder {

    void startSession(String event);

    void recordStep(BusProcessStep result);
}
