/*
 * Shows a one-button alert whose text comes from fragment arguments.
 */
package com.meituan.android.paybase.idcard.widgets;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/** A message the user acknowledges; the screen that shows it closes with it. */
public class ConfirmationDialog extends DialogFragment {
    private static final String ARG_MESSAGE = "message";

    public static ConfirmationDialog newInstance(String message) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        // The message goes in the arguments Bundle rather than a field, so the framework restores
        // it when it recreates the fragment, for example after rotation.
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The message is read back from the arguments each time the dialog is built, and
        // getActivity() is resolved only when OK is clicked.
        return new AlertDialog.Builder(getActivity())
                .setMessage(getArguments().getString(ARG_MESSAGE))
                .setPositiveButton(android.R.string.ok, (dialog, which) -> getActivity().finish())
                .create();
    }
}
