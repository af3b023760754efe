// Stand-in for the Yoda verification SDK's result listener (outside code, not served).
package com.meituan.android.yoda;

import com.meituan.android.yoda.retrofit.Error;

public interface YodaResponseListener {
    void onYodaResponse(String requestCode, String responseCode);

    /** The check ended with an error (none by default: a listener that hears only passes). */
    default void onError(String requestCode, Error error) {
    }

    default void onCancel(String requestCode) {
    }
}
