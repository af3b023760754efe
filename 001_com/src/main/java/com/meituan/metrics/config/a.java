package com.meituan.metrics.config;

import com.meituan.metrics.h;

/**
 * The settings the app hands to Metrics when it starts it.
 */
public abstract class a {

    public abstract boolean r();

    public abstract boolean s();

    public abstract boolean t();

    public abstract boolean v();

    /** The session provider. */
    public abstract h.b j();

    public abstract String c();
}
