package com.priratia.xgfe.android.kmall.utils;

import android.text.TextUtils;

/**
 * Shows a phone number with its middle hidden: an 11-digit mobile number keeps its first three
 * and last four digits ("138****5678"); any other text is shown as it is.
 */
public final class PhoneNumFormatter {

    private PhoneNumFormatter() {
    }

    public static String format(String phoneNum) {
        if (TextUtils.isEmpty(phoneNum)) {
            return "";
        }
        String trimmed = phoneNum.trim();
        if (trimmed.length() != 11 || !TextUtils.isDigitsOnly(trimmed)) {
            return phoneNum;
        }
        return trimmed.substring(0, 3) + "****" + trimmed.substring(7);
    }
}
