/*
 * Builds a styled alert dialog through a fluent Builder. The setters only record text, listeners
 * and flags. build() inflates the dialog_parent layout, reads the shared dialog style bean, and
 * applies its colours, sizes and corner radius to each view. A title or message with no text is
 * hidden, and the line between the buttons shows only when both buttons are set. A shown button's
 * click calls its listener, if there is one, with the dialog and its button constant, then
 * dismisses the dialog. create() and build() give the same result, and each call makes a new
 * dialog from the builder's current values.
 */
package com.meituan.peacock.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.meituan.peacock.lib.R;
import com.meituan.peacock.utils.PckUtils;

/**
 * The peacock alert: an optional title, a message and up to two buttons, in the dialog style
 * ({@link PckDialogBean}). A button click calls its listener and then dismisses the dialog.
 */
public class PeacockDialog extends Dialog {

    /**
     * Protected, so dialogs come from the Builder. The title bar is removed here because
     * requestWindowFeature must run before setContentView, which build() calls right after
     * construction.
     */
    protected PeacockDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence positiveText;
        private CharSequence negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;
        /**
         * Both flags default to true, so the back key and a touch outside close the dialog unless
         * the caller sets them to false.
         */
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;
        private boolean scrollable;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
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

        /** A long message scrolls inside the dialog. */
        public Builder setScrollable(boolean scrollable) {
            this.scrollable = scrollable;
            return this;
        }

        public PeacockDialog create() {
            return build();
        }

        public PeacockDialog build() {
            final PeacockDialog dialog = new PeacockDialog(context);
            // The layout must be set before any findViewById below, or those lookups find nothing.
            dialog.setContentView(R.layout.dialog_parent);
            PckDialogBean style = PckDialogBean.getInstance(context);
            View root = dialog.findViewById(R.id.upperLayout);
            GradientDrawable background = new GradientDrawable();
            background.setColor(PckUtils.parseColor(style.backgroundColor));
            // borderRadius is in dp, so at density 2 a radius of 8 becomes 16 px.
            background.setCornerRadius(PckUtils.dpToPx(context, style.borderRadius));
            root.setBackground(background);

            TextView titleView = dialog.findViewById(R.id.tvTitle);
            // A null or empty title hides the view, so the message sits at the top of the panel.
            titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
            titleView.setText(title);
            titleView.setTextColor(PckUtils.parseColor(style.titleColor));
            titleView.setTextSize(style.titleSize);

            TextView messageView = dialog.findViewById(R.id.tvContent);
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
            messageView.setText(message);
            messageView.setTextColor(PckUtils.parseColor(style.textColor));
            messageView.setTextSize(style.textSize);
            // Only when scrollable is the message capped at maxTextHeight dp and made to scroll
            // inside itself; otherwise it grows to its full height.
            if (scrollable) {
                messageView.setMaxHeight((int) PckUtils.dpToPx(context, style.maxTextHeight));
                messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
            }
            dialog.findViewById(R.id.divideLine).setBackgroundColor(PckUtils.parseColor(style.buttonBorderColor));
            dialog.findViewById(R.id.divideLineBtn).setBackgroundColor(PckUtils.parseColor(style.buttonBorderColor));
            // The line between the buttons shows only when both button texts are non-null. An
            // empty string still counts as set here, unlike the isEmpty checks on the title and
            // message.
            dialog.findViewById(R.id.divideLineBtn).setVisibility(positiveText != null && negativeText != null ? View.VISIBLE : View.GONE);
            // Binding the negative button before the positive one has no effect on the result,
            // because each call touches only its own button.
            bindButton(dialog, (TextView) dialog.findViewById(R.id.btnNegative), negativeText, negativeListener,
                    DialogInterface.BUTTON_NEGATIVE, style.negativeButtonColor, style);
            bindButton(dialog, (TextView) dialog.findViewById(R.id.btnPositive), positiveText, positiveListener,
                    DialogInterface.BUTTON_POSITIVE, style.positiveButtonColor, style);
            dialog.setCancelable(cancelable);
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            return dialog;
        }

        private void bindButton(final PeacockDialog dialog, TextView button, CharSequence text,
                                final DialogInterface.OnClickListener listener, final int which, String color,
                                PckDialogBean style) {
            // A null text hides the button and gives it no click listener, while an empty text
            // still shows it.
            if (text == null) {
                button.setVisibility(View.GONE);
                return;
            }
            button.setVisibility(View.VISIBLE);
            button.setText(text);
            button.setTextColor(PckUtils.parseColor(color));
            button.setTextSize(style.buttonFontSize);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener is allowed, and the button then only dismisses. Dismiss runs
                    // after the listener, so the listener is called while the dialog is still
                    // showing.
                    if (listener != null) {
                        listener.onClick(dialog, which);
                    }
                    dialog.dismiss();
                }
            });
        }
    }
}
