/*
 * Turns a Builder's values into a Dialog with the dialog_simple layout: create() reads the title,
 * message, extra lines, gravity, two button options and cancel flags and fills the view from them.
 * Each button is wired through bindButton, whose click handler may dismiss the dialog and then
 * runs the option's listener. build() hands the same Builder to a fragment whose onCreateDialog
 * calls create(), so both paths draw the same dialog. addButton and setButton rearrange the two
 * button slots instead of naming one directly.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;

/**
 * The app's alert: an optional title, a message or a few lines of text, and up to two buttons.
 * create() makes a plain Dialog from a Builder; build() wraps the same dialog in a fragment.
 */
public class CommonAlertDialog extends DialogFragment {

    /**
     * Replaced by build(); a fragment made with new starts with an empty builder and so shows no
     * title, text or buttons.
     */
    public Builder builder = new Builder();

    /**
     * Reads the builder only when called, so changes made to it later reach only dialogs created
     * afterwards.
     */
    public static Dialog create(Context context, Builder builder) {
        Dialog dialog = new Dialog(context, R.style.AppThemeCustomDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_simple, null);
        TextView title = view.findViewById(R.id.vTitle);
        title.setText(builder.title);
        // An empty or null title hides both the title and its divider.
        int titleVisibility = TextUtils.isEmpty(builder.title) ? View.GONE : View.VISIBLE;
        title.setVisibility(titleVisibility);
        view.findViewById(R.id.vTitleDivider).setVisibility(titleVisibility);
        // The lines, when given, stand one to a row under the message.
        CharSequence content = builder.message;
        if (builder.contents != null) {
            String lines = TextUtils.join("\n", builder.contents);
            // Example: message "Paid" with contents {"A", "B"} gives "Paid\nA\nB"; with no message
            // the text is just "A\nB".
            content = TextUtils.isEmpty(content) ? lines : content + "\n" + lines;
        }
        TextView contentView = view.findViewById(R.id.vContent);
        contentView.setText(content);
        if (builder.messageGravity != 0) {
            contentView.setGravity(builder.messageGravity);
        }
        // A null option hides its button, so a builder with neither option gives a dialog without
        // buttons.
        bindButton(dialog, (TextView) view.findViewById(R.id.btnPositive), builder.positive);
        bindButton(dialog, (TextView) view.findViewById(R.id.btnNegative), builder.negative);
        // The divider stands only between two buttons.
        view.findViewById(R.id.vBtnDivider).setVisibility(
                builder.positive != null && builder.negative != null ? View.VISIBLE : View.GONE);
        dialog.setContentView(view);
        dialog.setCancelable(builder.cancelable);
        dialog.setCanceledOnTouchOutside(builder.canceledOnTouchOutside);
        return dialog;
    }

    private static void bindButton(Dialog dialog, TextView view, ButtonOption option) {
        if (option == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setText(option.text);
        // The lambda captures this dialog, so the button dismisses the very dialog it was bound
        // into.
        view.setOnClickListener(v -> onButtonClick(dialog, option, v));
    }

    private static void onButtonClick(Dialog dialog, ButtonOption option, View v) {
        // Dismiss is called before the listener runs, so the listener acts after this dialog has
        // been told to close.
        if (option.dismiss) {
            dialog.dismiss();
        }
        if (option.listener != null) {
            option.listener.onClick(v);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // DialogFragment applies its own cancelable flag to the dialog it gets back, so the flag
        // is set here too to match the builder.
        setCancelable(builder.cancelable);
        return create(getActivity(), builder);
    }

    /**
     * One button's text, whether its tap dismisses the dialog, and an optional listener; a null
     * slot in the Builder means no button.
     */
    static final class ButtonOption {
        final CharSequence text;
        final boolean dismiss;
        final View.OnClickListener listener;

        ButtonOption(CharSequence text, boolean dismiss, View.OnClickListener listener) {
            this.text = text;
            this.dismiss = dismiss;
            this.listener = listener;
        }
    }

    /**
     * A button given without the dismiss flag closes the dialog before its listener runs.
     */
    public static class Builder {
        public CharSequence title;
        public CharSequence message;
        public CharSequence[] contents;
        public boolean cancelable = true;
        public boolean canceledOnTouchOutside = true;
        /** The message's gravity (android.view.Gravity); 0 keeps the layout's. */
        public int messageGravity;
        ButtonOption positive;
        ButtonOption negative;

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessageGravity(int messageGravity) {
            this.messageGravity = messageGravity;
            return this;
        }

        public Builder setContents(CharSequence[] contents) {
            this.contents = contents;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, View.OnClickListener listener) {
            // The two-argument form always dismisses on tap.
            return setPositiveButton(text, true, listener);
        }

        public Builder setPositiveButton(CharSequence text, boolean dismiss, View.OnClickListener listener) {
            positive = new ButtonOption(text, dismiss, listener);
            return this;
        }

        public Builder setNegativeButton(CharSequence text, View.OnClickListener listener) {
            return setNegativeButton(text, true, listener);
        }

        public Builder setNegativeButton(CharSequence text, boolean dismiss, View.OnClickListener listener) {
            negative = new ButtonOption(text, dismiss, listener);
            return this;
        }

        /**
         * Buttons added stand left to right: the one added last is the positive (right) button,
         * the one before it the negative.
         */
        public Builder addButton(CharSequence text, boolean dismiss, View.OnClickListener listener) {
            if (positive != null) {
                // Example: adding A, then B, then C leaves B as negative and C as positive; A is
                // dropped.
                negative = positive;
            }
            positive = new ButtonOption(text, dismiss, listener);
            return this;
        }

        /** The dialog's one button. */
        public Builder setButton(CharSequence text, boolean dismiss, View.OnClickListener listener) {
            // Clears the negative slot so a builder that already had two buttons ends with this
            // one only.
            negative = null;
            positive = new ButtonOption(text, dismiss, listener);
            return this;
        }

        public CommonAlertDialog build() {
            CommonAlertDialog fragment = new CommonAlertDialog();
            // The fragment keeps this builder itself, not a copy, so setters called after build
            // still change what onCreateDialog draws.
            fragment.builder = this;
            return fragment;
        }
    }

    /**
     * The name the order pages use for the same builder.
     */
    public static class CommonAlertDialogBuilder extends Builder {
    }
}
