// Stand-in for the consumer sign-in SDK's number format (outside code): 3-4-4 groups.
package com.meituan.passport.utils;

public final class PhoneFormatUtils {
    private PhoneFormatUtils() {
    }

    public static String formatPhone(String phone) {
        if (phone == null || phone.length() != 11) {
            return phone;
        }
        return phone.substring(0, 3) + " " + phone.substring(3, 7) + " " + phone.substring(7);
    }
}
