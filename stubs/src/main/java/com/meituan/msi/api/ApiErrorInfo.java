// Stand-in for the MSI container SDK's error detail (not in the first commit): a numeric error code.
package com.meituan.msi.api;

public class ApiErrorInfo {
    public final int code;

    public ApiErrorInfo(int code) {
        this.code = code;
    }

    public static ApiErrorInfo fromCode(int code) {
        return new ApiErrorInfo(code);
    }
}
