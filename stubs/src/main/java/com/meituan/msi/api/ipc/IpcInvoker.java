// Stand-in for the MSI container SDK's cross-process invoker (outside code, not served). The app runs
// in one process, which is every task's target, so the task runs here at once; a result marked
// failed, or none, is a failure with code 500.
package com.meituan.msi.api.ipc;

import com.meituan.msi.bean.IpcResult;

public final class IpcInvoker {
    public static final int ERROR_TASK_FAILED = 500;

    private IpcInvoker() {
    }

    @SuppressWarnings("unchecked")
    public static <P, R> void invoke(String target, IpcTask<P> task, IpcCallback<R> callback) {
        IpcResult<Object> result = task.execute(task.getParam());
        if (result == null || result.isFailed()) {
            callback.onFail(ERROR_TASK_FAILED, result == null ? "no result" : result.getMessage());
        } else {
            callback.onSuccess(callback.getResultClass().cast(result.getData()));
        }
    }
}
