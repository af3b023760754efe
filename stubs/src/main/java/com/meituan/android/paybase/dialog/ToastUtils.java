// Stand-in for the pay SDK's toast helper (outside code, not served): a short Android toast.
package com.meituan.android.paybase.dialog;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtils {

    public enum ToastType {
        TOAST_TYPE_COMMON, TOAST_TYPE_SUCCESS
    }

    public static void showToast(Activity activity, String text) {
        showToast(activity, text, ToastType.TOAST_TYPE_COMMON);
    }

    public static void showToast(Activity activity, String text, ToastType type) {
        if (activity != null) {
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        }
    }
}
