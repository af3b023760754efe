// Stand-in for the MSI container SDK (outside code, not served): the answer to one API call; a negative one carries an error
// code and message.
package com.meituan.msi.api;

public class ApiResponse<T> {
    /** How an answer reaches the caller. */
    public enum InvokeType {
        callbackValue,
        returnValue
    }

    private boolean negative;
    private int code;
    private String message;
    private InvokeType invokeType;

    public static ApiResponse<?> negativeResponse(ApiRequest<?> request, int code, String message, InvokeType invokeType) {
        ApiResponse<Object> response = new ApiResponse<>();
        response.negative = true;
        response.code = code;
        response.message = message;
        response.invokeType = invokeType;
        return response;
    }

    /** Tells the caller's callback of a negative answer. */
    public static void notifyNegativeResult(ApiCallback<?> callback, ApiResponse<?> response) {
        if (callback != null) {
            callback.onFail(response.code, response.message);
        }
    }

    public boolean isNegative() {
        return negative;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public InvokeType getInvokeType() {
        return invokeType;
    }
}
