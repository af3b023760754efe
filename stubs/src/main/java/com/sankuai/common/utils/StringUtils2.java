// Stand-in for the common utility library's StringUtils2 (com.sankuai.common.utils, outside code).
package com.sankuai.common.utils;

public class StringUtils2 {
    public static int parseInt(String text, int defaultValue) {
        return NumberUtils.parseInt(text, defaultValue);
    }
}
