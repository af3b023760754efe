// Stand-in for the consumer sign-in SDK's round avatar view (outside code): a plain image view.
package com.meituan.passport.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class PassportRoundImageView extends AppCompatImageView {
    public PassportRoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
