/*
 * A view whose measured height is forced to the status-bar height, which is read once when the
 * view is constructed. Width follows the parent's measure spec as usual.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.priratia.xgfe.android.kmall.utils.UiUtils;

/**
 * A view whose height is always the status bar height.
 */
public class FakeStatusBar extends View {
    static {
        com.meituan.android.paladin.b.c(1365524964912739100L);
    }

    public FakeStatusBar(Context context) {
        this(context, null);
    }

    public FakeStatusBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Read only in the constructor, so a later change reaches layout only if this field is
     * reassigned and a new layout is requested.
     */
    public int statusBarHeight;

    public FakeStatusBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        statusBarHeight = UiUtils.getStatusBarHeight(getContext());
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // EXACTLY makes the height ignore layout_height and the parent's height spec.
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.EXACTLY));
    }
}
