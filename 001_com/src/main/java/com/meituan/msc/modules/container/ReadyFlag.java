/*
 * Holds a shared ready flag with a static default instance, read and written through synchronized
 * accessors on a volatile field.
 */
package com.meituan.msc.modules.container;

public class ReadyFlag {
    public volatile boolean ready;
    public static ReadyFlag instance = new ReadyFlag();

    public ReadyFlag() {
        ready = false;
    }

    public synchronized void setReady(boolean ready) {
        this.ready = ready;
    }

    public synchronized boolean getReady() {
        return ready;
    }
}
