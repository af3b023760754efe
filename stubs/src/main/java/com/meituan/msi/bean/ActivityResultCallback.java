// Stand-in for the MSI container SDK's answer to a page result (outside code, not served): the API answers
// the mini-program page with a result or an error code and message.
package com.meituan.msi.bean;

public interface ActivityResultCallback {
    void onSuccess(Object result);

    void onError(int code, String msg);
}
