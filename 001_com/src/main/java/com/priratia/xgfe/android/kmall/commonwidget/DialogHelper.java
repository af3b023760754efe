/*
 * Gathers static helpers for the app's dialogs. create hands a CommonAlertDialog.Builder to
 * CommonAlertDialog, and show displays a dialog while guarding against null, a dialog already up
 * and an exception from show. createQuantityDialog builds a count picker in which one int array
 * cell holds the current count. The text watcher, the minus and plus buttons and the OK button all
 * read that cell, but only the watcher writes it: the buttons just write text and leave clamping
 * to the watcher.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.utils.SimpleTextWatcher;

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
        // Null and an already showing dialog both return quietly, so calling show twice shows the
        // dialog once.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        // Any exception from show is logged and swallowed, so callers never see it.
        try {
            dialog.show();
        } catch (Exception e) {
            LogUtils2.logErrorWithThrowable(e, "DialogHelper show() error");
        }
    }

    public static class DialogBuilder extends CommonAlertDialog.Builder {
    }

    /**
     * The count dialog of a goods row's cart control: - and + step the count between min and max, a
     * typed count is held to them, and OK hands the goods and the count to the listener.
     */
    public static Dialog createQuantityDialog(Context context, long csuId, int min, int quantity, int max,
                                              CartButtonBase.QuantityListener listener) {
        Dialog dialog = new Dialog(context, R.style.AppThemeCustomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(context).inflate(R.layout.cart_v2_add_cart_dialog, null);
        dialog.setContentView(view);
        EditText input = view.findViewById(R.id.editCount);
        View sub = view.findViewById(R.id.imageBtnSub);
        View add = view.findViewById(R.id.imageBtnAdd);
        // The starting count is clamped to min..max; for example min 1, quantity 0 and max 5 give
        // 1. The one-cell array lets the lambdas below change the count.
        int[] count = {Math.max(min, Math.min(quantity, max))};
        input.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // An emptied field changes neither the count nor the buttons, and the OK check
                // below refuses it.
                if (TextUtils.isEmpty(s)) {
                    return;
                }
                long typed;
                try {
                    typed = Long.parseLong(s.toString());
                } catch (NumberFormatException e) {
                    // Text that Long cannot parse, such as a number too large for a long, is taken
                    // as max.
                    typed = max;
                }
                count[0] = (int) Math.max(min, Math.min(typed, max));
                // Rewriting the text fires this watcher again with the clamped value, which then
                // equals the count and stops. For example, with max 5, typing 9 shows 5.
                if (typed != count[0]) {
                    input.setText(String.valueOf(count[0]));
                    input.setSelection(input.length());
                }
                sub.setEnabled(count[0] > min);
                add.setEnabled(count[0] < max);
            }
        });
        input.setText(String.valueOf(count[0]));
        // Minus and plus write the count less or more one; the watcher clamps it, so at min 1
        // minus writes 0 and the field snaps back to 1.
        sub.setOnClickListener(v -> input.setText(String.valueOf(count[0] - 1)));
        add.setOnClickListener(v -> input.setText(String.valueOf(count[0] + 1)));
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> dialog.dismiss());
        view.findViewById(R.id.btnConfirm).setOnClickListener(v -> {
            // OK does nothing while the field is empty; otherwise the dialog closes before the
            // listener gets the goods id and count.
            if (input.length() != 0) {
                dialog.dismiss();
                listener.onQuantityChanged(csuId, count[0]);
            }
        });
        return dialog;
    }
}
