// Stand-in for the common utils library's number parsing (outside code, not served): b reads an int
// from text, the default when it isn't one.
package com.sankuai.common.utils;

public final class p {
    private p() {
    }

    public static int b(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
