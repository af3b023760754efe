/*
 * Builds a list dialog fragment: the builder writes the items, button text and listener straight
 * into one fragment instance, and onCreateDialog turns them into an AlertDialog whose rows take no
 * click listener.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;

/**
 * A dialog of text lines with one confirming button.
 */
public class ListDialogFragment extends DialogFragment {

    private String[] items;

    private String positiveText;

    private DialogInterface.OnClickListener positiveListener;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getActivity())
                .setItems(items, null)
                .setPositiveButton(positiveText, positiveListener)
                .create();
    }

    public static class ListDialogBuilder {

        /**
         * Each builder wraps one fragment made along with it, so build returns that same instance
         * on every call, and setters called afterwards still change it.
         */
        private final ListDialogFragment fragment = new ListDialogFragment();

        public ListDialogBuilder setItems(String[] items) {
            fragment.items = items;
            return this;
        }

        public ListDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            fragment.positiveText = text;
            fragment.positiveListener = listener;
            return this;
        }

        public ListDialogFragment build() {
            return fragment;
        }
    }
}
