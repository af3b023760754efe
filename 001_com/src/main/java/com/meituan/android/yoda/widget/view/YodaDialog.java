/*
 * Wraps a Dialog that sizes its window in dp each time it is shown. DialogBuilder inflates the
 * common layout once, fills its message and buttons through chained setters, and lazily creates a
 * single 280 by 200 dp dialog around that layout. Because the dialog keeps the same layout,
 * setters called after create or show still change what is on screen.
 */
package com.meituan.android.yoda.widget.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.meituan.android.yoda.R;
import com.meituan.android.yoda.util.ViewUtils2;

/**
 * The verification pages' dialog: a given layout at a given size (dp), or, through DialogBuilder,
 * the common layout with a message and up to two buttons.
 */
public class YodaDialog extends Dialog {
    private final int widthDp;
    /**
     * A width or height of zero or less leaves the window at the size the style gives.
     */
    private final int heightDp;

    public YodaDialog(Context context, int widthDp, int heightDp, View layout, int style) {
        super(context, style);
        this.widthDp = widthDp;
        this.heightDp = heightDp;
        setContentView(layout);
    }

    @Override
    public void show() {
        super.show();
        // Applied after super.show on every show, and only when a window exists and both sizes are
        // positive.
        if (getWindow() != null && widthDp > 0 && heightDp > 0) {
            getWindow().setLayout(ViewUtils2.dpToPxInt(widthDp), ViewUtils2.dpToPxInt(heightDp));
        }
    }

    /** Builds the common dialog once and fills it again for each message. */
    public static class DialogBuilder {
        private final Activity activity;
        private final View layout;
        private YodaDialog dialog;

        public DialogBuilder(Activity activity) {
            this.activity = activity;
            // The title view is hidden once here, and no setter shows it again.
            this.layout = View.inflate(activity, R.layout.yoda_common_dialog_layout, null);
            layout.findViewById(R.id.title).setVisibility(View.GONE);
        }

        public DialogBuilder setMessage(String message, float sizeSp) {
            TextView view = layout.findViewById(R.id.message);
            view.setText(message);
            view.setTextSize(sizeSp);
            return this;
        }

        public DialogBuilder setIconVisibility(int visibility) {
            layout.findViewById(R.id.yoda_dialog_icon).setVisibility(visibility);
            return this;
        }

        public DialogBuilder setNegativeButtonVisibility(int visibility) {
            layout.findViewById(R.id.cancel).setVisibility(visibility);
            return this;
        }

        public DialogBuilder setPositiveButton(String text, int sizeSp, View.OnClickListener listener) {
            return button(R.id.confirm, text, sizeSp, listener);
        }

        public DialogBuilder setNegativeButton(String text, int sizeSp, View.OnClickListener listener) {
            return button(R.id.cancel, text, sizeSp, listener);
        }

        /**
         * Showing the view here means a later setNegativeButton makes the cancel button visible
         * even after setNegativeButtonVisibility hid it, so the order of calls decides.
         */
        private DialogBuilder button(int id, String text, int sizeSp, View.OnClickListener listener) {
            TextView view = layout.findViewById(id);
            view.setVisibility(View.VISIBLE);
            view.setText(text);
            view.setTextSize(sizeSp);
            view.setOnClickListener(listener);
            return this;
        }

        public DialogBuilder setNotCancelable() {
            // This creates the dialog at once; later setters still work because they edit the
            // shared layout.
            create().setCancelable(false);
            return this;
        }

        public YodaDialog create() {
            // Made only on the first call; later calls return the same dialog with its filled
            // layout.
            if (dialog == null) {
                dialog = new YodaDialog(activity, 280, 200, layout, R.style.dialog);
            }
            return dialog;
        }

        public void show() {
            // On a finishing activity nothing is shown, and no dialog is created.
            if (!activity.isFinishing()) {
                create().show();
            }
        }

        public boolean isShowing() {
            // This is false until create has run.
            return dialog != null && dialog.isShowing();
        }

        public YodaDialog getDialog() {
            // This is null until create, show or setNotCancelable has run.
            return dialog;
        }

        public void dismiss() {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
