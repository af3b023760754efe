/*
 * Builds a dialog pinned to the bottom of the screen with two option rows and a cancel row,
 * stacked in a vertical LinearLayout. Tapping an option closes the dialog and then offers the
 * choice to the callback. If no callback is set, or it returns false, EPassportSDK's
 * forget-account or forget-account-and-password page opens instead. Cancel only closes the dialog.
 */
package com.meituan.epassport.widgets;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.R;

/**
 * The "forgot" choices at the bottom of a sign-in page: forgot the account, or the account and
 * password. The app's callback may take a choice; otherwise the SDK's find-account page opens.
 */
public class BottomDialog extends Dialog {

    /**
     * Returning true means the app handled the choice and the SDK page is skipped; returning false
     * lets the SDK page open.
     */
    public interface BottomDialogCallback {
        boolean onFirstOptionClick();

        boolean onSecondOptionClick();
    }

    /**
     * Null until setCallback is called. It is read only when a row is tapped, so a callback set
     * after construction still takes effect.
     */
    private BottomDialogCallback callback;

    public BottomDialog(Context context, int themeResId) {
        super(context, themeResId);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // The order of the addView calls sets the order of the rows from top to bottom: forgot
        // account, forgot account and password, then cancel.
        content.addView(option(R.string.epassport_forget_account, true));
        content.addView(option(R.string.epassport_forget_acc_pw, false));
        TextView cancel = row(R.string.epassport_dialog_cancel);
        cancel.setOnClickListener(v -> dismiss());
        content.addView(cancel);
        setContentView(content);
        if (getWindow() != null) {
            // Bottom gravity with MATCH_PARENT width stretches the dialog across the bottom edge,
            // and WRAP_CONTENT height fits the three rows.
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public void setCallback(BottomDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * The first flag chooses both the callback method that is called and the SDK page used as the
     * fallback.
     */
    private TextView option(int text, final boolean first) {
        TextView view = row(text);
        view.setOnClickListener(v -> {
            // The dialog closes first, so it is gone whichever path runs next.
            dismiss();
            // Short-circuits on a null callback: neither method is called, handled stays false,
            // and the SDK page opens.
            boolean handled = callback != null
                    && (first ? callback.onFirstOptionClick() : callback.onSecondOptionClick());
            if (!handled) {
                if (first) {
                    EPassportSDK.getInstance().forgetAccount(getContext());
                } else {
                    EPassportSDK.getInstance().forgetAccAndPwd(getContext());
                }
            }
        });
        return view;
    }

    private TextView row(int text) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        // Converts 16 dp to pixels; the int cast truncates. For example, density 2.75 gives 44 px
        // and density 1.5 gives 24 px.
        int padding = (int) (16 * getContext().getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding, padding, padding);
        view.setBackgroundColor(0xFFFFFFFF);
        return view;
    }
}
