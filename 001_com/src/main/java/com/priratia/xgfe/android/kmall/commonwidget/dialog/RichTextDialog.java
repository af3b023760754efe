/*
 * Shows one scrollable HTML message with a single acknowledge button. Pressing the button
 * dismisses the dialog and then runs the optional callback with the button view.
 */
package com.priratia.xgfe.android.kmall.commonwidget.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import rx.functions.Action1;

public class RichTextDialog extends BaseCustomDialog {

    public String message;
    public String buttonText;
    public Action1<View> onKnowClick;

    public RichTextDialog(Activity activity, String message, String buttonText, Action1<View> onKnowClick) {
        this.activity = activity;
        this.message = message;
        this.buttonText = buttonText;
        this.onKnowClick = onKnowClick;
    }

    @Override
    public void initViews(View view) {
        TextView tvMessage = view.findViewById(R.id.tv_message);
        // Caps the message at 400 dp, converted to pixels for this activity; taller text scrolls
        // through the movement method set next.
        tvMessage.setMaxHeight((int) DensityUtils.dpToPx(activity, getMaxHeight()));
        tvMessage.setMovementMethod(ScrollingMovementMethod.getInstance());
        UiUtils.setHtmlTextNoLink(tvMessage, message);

        TextView tvKnow = (TextView) view.findViewById(R.id.tv_know);
        // A null or empty label keeps the text from the layout.
        if (!TextUtils.isEmpty(buttonText)) {
            tvKnow.setText(buttonText);
        }
        tvKnow.setOnClickListener(v -> onKnowClicked(tvKnow, v));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rich_text;
    }

    public int getMaxHeight() {
        return 400;
    }

    private void onKnowClicked(TextView view, View clickView) {
        // dialog is null only if show never built it; dismissal comes first, so the callback runs
        // with the dialog already closing.
        if(dialog != null) {
            dialog.dismissSafely();
        }
        if (onKnowClick != null) {
            // Passes the button TextView, not the clickView argument.
            onKnowClick.call(view);
        }
    }
}
