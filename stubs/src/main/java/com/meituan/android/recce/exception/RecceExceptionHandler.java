// Stand-in for the Recce SDK's error handler (outside code, not served): the errors a running bundle reports to its host.
package com.meituan.android.recce.exception;

public interface RecceExceptionHandler {
    void handleException(int errorCode, String errorMsg, Throwable throwable);

    void handleNotifyError(int errorCode, String errorMsg, String eventObj);
}
