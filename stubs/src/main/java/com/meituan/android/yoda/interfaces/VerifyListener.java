// Stand-in for the Yoda verification SDK's verify listener (outside code, not served): what a
// verification page hears back for an answer it sent.
package com.meituan.android.yoda.interfaces;

import android.os.Bundle;

import com.meituan.android.yoda.retrofit.Error;

public interface VerifyListener {
    /** The answer passed and the request needs a further step. */
    void onNextStep(String requestCode, int step, Bundle extra);

    /** The request moves to another way of verifying. */
    void onSwitchStep(String requestCode, int step, Bundle extra);

    /** The request is verified: the response code to hand to the caller. */
    void onYodaResponse(String requestCode, String responseCode);

    void onCancel(String requestCode);

    void onError(String requestCode, Error error);
}
