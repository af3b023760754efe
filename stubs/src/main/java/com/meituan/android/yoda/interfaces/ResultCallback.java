// Stand-in for the Yoda verification SDK's result callback (outside code, not served).
package com.meituan.android.yoda.interfaces;

public interface ResultCallback<T> {
    void onResult(T result);
}
