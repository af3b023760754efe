// Stand-in for the Yoda verification SDK's verify listener (outside code, not served): what a
// verification page hears back for an answer it sent, under the names some pages use.
package com.meituan.android.yoda.interfaces;

import android.os.Bundle;

public interface VerifyListener extends YodaResultListener {
    /** The answer passed and the request needs a further step. */
    void onNextStep(String requestCode, int step, Bundle extra);

    /** The request moves to another way of verifying. */
    void onSwitchStep(String requestCode, int step, Bundle extra);

    @Override
    void onCancel(String requestCode);
}
