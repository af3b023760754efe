package com.meituan.msc.common.support.java.util.concurrent;

/**
 * The MSC engine's future of a launch step: completed once with a result or an error. Java's own
 * CompletableFuture does the work; this type keeps the engine's name for it.
 */
public class CompletableFuture<T> extends java.util.concurrent.CompletableFuture<T> {

    /** A future already completed with the value. */
    public static <U> CompletableFuture<U> completedFuture(U value) {
        CompletableFuture<U> future = new CompletableFuture<>();
        future.complete(value);
        return future;
    }
}
