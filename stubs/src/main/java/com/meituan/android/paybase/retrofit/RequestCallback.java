// Stand-in for the pay SDK's request callback (outside code, not served).
package com.meituan.android.paybase.retrofit;

public interface RequestCallback {
    void onRequestStart(int requestCode);

    void onRequestSucc(int requestCode, Object result);

    void onRequestException(int requestCode, Exception e);

    void onRequestFinal(int requestCode);
}
