// Stand-in for the consumer sign-in SDK's button (outside code): a button that runs its click action.
package com.meituan.passport.view;

import android.content.Context;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.meituan.passport.clickaction.ClickAction;

public class PassportButton extends AppCompatButton {
    public PassportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setClickAction(final ClickAction clickAction) {
        setOnClickListener(clickAction == null ? null : v -> clickAction.onClick(v));
    }
}
