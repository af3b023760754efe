package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;

/**
 * The pages' loading dialog: the progress dialog that the page can't cancel.
 */
public class LoadingDialog extends LoadingProgressDialog {

    public LoadingDialog(Context context) {
        super(context);
    }
}
