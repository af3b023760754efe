// Stand-in for the pay SDK's common base screen (outside code, not served): page name, a theme
// hook and a progress dialog.
package com.meituan.android.paybase.common.activity;

import android.os.Bundle;

import com.meituan.android.paybase.activity.BaseActivity;
import com.meituan.android.paybase.dialog.progressdialog.MTProgressDialog;

public class PayBaseActivity extends BaseActivity {
    protected MTProgressDialog mtProgressDialog;
    protected boolean isDestroyed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        customTheme();
        super.onCreate(savedInstanceState);
    }

    /** Screens that need another theme set it here, before the window is made. */
    public void customTheme() {
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    public void showProgress() {
        if (isFinishing() || isDestroyed) {
            return;
        }
        if (mtProgressDialog == null || !mtProgressDialog.isShowing()) {
            mtProgressDialog = new MTProgressDialog(this, 0, null);
            mtProgressDialog.show();
        }
    }

    public void hideProgress() {
        if (mtProgressDialog != null && mtProgressDialog.isShowing()) {
            mtProgressDialog.dismiss();
        }
        mtProgressDialog = null;
    }

    @Override
    protected void onDestroy() {
        isDestroyed = true;
        hideProgress();
        super.onDestroy();
    }
}
