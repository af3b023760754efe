// Stand-in for the MSI container SDK's result callback (not in the first commit).
package com.meituan.msi.api;

public interface ApiCallback<T> {
    void onSuccess(T result);

    void onFail(int errorCode, String errorMsg);
}
