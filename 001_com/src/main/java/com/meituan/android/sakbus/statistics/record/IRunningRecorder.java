/*
 * Subtype of IBusRecorder that declares no methods of its own.
 */
package com.meituan.android.sakbus.statistics.record;

public interface IRunningRecorder extends IBusRecorder {
}
