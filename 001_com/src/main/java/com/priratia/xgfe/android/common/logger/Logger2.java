package com.priratia.xgfe.android.common.logger;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * The implementations here run message through MessageFormat only when args is non-null and
 * non-empty.
 */
public interface Logger2 {

    /**
     * 日志等级
     */
    enum LogLevel {
        /**
         * Implementations switch on each constant, so a new level needs a case in each of them.
         */
        WTF, //崩溃日志
        E, //异常日志
        W, //一般异常提示日志(警告用)
        I, //一般信息日志
        ACT,// 行为日志
        D, //DEBUG日志
        V, //VERBOSE日志
    }


    /**
     * 带异常的日志
     *
     * @param logLevel  级别
     * @param throwable 异常，可为 null
     * @param message   要打印的日志
     */
    void logWithThrowable(LogLevel logLevel, Throwable throwable, @NonNull String message, @Nullable Object... args);

    /**
     * 简单的日志
     *
     * @param logLevel 级别
     * @param message  要打印的日志
     */
    void log(LogLevel logLevel, @NonNull String message, @Nullable Object... args);


}
