/*
 * Builds a Matcher over the given content for a regex supplied as text, compiling the Pattern from
 * that text.
 */
package com.callemex.android.extendedapi.temperature;

import android.os.Build;

import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PatternCache {
    private static final ConcurrentHashMap<String,Pattern> patterns = new ConcurrentHashMap();
    public static Matcher matcher(String pattern, String content) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // On API 24 and later the concurrent map is consulted atomically, so each distinct
            // pattern string is compiled once and reused by later calls.
            return patterns.computeIfAbsent(pattern, Pattern::compile).matcher(content).reset();
        }
        Pattern compiledPattern = patterns.get(pattern);
        if(compiledPattern==null){
            compiledPattern = Pattern.compile(pattern);
        }
        return compiledPattern.matcher(content).reset();
    }
}
