/*
 * Prints formatted messages to Android logcat under one tag, gated by a flag fixed at
 * construction; KLLogger creates it with its debug setting. Each message goes through
 * LogFormatter.buildLogMessage with a set of logger classes to skip, so the header names the code
 * that called into the logger.
 */
package com.rentenia.android.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import java.util.HashSet;
import java.util.Set;

// 简单的打印
public class LogPrinter {
    public String tag = "KLLogger";
    boolean enabled;
    /**
     * These classes are skipped when locating the caller; any new wrapper that calls log must be
     * added here, or it will be reported as the caller.
     */
    private Set<String> ignoredClasses = new HashSet<String>() {{
        this.add(LogPrinter.class.getName());
        this.add(KLLogger.class.getName());
        this.add(LogFormatter.class.getName());
    }};

    public enum Level {
        WTF, E, W, I, ACT, D, V
    }

    public LogPrinter(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Formatting runs only after the enabled check, so a disabled printer does no stack walk or
     * string building.
     */
    public void log(Level level, Throwable error, @NonNull String message, @Nullable Object... obj) {
        if (!isEnabled()) {
            return;
        }

        final String msg = LogFormatter.buildLogMessage(this.ignoredClasses, error, message, obj);
        switch (level) {
            case V:
                Log.v(this.tag, msg);
                break;

            case D:
                Log.d(this.tag, msg);
                break;

            // ACT has no logcat level of its own and prints at info.
            case ACT:
            case I:
                Log.i(this.tag, msg);
                break;

            case W:
                Log.w(this.tag, msg);
                break;

            case E:
                Log.e(this.tag, msg);
                break;

            case WTF:
                Log.wtf(this.tag, msg);
                break;

        }
    }

    private boolean isEnabled() {
        return this.enabled;
    }

    static {
        com.meituan.android.paladin.b.c(-5869311537962824962L);
    }
}
