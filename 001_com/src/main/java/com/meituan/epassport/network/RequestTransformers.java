package com.meituan.epassport.network;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.meituan.epassport.EpassportException;
import com.meituan.epassport.core.error.ErrorConverter2;

/**
 * Shows a request's error on a sign-in screen: the message that the error converter gives for it,
 * as a toast of the given length.
 */
public final class RequestTransformers {
    private RequestTransformers() {
    }

    public static void showError(Fragment fragment, Throwable throwable, int duration) {
        EpassportException exception = ErrorConverter2.getInstance().convert(throwable);
        if (fragment.getActivity() != null && exception != null && exception.isShow()) {
            Toast.makeText(fragment.getActivity(), exception.getShowMessage(), duration).show();
        }
    }

    public static void handleError(Fragment fragment, Throwable throwable, int duration) {
        showError(fragment, throwable, duration);
    }
}
