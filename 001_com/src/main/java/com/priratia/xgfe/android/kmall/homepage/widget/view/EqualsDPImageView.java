/*
 * A DPImageView kept square by measuring its height under the same spec as its width.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * 宽高相同的DPImageView
 */
public class EqualsDPImageView extends DPImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public EqualsDPImageView(Context context) {
        super(context);
    }

    public EqualsDPImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EqualsDPImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing widthMeasureSpec twice gives the height the same constraint as the width; for
        // example, an exact 300px width also asks for an exact 300px height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
