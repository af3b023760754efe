// Stand-in for the MRN engine's debug call log (not in the first commit): the JavaScript call records
// waiting for the debugger to read them.
package com.meituan.android.mrn.debug.websocket.model;

import com.facebook.react.bridge.ReadableArray;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public final class CallInfoQueue {
    public static final Queue<ReadableArray> queue = new ConcurrentLinkedQueue<>();

    private CallInfoQueue() {
    }
}
