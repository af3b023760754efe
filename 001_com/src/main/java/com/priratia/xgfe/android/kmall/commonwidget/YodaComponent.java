package com.priratia.xgfe.android.kmall.commonwidget;

import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;

/**
 * Ties the Yoda second verification to a page's lifecycle: the page listens for verification
 * requests while it is in front, stops when it leaves and releases the verifier with itself.
 */
public final class YodaComponent {

    private final YodaVerifier verifier;

    public YodaComponent(FragmentActivity host, @Nullable LoadingProgressDialog dialog) {
        verifier = new YodaVerifier(host, dialog);
    }

    public void setCallback(final YodaCallback callback) {
        verifier.setCallback(new YodaVerifier.VerifyCallback() {
            @Override
            public void onSuccess(String requestCode) {
                callback.onSuccess(requestCode);
            }

            @Override
            public void onError(String requestCode) {
                callback.onFailure(requestCode);
            }

            @Override
            public void onCancel(String requestCode) {
                callback.onCancel(requestCode);
            }
        });
    }

    public void onResume() {
        verifier.start();
    }

    public void onPause() {
        verifier.cancel();
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        verifier.handleFocusChange(hasFocus);
    }

    public void onDestroy() {
        verifier.release();
    }

    public interface YodaCallback {

        void onSuccess(String result);

        void onCancel(String result);

        void onFailure(String result);
    }
}
