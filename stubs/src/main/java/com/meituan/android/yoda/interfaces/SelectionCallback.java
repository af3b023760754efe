// Stand-in for the Yoda verification SDK's selection callback (outside code, not served): one value
// handed back, such as whether a code field is complete.
package com.meituan.android.yoda.interfaces;

public interface SelectionCallback<T> {
    void onResult(T value);
}
