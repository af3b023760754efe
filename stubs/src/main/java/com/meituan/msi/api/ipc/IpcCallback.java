// Stand-in for the MSI container SDK's cross-process callback (outside code, not served): the type of
// the task's data, and its success or failure.
package com.meituan.msi.api.ipc;

public interface IpcCallback<R> {
    Class<R> getResultClass();

    void onSuccess(R result);

    void onFail(int errorCode, String errorMessage);
}
