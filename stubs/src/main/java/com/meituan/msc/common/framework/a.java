// Stand-in for the MSC mini-program SDK's result callback (outside code, not served).
package com.meituan.msc.common.framework;

public interface a<T> {
    /** The work failed with this message and cause. */
    void a(String msg, Exception e);

    void onCancel();

    void onSuccess(T result);
}
