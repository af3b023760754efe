// Stand-in for the MSI container SDK's error-detail factory (outside code, not served).
package com.meituan.msi.api;

public final class q {
    private q() {
    }

    public static ApiErrorInfo f(int code) {
        return ApiErrorInfo.fromCode(code);
    }
}
