/*
 * setLoading(true) builds the dialog once and reuses it, and setLoading(false) dismisses it if it
 * is showing. Repeating the same value does nothing more.
 */
package com.meituan.epassport.core.error;

import android.app.ProgressDialog;
import android.content.Context;

import com.meituan.epassport.R;

/**
 * The "loading" dialog that a sign-in page shows while a request runs.
 */
public class LoadingProvider {
    private final Context context;
    private ProgressDialog dialog;

    public LoadingProvider(Context context) {
        this.context = context;
    }

    public void setLoading(boolean loading) {
        if (loading) {
            if (dialog == null) {
                dialog = new ProgressDialog(context);
                dialog.setMessage(context.getString(R.string.epassport_dialog_loading));
                // A dialog that cannot be cancelled cannot be closed with back; only
                // setLoading(false) closes it.
                dialog.setCancelable(false);
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } else if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
