package com.sankuai.waimai.mach.utils;

import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.js.base.callback.JsCallback;
import com.sankuai.waimai.mach.node.RenderNode;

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

    /** A missing node, or one without children. */
    public static boolean isEmpty(RenderNode node) {
        return node == null || !node.hasChildren();
    }

    /** Tells a component's JS callback its new index: method = the component's tag, data {"index": n}. */
    public static void invokeCallback(JsCallback callback, String tag, int index) {
        callback.onResult(tag, "{\"index\":" + index + "}");
    }
}
