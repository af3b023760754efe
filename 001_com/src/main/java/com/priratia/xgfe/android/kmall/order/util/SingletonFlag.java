/*
 * Keeps one process-wide boolean switch, off at creation, in a lazily built shared instance that
 * callers reach through getInstance and change with setEnabled.
 */
package com.priratia.xgfe.android.kmall.order.util;

public final class SingletonFlag {
    public volatile boolean enabled;
    public SingletonFlag() {
        enabled = false;
    }
    public static volatile SingletonFlag instance;
    public static SingletonFlag getInstance() {
        // Double-checked locking: the volatile field and the second null check under the class
        // lock mean that only one instance is ever stored.
        if (instance == null) {
            synchronized (SingletonFlag.class) {
                if (instance == null) {
                    instance = new SingletonFlag();
                }
            }
        }
        return instance;
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
