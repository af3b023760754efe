/*
 * Adapts the Logger interface to one shared LogcatLogger tagged "KMall": both methods hand each
 * call to it and map the level by its constant name. getLogger and getInstance return the same
 * object, so callers of either share one logger.
 */
package com.priratia.xgfe.android.kmall.common.utils;

import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.common.logger.impl.LogcatLogger;

/**
 * The older pages' logger: one Logger for the process, written to logcat under the tag "KMall".
 */
public final class LogUtils {

    private static final Logger2 LOGCAT = new LogcatLogger("KMall", true);

    private static final Logger LOGGER = new Logger() {
        @Override
        public void log(Level level, String message, Object... objects) {
            // valueOf matches by name, so each Logger.Level constant needs a Logger2.LogLevel
            // constant spelled the same; a level with no match throws IllegalArgumentException
            // here instead of logging.
            LOGCAT.log(Logger2.LogLevel.valueOf(level.name()), message, objects);
        }

        @Override
        public void logWithThrowable(Level level, Throwable throwable, String message, Object... objects) {
            LOGCAT.logWithThrowable(Logger2.LogLevel.valueOf(level.name()), throwable, message, objects);
        }
    };

    private LogUtils() {
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static Logger getInstance() {
        return LOGGER;
    }
}
