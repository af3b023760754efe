// Stand-in for the MSI container SDK's error details under the name built-in APIs use (outside code,
// not served): an ApiErrorInfo of the code.
package com.meituan.msi.api;

public final class ApiErrors {
    private ApiErrors() {
    }

    public static ApiErrorInfo of(int code) {
        return ApiErrorInfo.fromCode(code);
    }

    public static ApiErrorInfo fromCode(int code) {
        return ApiErrorInfo.fromCode(code);
    }
}
