// Stand-in for the consumer sign-in SDK's number mask (outside code): keeps the first three and last
// four digits of a number (a stored "countryCode-number" is masked without its country code).
package com.meituan.passport.utils;

public final class PhoneMaskUtils {
    private PhoneMaskUtils() {
    }

    public static String mask(String phone) {
        if (phone != null && phone.indexOf('-') >= 0) {
            phone = phone.substring(phone.indexOf('-') + 1);
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }
}
