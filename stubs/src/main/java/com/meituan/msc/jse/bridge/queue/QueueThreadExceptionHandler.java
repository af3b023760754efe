// Stand-in for the MSC mini-program engine's JS bridge queues (outside code, not served; the engine is
// not rebuilt): told of an exception that a JS runtime's queue thread raised; React Native's, which the
// engine forks.
package com.meituan.msc.jse.bridge.queue;

public interface QueueThreadExceptionHandler extends com.facebook.react.bridge.queue.QueueThreadExceptionHandler {
}
