package com.priratia.xgfe.android.kmall.commonwidget;

import android.app.Dialog;
import android.content.Context;

import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * Makes and shows the app's alerts (CommonAlertDialog) for views that hold no fragment manager.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    public static Dialog create(Context context, CommonAlertDialog.Builder builder) {
        return CommonAlertDialog.create(context, builder);
    }

    /**
     * Shows the dialog unless it is already up; a page that is gone leaves it unshown.
     */
    public static void show(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "DialogHelper show() error");
        }
    }

    public static class DialogBuilder extends CommonAlertDialog.Builder {
    }
}
