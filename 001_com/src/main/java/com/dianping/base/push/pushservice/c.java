package com.dianping.base.push.pushservice;

/** The log the push SDK writes its own events to, handed in by the app at init. */
public interface c {
    void a(String log);
}
