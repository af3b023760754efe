package com.meituan.epassport.utils;

/**
 * Checks a mainland mobile number as the sign-in forms take it: eleven digits starting with 1;
 * and the account rules: a user name of 4 to 20 letters, digits or _, a password of 6 to 20
 * characters with both letters and digits.
 */
public final class PhoneValidator {
    private PhoneValidator() {
    }

    public static boolean isValid(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }

    public static boolean isValidUsername(String username) {
        return username != null && username.matches("[A-Za-z0-9_]{4,20}");
    }

    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20
                && password.matches(".*[A-Za-z].*") && password.matches(".*\\d.*");
    }
}
