package com.priratia.xgfe.android.kmall.utils;

import java.math.BigDecimal;

/**
 * Money amounts as the order pages show them: two decimals, rounded half up.
 */
public final class PriceFormatter {

    private PriceFormatter() {
    }

    public static CharSequence format(BigDecimal price) {
        return price.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
