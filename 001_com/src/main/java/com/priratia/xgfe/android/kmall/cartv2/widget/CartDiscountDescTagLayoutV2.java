/*
 * Vertical LinearLayout that the goods row binds by id as its discount-description area. Each
 * constructor chains to the three-argument one, which sets the orientation after the XML
 * attributes are applied, so an orientation given in the layout file is overridden.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;

public class CartDiscountDescTagLayoutV2 extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CartDiscountDescTagLayoutV2(@NonNull Context context) {
        this(context, null);
    }

    public CartDiscountDescTagLayoutV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartDiscountDescTagLayoutV2(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
    }
}
