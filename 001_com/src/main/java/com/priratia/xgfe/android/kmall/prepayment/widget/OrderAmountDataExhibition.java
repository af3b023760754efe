/*
 * Declares a FlexboxLayout subclass that only adds two pixel sizes converted from dp through
 * DensityUtils. Its three constructors pass straight to the matching FlexboxLayout ones.
 */
package com.priratia.xgfe.android.kmall.prepayment.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.DensityUtils;

@SuppressWarnings("ALL")
public class OrderAmountDataExhibition extends FlexboxLayout {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Field initializers run after the FlexboxLayout constructor returns, so getContext() is
     * already set when these sizes are computed.
     */
    public final int itemSpacing = DensityUtils.dp2px(getContext(), 5f);
    public final int itemMargin = DensityUtils.dp2px(getContext(), 0f);

    public OrderAmountDataExhibition(Context context) {
        super(context);
    }

    public OrderAmountDataExhibition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderAmountDataExhibition(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
