/*
 * Fan-out logger that passes each call, unchanged, to every logger added through addLogger, in the
 * order they were added. Nothing is forwarded when the flag set at construction is false.
 */
package com.priratia.xgfe.android.common.logger.impl;

import com.google.common.collect.Lists;
import com.priratia.xgfe.android.common.logger.Logger2;

import java.util.Collection;

public class CompositeLogger implements Logger2 {

    static {
        com.meituan.android.paladin.b.c(-6948732492383700813L);
    }

    Collection<Logger2> loggers = Lists.newArrayList();
    boolean enabled;

    public CompositeLogger(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public void logWithThrowable(LogLevel logLevel, Throwable throwable, String message, Object... args) {
        // The flag is checked once here; each child logger may still apply its own enabled check.
        if (!enabled) {
            return;
        }
        for (Logger2 logger2 : loggers) {
            logger2.logWithThrowable(logLevel, throwable, message, args);
        }
    }

    @Override
    public void log(LogLevel logLevel, String message, Object... args) {
        if (!enabled) {
            return;
        }
        for (Logger2 logger2 : loggers) {
            logger2.log(logLevel, message, args);
        }
    }

    /**
     * Duplicates are kept, so adding the same logger twice makes it log each message twice.
     */
    public void addLogger(Logger2 logger2) {
        loggers.add(logger2);
    }
}
