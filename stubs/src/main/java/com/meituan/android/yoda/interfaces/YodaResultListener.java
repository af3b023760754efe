// Stand-in for the Yoda verification SDK's result listener (outside code, not served): a passed
// check with its response code, or the error that ended it.
package com.meituan.android.yoda.interfaces;

import android.os.Bundle;

import com.meituan.android.yoda.retrofit.Error;

public interface YodaResultListener {
    void onYodaResponse(String requestCode, String responseCode);

    void onError(String requestCode, Error error);

    /** The answer passed and the request needs a further step. */
    default void onVerified(String requestCode, int step, Bundle extra) {
    }

    /** The request moves to another way of verifying. */
    default void onProcessing(String requestCode, int step, Bundle extra) {
    }

    default void onCancel(String requestCode) {
    }
}
