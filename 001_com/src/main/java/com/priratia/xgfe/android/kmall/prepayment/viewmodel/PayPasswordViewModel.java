package com.priratia.xgfe.android.kmall.prepayment.viewmodel;

/**
 * The rules a new pay password must pass before it is confirmed: digits only, not one digit
 * repeated, and not a run of consecutive digits either way.
 */
public class PayPasswordViewModel {

    public boolean isAllNumbers(String password) {
        if (password == null || password.isEmpty()) {
            return false;
        }
        for (int i = 0; i < password.length(); i++) {
            if (!Character.isDigit(password.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** Every digit the same, as 111111. */
    public boolean isRepeatedNumber(String password) {
        for (int i = 1; i < password.length(); i++) {
            if (password.charAt(i) != password.charAt(0)) {
                return false;
            }
        }
        return true;
    }

    /** Each digit one more, or each one less, than the one before: 123456 or 654321. */
    public boolean isContinuousNumber(String password) {
        return hasStep(password, 1) || hasStep(password, -1);
    }

    private static boolean hasStep(String password, int step) {
        for (int i = 1; i < password.length(); i++) {
            if (password.charAt(i) - password.charAt(i - 1) != step) {
                return false;
            }
        }
        return true;
    }
}
