// Stand-in for the QR code capture screen base of the maker's scanning library (a camera device, not served): no camera preview; a decoded code is handed to handleDecodeResult.
package com.google.zxing.client.android;

import android.support.v4.app.FragmentActivity;

import com.google.zxing.Result;

public abstract class BaseCaptureActivity extends FragmentActivity {
    /** A code the camera has read. */
    public abstract void handleDecodeResult(Result rawResult);

    /** Scanning goes on after the delay; without a camera there is no preview to restart. */
    public void restartPreviewAfterDelay(long delayMs) {
    }
}
