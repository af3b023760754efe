// Stand-in for the Yoda verification SDK's explanation dialog (outside code, not served): a plain alert with the two
// answers, each handed to the callback if it is still there.
package com.meituan.android.yoda.util;

import android.app.Activity;
import android.app.AlertDialog;

import java.lang.ref.WeakReference;

public final class OpenDetailPageUtil {
    private OpenDetailPageUtil() {
    }

    public interface DetailDialogCallback {
        void positivecallback();

        void negativecallback();
    }

    public static void showDetailDialog(WeakReference<Activity> activity, String title, String message, String positiveText,
                                        String negativeText, WeakReference<DetailDialogCallback> callback) {
        Activity host = activity.get();
        if (host == null || host.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(host).setTitle(title).setMessage(message).setCancelable(false)
                .setPositiveButton(positiveText, (d, w) -> {
                    if (callback.get() != null) {
                        callback.get().positivecallback();
                    }
                })
                .setNegativeButton(negativeText, (d, w) -> {
                    if (callback.get() != null) {
                        callback.get().negativecallback();
                    }
                }).show();
    }
}
