/*
 * Progress dialog with the app's progress theme and its own layout, sized to wrap that layout.
 * show only calls the superclass when hidden and dismiss only when showing. Both log any exception
 * instead of throwing, so repeated or late calls do nothing extra.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.WindowManager;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public class LoadingProgressDialog extends ProgressDialog {
    /**
     * Read only in onCreate, which runs once when the dialog is first created, so changing it
     * afterwards does not change back-press or outside-touch cancelling.
     */
    public boolean cancelable;

    public LoadingProgressDialog(Context context) {
        super(context, R.style.AppThemeProgressDialog);
        this.cancelable = false;
    }

    public LoadingProgressDialog(Context context, boolean cancelable) {
        super(context, R.style.AppThemeProgressDialog);
        this.cancelable = cancelable;
    }

    @Override
    public void show() {
        try {
            if (!isShowing()) {
                super.show();
            }
        } catch (Exception e) {
            LogUtils2.logError("KMProgressDialog show() exception:{0}", e);
        }
    }

    @Override
    public void dismiss() {
        try {
            if (isShowing()) {
                super.dismiss();
            }
        } catch (Exception e) {
            LogUtils2.logError("KMProgressDialog dismiss() exception:{0}", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(cancelable);
        setContentView(R.layout.dialog_progress);
        // Runs after setContentView so the window wraps the progress layout in both directions
        // rather than keeping its earlier width and height.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
    }
}
