// Stand-in for the Yoda verification SDK's result callback (outside code, not served): a request's
// answer, or the error that refused it.
package com.meituan.android.yoda.interfaces;

import com.meituan.android.yoda.retrofit.Error;

public interface ResultCallback<T> {
    void onSuccess(String requestCode, T result);

    void onError(String requestCode, Error error);

    /** A plain result, not tied to a request: a success without a request code. */
    default void onResult(T result) {
        onSuccess(null, result);
    }
}
