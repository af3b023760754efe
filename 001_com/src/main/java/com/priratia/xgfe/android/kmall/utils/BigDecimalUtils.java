package com.priratia.xgfe.android.kmall.utils;

import java.math.BigDecimal;

/**
 * Carries prices through text (a Parcel's strings): a null price stays null both ways.
 */
public class BigDecimalUtils {

    public static String toText(BigDecimal value) {
        return value == null ? null : value.toPlainString();
    }

    public static BigDecimal parse(String text) {
        return text == null || text.isEmpty() ? null : new BigDecimal(text);
    }
}
