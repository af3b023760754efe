/*
 * Joins strings with a fixed separator, so Strings.on(",").join("a", "b", "c") gives "a,b,c".
 */
package com.sankuai.meituan.android.knb.util;

import java.util.AbstractList;
import java.util.Iterator;

public class Strings {
    private String separator;

    public Strings(String separator) {
        this.separator = separator;
    }

    public static Strings on(final String separator) {
        return new Strings(separator);
    }

    public String join(String... strings) {
        // A null or empty argument list yields the separator itself, not an empty string; a single
        // element yields that element alone.
        if (strings == null || strings.length <= 0) {
            return separator;
        }
        Iterator<String> it = iterator(strings);
        if (it == null) {
            return separator;
        }
        StringBuilder sb = new StringBuilder();
        if (it.hasNext()) {
            sb.append(it.next());
            while (it.hasNext()) {
                // StringBuilder appends a null element as the text "null".
                sb.append(separator).append(it.next());
            }
        }
        return sb.toString();
    }

    /**
     * Wraps the array in a read-only list that reads the array directly rather than copying it,
     * and returns that list's iterator; a null array gives null.
     */
    public static Iterator<String> iterator(final String... strings) {
        if (strings == null) {
            return null;
        }
        return new AbstractList<String>() {
            @Override
            public String get(int location) {
                return strings[location];
            }

            @Override
            public int size() {
                return strings.length;
            }
        }.iterator();
    }
}
