/*
 * Adds calls that end a launch session with an error or a success.
 */
package com.meituan.android.sakbus.statistics.record;

public interface ILaunchRecorder extends IBusRecorder {

    void onError(String msg);

    void onSuccess();
}
