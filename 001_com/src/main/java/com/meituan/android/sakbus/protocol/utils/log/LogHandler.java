/*
 * Receiver for log strings; LogDispatcher loads the implementations and calls each one.
 */
package com.meituan.android.sakbus.protocol.utils.log;

/**
 * 接收日志信息的监听接口
 */
public interface LogHandler {

    void log(String message);
}
