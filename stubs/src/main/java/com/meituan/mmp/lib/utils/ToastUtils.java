// Stand-in for the MMP mini-program SDK's toasts (not in the first commit).
package com.meituan.mmp.lib.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.meituan.mmp.main.MMPEnvHelper;

public class ToastUtils {
    public static void showToast(String text) {
        Toast.makeText(MMPEnvHelper.getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /** Shows the toast from any thread. */
    public static void postToast(final String text) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                showToast(text);
            }
        });
    }
}
