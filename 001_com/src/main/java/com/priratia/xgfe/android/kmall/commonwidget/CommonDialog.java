/*
 * Builds a PeacockDialog from a Builder: create folds the message and each added item's line into
 * one text, one line each, then sets the title and cancel flags and adds each button whose text is
 * set. Both button handlers pass only through click, which calls the builder's listener with a
 * null view. The builder keeps its items, so each create call rebuilds the text from them.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.meituan.peacock.widget.dialog.PeacockDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's alert with a title, a message, a list of items (one line each: the item's title and
 * its description) and up to two buttons, drawn as the peacock alert. A button runs its listener
 * and closes the alert.
 */
public final class CommonDialog {

    private CommonDialog() {
    }

    public static PeacockDialog create(Context context, Builder builder) {
        // A null message starts from empty, so the first item opens the text with no leading
        // newline; e.g. message "Hi" with items "A" and "B" gives "Hi\nA\nB".
        StringBuilder message = new StringBuilder(builder.message == null ? "" : builder.message);
        for (String item : builder.items) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append(item);
        }
        PeacockDialog.Builder dialog = new PeacockDialog.Builder(context)
                .setTitle(builder.title)
                .setMessage(message.toString())
                .setCancelable(builder.cancelable)
                .setCanceledOnTouchOutside(builder.canceledOnTouchOutside)
                .setScrollable(true);
        // A button is added only when its text is non-null; an empty string still adds one.
        if (builder.positiveText != null) {
            dialog.setPositiveButton(builder.positiveText, (d, which) -> click(builder.positiveListener));
        }
        if (builder.negativeText != null) {
            dialog.setNegativeButton(builder.negativeText, (d, which) -> click(builder.negativeListener));
        }
        return dialog.create();
    }

    /**
     * The peacock callback hands a dialog and index, not a view, so listeners always receive null
     * and must not use their argument.
     */
    private static void click(View.OnClickListener listener) {
        if (listener != null) {
            listener.onClick(null);
        }
    }

    public static class Builder {
        private String title;
        private String message;
        /**
         * Kept in the order added; create reads them every time it runs.
         */
        private final List<String> items = new ArrayList<>();
        private String positiveText;
        private String negativeText;
        private View.OnClickListener positiveListener;
        private View.OnClickListener negativeListener;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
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

        /** An item's line: its title, then its description when it has one (its picture isn't drawn). */
        public Builder addItem(String picUrl, String title, String desc) {
            // Example: title "Rice" with desc "5kg" gives "Rice 5kg"; a null or empty desc gives
            // "Rice" alone, and a null title with a desc gives "null 5kg".
            items.add(TextUtils.isEmpty(desc) ? title : title + " " + desc);
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }
    }
}
