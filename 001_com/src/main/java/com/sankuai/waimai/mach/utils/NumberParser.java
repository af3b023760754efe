package com.sankuai.waimai.mach.utils;

/**
 * Reads a style number: "0.5", or a percentage "50%" (0.5). Null for text that is no number.
 */
public final class NumberParser {
    private NumberParser() {
    }

    public static Float parse(String text) {
        if (text == null) {
            return null;
        }
        String value = text.trim();
        try {
            if (value.endsWith("%")) {
                return Float.parseFloat(value.substring(0, value.length() - 1)) / 100f;
            }
            return Float.parseFloat(value);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
