/*
 * Shows a list of styled lines in a plain AlertDialog and passes the index of the tapped line to a
 * listener.
 */
package com.meituan.ssologin.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableStringBuilder;

import java.util.List;

/**
 * A list of choices; the listener hears the index picked.
 */
public class ActionSheetDialog {
    private final Context context;
    private AlertDialog dialog;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public void show(List<SpannableStringBuilder> items, SelectionListener listener) {
        // Closes a dialog from an earlier show, so this object has at most one open.
        dismiss();
        // The spans stay, because SpannableStringBuilder is a CharSequence. A tap closes the list
        // and passes its position, starting at 0, to the listener.
        dialog = new AlertDialog.Builder(context)
                .setItems(items.toArray(new CharSequence[0]), (d, which) -> listener.onItemSelected(which))
                .create();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface SelectionListener {
        void onItemSelected(int itemIndex);
    }
}
