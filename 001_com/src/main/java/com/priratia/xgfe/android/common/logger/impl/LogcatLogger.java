/*
 * Writes messages to Android Logcat under the tag given at construction. Both entry points go
 * through logWithThrowable, which builds the text with LoggerUtil.buildLogMessage and then picks
 * the Log method that matches the level.
 */
package com.priratia.xgfe.android.common.logger.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.google.common.collect.Lists;
import com.priratia.xgfe.android.common.logger.LoggerUtil;
import com.priratia.xgfe.android.common.logger.Logger2;

public class LogcatLogger implements Logger2 {

    static {
        com.meituan.android.paladin.b.c(8270174406260198319L);
    }

    public String tag;
    boolean enabled;

    public LogcatLogger(String tag, boolean enabled) {
        this.tag = tag;
        this.enabled = enabled;
    }

    @Override
    public void logWithThrowable(LogLevel logLevel, Throwable throwable, @NonNull String message, @Nullable Object... args) {
        if (!isEnabled()) {
            return;
        }

        // These names are skipped when finding the caller, so the reported source is the code that
        // called the logger, even when the call came through a CompositeLogger. The list is built
        // new on each call because buildLogMessage appends to it.
        String msg1 = LoggerUtil.buildLogMessage(
                Lists.newArrayList(new String[]{LogcatLogger.class.getName(),
                        CompositeLogger.class.getName(),
                        Logger2.class.getName()}), throwable, message, args);
        switch (logLevel) {
            case WTF:
                Log.wtf(tag, msg1); //意料之外的情况
                break;
            case E:
                Log.e(tag, msg1); //异常情况
                break;
            case W:
                Log.w(tag, msg1); //警告用信息
                break;
            case I:
                Log.i(tag, msg1); //一般信息
                break;
            // Logcat has no behaviour level, so ACT is written at info priority.
            case ACT:
                Log.i(tag, msg1); //一般信息
                break;
            case D:
                Log.d(tag, msg1);
                break;
            case V:
                Log.v(tag, msg1);
                break;
        }
    }

    @Override
    public void log(LogLevel logLevel, @NonNull String message, @Nullable Object... args) {
        if (!isEnabled()) {
            return;
        }
        // The flag was already checked above; logWithThrowable checks it again before building
        // anything.
        logWithThrowable(logLevel, null, message, args);

    }

    public boolean isEnabled() {
        return enabled;
    }
}
