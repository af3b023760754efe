package com.meituan.android.paybase.idcard.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view that turns its content to the screen's orientation, at once or animated. */
public class RotateImageView extends ImageView {
    private static final long ANIMATION_MS = 200;

    public RotateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void rotate(int degrees, boolean animate) {
        animate().cancel();
        if (animate) {
            animate().rotation(degrees).setDuration(ANIMATION_MS).start();
        } else {
            setRotation(degrees);
        }
    }
}
