/*
 * Shows and hides one blocking, indeterminate loading dialog. The dialog is kept in a
 * FragmentManager under the tag "progress", so both static helpers work on the same instance.
 */
package com.sankuai.android.share;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ProgressDialogFragment extends DialogFragment {
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity(), getTheme());
        dialog.setIndeterminate(true);
        // Cancellation is disabled on both the dialog and the fragment, and touches outside do
        // nothing, so only hideProgress can remove it.
        dialog.setCancelable(false);
        setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("加载中...");
        return dialog;
    }

    /**
     * Reuses the fragment under the tag if it is a DialogFragment, otherwise creates one. The
     * synchronous commit means a second call finds it already added. Allowing state loss lets the
     * commit run even after the activity saved its state.
     */
    public static void showProgress(FragmentManager fm) {
        if (fm != null) {
            Fragment fragment = fm.findFragmentByTag("progress");
            if (fragment == null || !(fragment instanceof DialogFragment)) {
                fragment = new ProgressDialogFragment();
            }
            if (!fragment.isAdded()) {
                fm.beginTransaction().add(fragment, "progress").commitNowAllowingStateLoss();
            }
        }
    }

    /**
     * Does nothing when fm is null, or when the tagged fragment is missing, is not a
     * DialogFragment, or is not added.
     */
    public static void hideProgress(FragmentManager fm) {
        if (fm != null) {
            Fragment fragment = fm.findFragmentByTag("progress");
            if (fragment != null && fragment instanceof DialogFragment && fragment.isAdded()) {
                ((DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }
}
