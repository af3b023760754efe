// Stand-in for the MSI container SDK's error factory (not in the first commit).
package com.meituan.msi.api;

public class MsiErrors {
    public static ApiErrorInfo paramError(int code) {
        return new ApiErrorInfo(code);
    }

    public static ApiErrorInfo stateError(int code) {
        return new ApiErrorInfo(code);
    }

    public static ApiErrorInfo getError(int code) {
        return new ApiErrorInfo(code);
    }

    public static ApiErrorInfo getFailure(int code) {
        return new ApiErrorInfo(code);
    }
}
