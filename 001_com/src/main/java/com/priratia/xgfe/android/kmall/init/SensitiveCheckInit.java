/*
 * Builds one case-insensitive regex and passes it to the setter. Any Throwable from compiling or
 * setting the pattern is swallowed, so the pattern simply stays unset.
 */
package com.priratia.xgfe.android.kmall.init;

import com.meituan.android.common.babel.Babel;

import java.util.regex.Pattern;

public final class SensitiveCheckInit {
    public static void initSensitiveCheckPattern() {
        StringBuilder pattern = new StringBuilder();
        // 脱敏功能, 敏感信息
        pattern.append("^([\\s\\S]*)(location|latitude|longitude|&lat=|&lng=")
                // 数据脱敏的信息
                .append("|(1\\d{2}\\*\\*\\*\\*\\d{4})") // 规则决定就是前3后4
                // 经纬度
                .append("|(lat([\\s\\S]*)lng))([\\s\\S]*)");
        try {
            Babel.setSensitiveCheckPattern(Pattern.compile(pattern.toString(), Pattern.CASE_INSENSITIVE));
        } catch (Throwable t) {
            // ignore error
        }
    }
}
