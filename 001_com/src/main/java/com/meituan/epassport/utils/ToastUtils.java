package com.meituan.epassport.utils;

import android.content.Context;

/**
 * Short messages of the sign-in screens, as {@link ToastUtil} shows them.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String message) {
        ToastUtil.show(context, message);
    }
}
