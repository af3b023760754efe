/*
 * Image view whose height is measured under the same constraints as its width.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

public class EqualsImageView extends AppCompatImageView {
    public EqualsImageView(Context context) {
        super(context);
    }

    public EqualsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EqualsImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Passing the width spec twice gives height the width's mode and size, e.g. EXACTLY 300 px
     * yields a 300 px height limit.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度与宽度一致
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
