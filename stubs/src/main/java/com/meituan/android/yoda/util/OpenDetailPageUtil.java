// Stand-in for the Yoda verification SDK's explanation dialog (outside code, not served): a plain alert with the two
// answers, each handed to the callback if it is still there; a permission explanation that leads to the settings.
package com.meituan.android.yoda.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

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

    /** Why a permission is needed; the positive answer opens the app's settings page. */
    public static void showPermissionDialog(Activity activity, String title, String message, String positiveText, String negativeText) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity).setTitle(title).setMessage(message)
                .setPositiveButton(positiveText, (d, w) -> activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                        Uri.fromParts("package", activity.getPackageName(), null))))
                .setNegativeButton(negativeText, null).show();
    }
}
