/*
 * Implements ILogger by writing each call straight to Android logcat at the matching priority.
 * report only prints the value and the tag map, and sends nothing anywhere else.
 */
package com.sankuai.titans.adapter.base.white;

import android.util.Log;

import com.meituan.android.paladin.b;

import java.util.Map;

public class DefaultLogger implements ILogger {

    static {
        b.c(6051588861631864069L);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void report(String tag, double value, Map<String, Object> tags) {
        // For example, value 5200 with tags {isWhiteScreen=true} logs "5200.0
        // {isWhiteScreen=true}", because the double is formatted with a decimal part.
        Log.i(tag, String.valueOf(value) + " " + tags);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void error(String tag, String msg, Throwable tr) {
        Log.e(tag, msg, tr);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void warn(String tag, String msg) {
        Log.w(tag, msg);
    }
}
