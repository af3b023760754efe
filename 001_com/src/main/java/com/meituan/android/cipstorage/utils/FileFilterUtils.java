package com.meituan.android.cipstorage.utils;

import java.io.File;
import java.util.List;
import java.util.regex.Pattern;

/** Name patterns of the clean strategies: '*' stands for any run of characters. */
public final class FileFilterUtils {
    private FileFilterUtils() {
    }

    /**
     * Whether the file's name (its whole path when matchPath) matches one of the patterns; with no
     * patterns every file matches.
     */
    public static boolean matches(List<String> patterns, File file, boolean matchPath) {
        if (patterns == null || patterns.isEmpty()) {
            return true;
        }
        String name = matchPath ? file.getAbsolutePath() : file.getName();
        for (String pattern : patterns) {
            if (pattern != null && globMatches(pattern, name)) {
                return true;
            }
        }
        return false;
    }

    private static boolean globMatches(String pattern, String name) {
        StringBuilder regex = new StringBuilder();
        String[] parts = pattern.split("\\*", -1);
        for (int i = 0; i < parts.length; i++) {
            regex.append(i > 0 ? ".*" : "").append(Pattern.quote(parts[i]));
        }
        return name.matches(regex.toString());
    }
}
