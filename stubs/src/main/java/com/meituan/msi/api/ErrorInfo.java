// Stand-in for the MSI container SDK's error detail under the name the media helper gives it (not in the
// first commit); it is ApiErrorInfo.
package com.meituan.msi.api;

public class ErrorInfo extends ApiErrorInfo {

    public ErrorInfo(int code) {
        super(code);
    }

    public static ErrorInfo create(int code) {
        return new ErrorInfo(code);
    }
}
