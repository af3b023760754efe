// Stand-in for the MMP mini-program SDK's message helper (not in the first commit): a toast.
package com.meituan.mmp.lib.utils;

public class MessageUtils {
    public static void show(String message) {
        ToastUtils.showToast(message);
    }
}
