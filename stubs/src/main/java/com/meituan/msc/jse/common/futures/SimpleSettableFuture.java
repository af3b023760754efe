// Stand-in for the MSC mini-program engine's futures (outside code, not served; the engine is not
// rebuilt): a future that its producer sets once; React Native's, which the engine forks.
package com.meituan.msc.jse.common.futures;

public class SimpleSettableFuture<T> extends com.facebook.react.common.futures.SimpleSettableFuture<T> {
}
