package com.sankuai.waimai.mach.utils;

import com.meituan.android.singleton.ContextHolder;
import com.sankuai.common.utils.ProcessUtils;

/** Facts about the process Mach runs in. */
public class EnvUtils {

    /** Whether this is the app's main process (the one named after its package). */
    public static boolean isMainProcess() {
        return ProcessUtils.isMainProcess(ContextHolder.getContext());
    }
}
