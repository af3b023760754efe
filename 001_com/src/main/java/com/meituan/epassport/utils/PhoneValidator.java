package com.meituan.epassport.utils;

/**
 * Checks a mainland mobile number as the sign-in forms take it: eleven digits starting with 1.
 */
public final class PhoneValidator {
    private PhoneValidator() {
    }

    public static boolean isValid(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
