/*
 * Logging contract: callers pass a Level and a message with varargs objects, optionally with a
 * Throwable; implementations decide how the objects are used.
 */
package com.priratia.xgfe.android.common.logger;

/**
 * 记录日志
 */
public interface Logger {

    enum Level {
        WTF, //错误非常重大，几乎不能接受
        E, //错误可以接收，但仍然需要修复
        W,
        I,
        ACT,
        D,
        V
    }

    void log(final Level level, final String message, final Object... objects);

    void logWithThrowable(final Level level, final Throwable throwable, final String message, final Object... objects);

}
