/*
 * Username field that fills in the first stored account name and, when any names are stored, adds
 * an arrow on its right that opens an account picker dialog. Opening the dialog sets expanded and
 * turns the arrow 180 degrees. Dismissing the dialog or detaching the view resets the arrow to 0.
 * A name picked in the dialog replaces the field text.
 */
package com.priratia.xgfe.android.kmall.login.widget.view;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.meituan.epassport.utils.AccountStorage;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.login.ui.fragment.AccountSelectDialog;

import java.util.List;

public class KLUserNameEditText extends KLEditText {

    public ImageView arrowView;
    /**
     * True while the picker dialog is showing; updateArrow reads it to choose the arrow's
     * rotation.
     */
    public boolean expanded;

    public KLUserNameEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        expanded = false;
        initArrow();
    }

    private void initArrow() {
        arrowView = new ImageView(getContext());
        // Must run after arrowView is created because it sets the image on it; expanded is false
        // here, so the arrow starts at rotation 0.
        updateArrow();

        arrowView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        int size = getResources().getDimensionPixelSize(R.dimen.dp_20);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
        layoutParams.gravity = Gravity.CENTER;
        arrowView.setLayoutParams(layoutParams);

        arrowView.setOnClickListener(this::onArrowClick);

        getEditText().setFocusable(true);
        getEditText().setFocusableInTouchMode(true);

        restoreLastUserName();
    }

    private void restoreLastUserName() {
        final List<String> accounts = AccountStorage.getAccountNames(getContext());
        // The arrow is attached only when at least one account name is stored; with none, the
        // field stays empty and the picker can never be opened.
        if (accounts != null && !accounts.isEmpty()) {
            final String userName = accounts.get(0);
            setText(userName);
            addRightView(arrowView);
        }
    }

    private void showUserNameDialog() {
        // The dialog needs a FragmentActivity's support fragment manager; in any other context a
        // click does nothing and the arrow stays collapsed.
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            // The current text is handed to the dialog, or an empty string when getText returns
            // null.
            final AccountSelectDialog dialog = AccountSelectDialog.newInstance(getText() != null ? getText().toString() : "");
            dialog.setDismissListener(this::onDialogDismiss);
            dialog.setSelectedListener(this::onUserNameSelected);
            expanded = true;
            updateArrow();
            dialog.show(activity.getSupportFragmentManager(), AccountSelectDialog.class.getSimpleName());
        }
    }

    private void onDialogDismiss() {
        expanded = false;
        updateArrow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        expanded = false;
        updateArrow();
    }


    private void updateArrow() {
        arrowView.setImageResource(R.drawable.ic_arrow_down);
        final float rotation = expanded ? 180 : 0;
        arrowView.setRotation(rotation);
    }



    private void onArrowClick(View v) {
        showUserNameDialog();
    }

    private void onUserNameSelected(String userName) {
        setText(userName);
    }
}
