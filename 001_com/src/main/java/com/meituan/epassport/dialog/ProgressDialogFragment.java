/*
 * Shows a blocking, indeterminate loading dialog with a localized message, built with the
 * fragment's theme.
 */
package com.meituan.epassport.dialog;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.ProgressBar;

import com.meituan.epassport.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 弹出等待dialog
 */
@Deprecated
public class ProgressDialogFragment extends BaseDialogFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "236aec633ccb3962bff70922c98d3a3d", 4611686018427387904L)) {
            return (Dialog) PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "236aec633ccb3962bff70922c98d3a3d");
        }
        ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());
        dialog.setIndeterminate(true);
        // Together with the next line, this blocks both back-press and outside-touch cancellation,
        // so whoever shows this dialog must dismiss it explicitly.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage(getString(R.string.epassport_dialog_loading));
        Drawable drawable = new ProgressBar(getContext(), null, android.R.attr.progressBarStyle).getIndeterminateDrawable();
        drawable.setColorFilter(Color.BLUE, PorterDuff.Mode.MULTIPLY);
        return dialog;
    }

}
