package com.sankuai.waimai.mach.utils;

import com.sankuai.waimai.mach.Mach;

/**
 * Small helpers of the Mach runtime.
 */
public final class MachUtils {
    private MachUtils() {
    }

    /** Runs the task on the main thread, after what is already queued there. */
    public static void post(Runnable task) {
        Mach.getMainHandler().post(task);
    }
}
