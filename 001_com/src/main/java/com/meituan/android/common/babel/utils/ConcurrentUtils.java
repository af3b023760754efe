package com.meituan.android.common.babel.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * The reporter's threads: one for the timed config and cache reports, one that keeps log work in
 * order.
 */
public class ConcurrentUtils {
    public static final ScheduledExecutorService scheduleExecutor = Executors.newSingleThreadScheduledExecutor();
    public static final ExecutorService sigleExecutor = Executors.newSingleThreadExecutor();
}
