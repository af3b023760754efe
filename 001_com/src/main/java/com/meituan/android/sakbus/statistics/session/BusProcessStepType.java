package com.meituan.android.sakbus.statistics.session;

/**
 * What a recorded bus step is: an ordinary step, or the success or error that ends a process.
 */
public enum BusProcessStepType {
    PROCESS_STEP_DEFAULT,
    PROCESS_STEP_SUCCESS,
    PROCESS_STEP_ERROR
}
