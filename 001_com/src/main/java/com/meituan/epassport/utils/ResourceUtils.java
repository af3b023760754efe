package com.meituan.epassport.utils;

import android.text.TextUtils;

import com.meituan.epassport.base.EPassportSdkManager;

/**
 * Text rules and strings of the sign-in forms.
 */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /**
     * A phone number as the forms show it: its digits in groups of 3, 4 and 4 ("138 0000 0000").
     */
    public static String formatWithSpaces(String text) {
        if (text == null) {
            return null;
        }
        String digits = text.replace(" ", "");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                out.append(' ');
            }
            out.append(digits.charAt(i));
        }
        return out.toString();
    }

    /** A string of the sign-in screens' resources. */
    public static String getString(int resId) {
        return EPassportSdkManager.getContext().getString(resId);
    }

    /**
     * Whether a field holds more than blanks.
     */
    public static boolean isValidText(String text) {
        return !TextUtils.isEmpty(text) && text.trim().length() > 0;
    }

    /** Whether both texts hold something. */
    public static boolean bothNotEmpty(CharSequence first, CharSequence second) {
        return !TextUtils.isEmpty(first) && !TextUtils.isEmpty(second);
    }

    public static boolean isFilled(CharSequence first, CharSequence second) {
        return bothNotEmpty(first, second);
    }
}
