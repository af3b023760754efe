package com.meituan.epassport.base.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the account pages; the one on screen goes when a verification answers.
 */
public final class ProgressHelper {
    private static Toast current;

    private ProgressHelper() {
    }

    public static void showMessage(Context context, CharSequence message) {
        if (context != null) {
            dismiss();
            current = Toast.makeText(context, message, Toast.LENGTH_SHORT);
            current.show();
        }
    }

    public static void dismiss() {
        if (current != null) {
            current.cancel();
            current = null;
        }
    }
}
