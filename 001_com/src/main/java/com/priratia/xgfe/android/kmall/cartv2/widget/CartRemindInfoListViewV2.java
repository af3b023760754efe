/*
 * Vertical LinearLayout that the goods row binds as its remind_info_layout. The one- and
 * two-argument constructors chain to the three-argument one, which sets vertical orientation after
 * the XML attributes are applied, so the layout file cannot change it.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;

public class CartRemindInfoListViewV2 extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CartRemindInfoListViewV2(Context context) {
        this(context, null);
    }

    public CartRemindInfoListViewV2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartRemindInfoListViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }
}
