// Stand-in for the consumer sign-in SDK's confirm dialog (outside code): a message with a confirm and
// a cancel button, over the page's own layout when one is given.
package com.meituan.passport.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;

public class ConfirmDialog extends DialogFragment {
    private String message;
    private String confirmText;
    private String cancelText;
    private View.OnClickListener confirmListener;
    private View.OnClickListener cancelListener;
    private int buttonCount = 2;
    private int layoutId;
    private boolean useCustomLayout;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity()).setMessage(message)
                .setPositiveButton(confirmText, (d, w) -> {
                    if (confirmListener != null) {
                        confirmListener.onClick(null);
                    }
                });
        if (buttonCount > 1) {
            builder.setNegativeButton(cancelText, (d, w) -> {
                if (cancelListener != null) {
                    cancelListener.onClick(null);
                }
            });
        }
        if (useCustomLayout && layoutId != 0) {
            builder.setView(layoutId);
        }
        return builder.create();
    }

    public static final class Builder {
        private final ConfirmDialog dialog = new ConfirmDialog();

        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        public Builder setMessage(String message) {
            dialog.message = message;
            return this;
        }

        public Builder setConfirmText(String text) {
            dialog.confirmText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            dialog.cancelText = text;
            return this;
        }

        public Builder setConfirmListener(View.OnClickListener listener) {
            dialog.confirmListener = listener;
            return this;
        }

        public Builder setCancelListener(View.OnClickListener listener) {
            dialog.cancelListener = listener;
            return this;
        }

        public Builder setButtonCount(int count) {
            dialog.buttonCount = count;
            return this;
        }

        public Builder setLayoutId(int layoutId) {
            dialog.layoutId = layoutId;
            return this;
        }

        public Builder setUseCustomLayout(boolean useCustomLayout) {
            dialog.useCustomLayout = useCustomLayout;
            return this;
        }

        public ConfirmDialog build() {
            return dialog;
        }
    }
}
