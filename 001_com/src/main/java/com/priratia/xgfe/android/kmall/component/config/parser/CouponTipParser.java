package com.priratia.xgfe.android.kmall.component.config.parser;

import android.support.annotation.NonNull;

/**
 * The home's coupon dialog: the message of the coupon the home was opened with (component "CouponTip").
 */
public class CouponTipParser extends HomeTipParser {

    @NonNull
    @Override
    public String getComponentName() {
        return "CouponTip";
    }
}
