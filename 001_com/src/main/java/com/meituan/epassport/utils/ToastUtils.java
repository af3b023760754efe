package com.meituan.epassport.utils;

import android.content.Context;
import android.view.View;

/**
 * Short messages of the sign-in screens, as {@link ToastUtil} shows them.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void showToast(Context context, String message) {
        ToastUtil.show(context, message);
    }

    /** The message of a dialog's view, shown on the view's screen when no context is given. */
    public static void show(Context context, String message, View anchor) {
        ToastUtil.show(context != null ? context : anchor.getContext(), message);
    }
}
