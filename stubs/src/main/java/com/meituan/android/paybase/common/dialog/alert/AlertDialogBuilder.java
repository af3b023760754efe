// Stand-in for the pay SDK's alert dialog builder (outside code, not served): a message with up to
// two buttons; each button dismisses the dialog unless its listener is given, then calls it.
package com.meituan.android.paybase.common.dialog.alert;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;

public class AlertDialogBuilder {

    public interface OnClickListener {
        void onClick(Dialog dialog);
    }

    private final AlertDialog.Builder builder;
    private boolean canceledOnTouchOutside = true;

    public AlertDialogBuilder(Activity activity) {
        builder = new AlertDialog.Builder(activity);
    }

    public AlertDialogBuilder setMessage(String message) {
        builder.setMessage(message);
        return this;
    }

    public AlertDialogBuilder setLeftButton(String text, OnClickListener listener) {
        builder.setNegativeButton(text, wrap(listener));
        return this;
    }

    public AlertDialogBuilder setRightButton(String text, OnClickListener listener) {
        builder.setPositiveButton(text, wrap(listener));
        return this;
    }

    public AlertDialogBuilder setNegativeButton(String text, OnClickListener listener) {
        return setLeftButton(text, listener);
    }

    public AlertDialogBuilder setPositiveButton(String text, OnClickListener listener) {
        return setRightButton(text, listener);
    }

    public AlertDialogBuilder setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
        return this;
    }

    public AlertDialogBuilder setCanceledOnTouchOutside(boolean cancel) {
        canceledOnTouchOutside = cancel;
        return this;
    }

    public Dialog create() {
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        return dialog;
    }

    private static DialogInterface.OnClickListener wrap(OnClickListener listener) {
        return (dialog, which) -> {
            if (listener != null) {
                listener.onClick((Dialog) dialog);
            } else {
                dialog.dismiss();
            }
        };
    }
}
