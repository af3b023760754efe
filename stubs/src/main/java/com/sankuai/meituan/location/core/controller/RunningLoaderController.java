// Stand-in for the location SDK's remote switches (outside code, not served): the cloud config can't
// be had, so each switch keeps its off default.
package com.sankuai.meituan.location.core.controller;

public final class RunningLoaderController {
    private RunningLoaderController() {
    }

    public static boolean isOpenMotionState() {
        return false;
    }
}
