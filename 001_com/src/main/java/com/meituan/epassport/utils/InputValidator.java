package com.meituan.epassport.utils;

import android.text.TextUtils;

/**
 * Checks the account fields of the sign-in forms: a name, shop name or contact holds letters,
 * digits, spaces and _ . @ - only; the bind form needs both a phone and a code.
 */
public final class InputValidator {

    private InputValidator() {
    }

    public static boolean isValid(String text) {
        return text != null && text.matches("[\\p{L}\\p{N}_.@\\- ]+");
    }

    public static boolean isBindFormValid(CharSequence phone, CharSequence smsCode) {
        return !TextUtils.isEmpty(phone) && !TextUtils.isEmpty(smsCode);
    }
}
