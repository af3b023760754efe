// Stand-in for the MSI container SDK's cross-process result (outside code, not served): the data, or a
// failure with its message.
package com.meituan.msi.bean;

public class IpcResult<T> {
    private boolean failed;
    private String message;
    private T data;

    public boolean isFailed() {
        return failed;
    }

    public void setFailed(boolean failed) {
        this.failed = failed;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
