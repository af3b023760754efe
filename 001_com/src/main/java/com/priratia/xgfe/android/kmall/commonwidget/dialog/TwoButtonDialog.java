/*
 * Shows a dialog with an optional title, a styled message and left and right buttons. Each button
 * dismisses the dialog, then runs its own callback with that button's TextView; either callback
 * may be null. When the title or a label is null or empty, the text from the layout stays.
 */
package com.priratia.xgfe.android.kmall.commonwidget.dialog;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.rentenia.android.utils.ViewUtils;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;

import rx.functions.Action1;

public class TwoButtonDialog extends BaseCustomDialog {
    public String title;
    public String leftText;
    public String rightText;
    /**
     * Spans are kept, so clickable parts of the message work through the link movement method.
     */
    public SpannableStringBuilder message;
    public Action1<View> onLeftClick;
    public Action1<View> onRightClick;

    public TwoButtonDialog(Activity activity, String title, SpannableStringBuilder message, String
            leftText, String rightText,
                           Action1<View> onLeftClick,
                           Action1<View> onRightClick) {
        this.title = title;
        this.activity = activity;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        this.onLeftClick = onLeftClick;
        this.onRightClick = onRightClick;
    }

    @Override
    public void initViews(View view) {
        TextView tvTitle = view.findViewById(R.id.tv_title);
        TextView tvMessage = view.findViewById(R.id.tv_message);
        TextView tvLeft = view.findViewById(R.id.tv_left);
        TextView tvRight = view.findViewById(R.id.tv_right);

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }

        // Caps the message at 400 dp, converted to pixels for this activity.
        tvMessage.setMaxHeight((int) DensityUtils.dpToPx(activity, getMaxHeight()));

        // LinkMovementMethod makes clickable spans respond and, as a subclass of
        // ScrollingMovementMethod, also lets overflowing text scroll.
        tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
        tvMessage.setText(message);
        if (!TextUtils.isEmpty(leftText)) {
            tvLeft.setText(leftText);
        }
        // Clicks arrive as an Rx stream of Void, so the handler takes the TextView from the
        // closure; only onNext is handled.
        ViewUtils.subscribeClicks(tvLeft,
                RxSubscribers.onNextOnly(v -> onLeftClicked(tvLeft, v)));

        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
        }
        ViewUtils.subscribeClicks(tvRight,
                RxSubscribers.onNextOnly(v -> onRightClicked(tvRight, v)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_rich_text_two_button;
    }

    public int getMaxHeight() {
        return 400;
    }

    /**
     * The Void argument carries nothing; dismissal happens before the callback.
     */
    private void onLeftClicked(TextView view, Void v) {
        if (dialog != null) {
            dialog.dismissSafely();
        }
        if (onLeftClick != null) {
            onLeftClick.call(view);
        }
    }

    /**
     * Same steps as onLeftClicked, for the right button and its callback.
     */
    private void onRightClicked(TextView view, Void v) {
        if (dialog != null) {
            dialog.dismissSafely();
        }
        if (onRightClick != null) {
            onRightClick.call(view);
        }
    }
}
