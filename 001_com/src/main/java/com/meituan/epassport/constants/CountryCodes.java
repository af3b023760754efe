package com.meituan.epassport.constants;

/**
 * The international dialling codes that the sign-in forms offer, mainland China's first.
 */
public final class CountryCodes {
    public static final String[] INTER_CODES = {"+86", "+852", "+853", "+886"};
    /** Intent extras of the account screens: the account, its phone and the phone's code. */
    public static final String EXTRA_ACCOUNT = "account";
    public static final String EXTRA_PHONE = "phone";
    public static final String EXTRA_INTERCODE = "intercode";
    public static final String EXTRA_IS_BIND = "is_bind";

    private CountryCodes() {
    }

    public static String getDefaultInterCode() {
        return INTER_CODES[0];
    }

    public static int getDefaultCode() {
        return parseInterCode(getDefaultInterCode());
    }

    /**
     * The number of a code as shown ("+852" is 852); a text that holds no number gives 86.
     */
    public static int parseInterCode(String text) {
        String digits = text == null ? "" : text.replaceAll("[^0-9]", "");
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 86;
        }
    }
}
