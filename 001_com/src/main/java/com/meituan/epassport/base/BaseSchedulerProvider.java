package com.meituan.epassport.base;

import rx.Scheduler;

/**
 * Where a presenter's requests run (io) and where their answers are handled (ui).
 */
public interface BaseSchedulerProvider {
    Scheduler io();

    Scheduler ui();
}
