package com.meituan.epassport.core.extra;

import android.text.InputFilter;
import android.widget.EditText;

/**
 * Caps how many characters a password field takes.
 */
public final class PasswordFilters {

    private PasswordFilters() {
    }

    public static void limitLength(EditText passwordInput, int maxLength) {
        passwordInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }
}
