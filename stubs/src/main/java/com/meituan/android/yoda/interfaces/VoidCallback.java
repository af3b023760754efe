// Stand-in for the Yoda verification SDK's VoidCallback (not served): a call with no value.
package com.meituan.android.yoda.interfaces;

public interface VoidCallback {
    void call();
}
