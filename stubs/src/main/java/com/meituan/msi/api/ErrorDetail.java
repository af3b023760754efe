// Stand-in for the MSI container SDK's error detail under the name some APIs give it (not in the first commit);
// it is ApiErrorInfo.
package com.meituan.msi.api;

public class ErrorDetail extends ApiErrorInfo {

    public ErrorDetail(int code) {
        super(code);
    }

    public static ErrorDetail create(int code) {
        return new ErrorDetail(code);
    }
}
