/*
 * Vertical container that finds a Button among its direct children once inflation ends, starts it
 * disabled and applies the shared button style.
 */
package com.priratia.xgfe.android.kmall.login.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.meituan.epassport.base.utils.ButtonUtils;

public class LoginFieldLayout extends LinearLayout {

    public Button submitButton;

    public LoginFieldLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Scans direct children only, not nested groups; if several are Buttons the last one wins, and
     * with none submitButton stays null.
     */
    private void findButton(ViewGroup parent) {
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childAt = parent.getChildAt(i);
            if (childAt instanceof Button) {
                submitButton = (Button) childAt;
            }
        }
    }

    private void setupButton() {
        setOrientation(VERTICAL);
        findButton(this);
        if (submitButton != null) {
            submitButton.setEnabled(false);
            ButtonUtils.applyStyle(submitButton);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation finishes, so the lookup must run here and not in the
        // constructor.
        setupButton();
    }
}
