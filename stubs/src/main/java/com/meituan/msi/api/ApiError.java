// Stand-in for the MSI container SDK's typed error (not in the first commit): an error code with the
// kind of error it is.
package com.meituan.msi.api;

public class ApiError extends ApiErrorInfo {
    public final int type;

    public ApiError(int type, int code) {
        super(code);
        this.type = type;
    }
}
