/*
 * Static list helpers that treat a null list as size zero and answer with a caller's default
 * instead of throwing on a bad index. Most methods are aliases: the reads all end in the
 * three-argument getOrDefault, the comparisons in isSameList, and the searches in indexOf. Every
 * loop bounds itself with size(list), so a null list runs zero times.
 */
package com.priratia.xgfe.android.kmall.utils;

import com.annimon.stream.function.Predicate;

import java.util.Collection;
import java.util.List;

/**
 * Null-safe list helpers: a null list counts as empty, and a read outside the list gives the
 * default instead of throwing.
 */
public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean notEmpty(Collection<?> collection) {
        return !isEmpty(collection);
    }

    public static boolean isNotNull(Collection<?> collection) {
        return collection != null;
    }

    public static int size(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    public static int sizeOf(Collection<?> collection) {
        return size(collection);
    }

    /** 0 for no items, 1 for one, 2 for two, 3 for more. */
    public static int getCountLevel(Collection<?> collection) {
        // Caps the size at 3: null gives 0 and five items give min(5, 3) = 3.
        return Math.min(size(collection), 3);
    }

    public static <T> T getOrDefault(List<? extends T> list, int index, T def) {
        // The bounds test runs before list.get, so index -1 or index == size returns def. For [a,
        // b] and index 2 the answer is def. An in-range item that is itself null comes back as
        // null, not as def.
        return list == null || index < 0 || index >= list.size() ? def : list.get(index);
    }

    public static <T> T get(List<? extends T> list, int index) {
        return getOrDefault(list, index, null);
    }

    public static <T> T get(List<? extends T> list, int index, T def) {
        return getOrDefault(list, index, def);
    }

    public static <T> T getItem(List<? extends T> list, int index, T def) {
        return getOrDefault(list, index, def);
    }

    public static <T> T getSafely(List<? extends T> list, int index, T def) {
        return getOrDefault(list, index, def);
    }

    public static <T> T getOrElse(List<? extends T> list, int index, T def) {
        return getOrDefault(list, index, def);
    }

    public static Long getLongAt(List<Long> list, int index, Long def) {
        return getOrDefault(list, index, def);
    }

    /**
     * Reads index 0, so a null or empty list gives def. The other first-item names below do the
     * same.
     */
    public static <T> T getOrDefault(List<? extends T> list, T def) {
        return getOrDefault(list, 0, def);
    }

    public static <T> T valueOrDefault(List<? extends T> list, T def) {
        return getOrDefault(list, 0, def);
    }

    public static <T> T firstOrDefault(List<? extends T> list, T def) {
        return getOrDefault(list, 0, def);
    }

    public static <T> T getFirst(List<? extends T> list, T def) {
        return getOrDefault(list, 0, def);
    }

    public static <T> T getFirstOrDefault(List<? extends T> list, T def) {
        return getOrDefault(list, 0, def);
    }

    /** The index of the first item the matcher accepts, or -1. */
    public static <T> int indexOf(List<? extends T> list, Predicate<? super T> matcher) {
        // size(list) is re-read on each pass and is 0 for null, so a null list returns -1 without
        // calling the matcher. The matcher sees items in order, nulls included, and stops at the
        // first match.
        for (int i = 0; i < size(list); i++) {
            if (matcher.test(list.get(i))) {
                return i;
            }
        }
        return -1;
    }

    public static <T> int findIndex(List<? extends T> list, Predicate<? super T> matcher) {
        return indexOf(list, matcher);
    }

    /** True when both hold equal items in the same order; null and empty lists are the same. */
    public static boolean isSameList(List<?> first, List<?> second) {
        // size() counts null as 0, so null and [] pass this check and the loop below never runs.
        // Equal non-zero sizes mean both lists are non-null, so second.get(i) is in range.
        if (size(first) != size(second)) {
            return false;
        }
        for (int i = 0; i < size(first); i++) {
            Object item = first.get(i);
            // Null-aware comparison: null matches only null, and any other item is compared with
            // its own equals. So [1, null] and [1, null] are the same, while [1, null] and [1, 2]
            // differ at i = 1.
            if (item == null ? second.get(i) != null : !item.equals(second.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSame(List<?> first, List<?> second) {
        return isSameList(first, second);
    }

    public static boolean isEqual(List<?> first, List<?> second) {
        return isSameList(first, second);
    }

    /** The items' strings joined by commas; empty for a null list. */
    public static String listToString(List<?> list) {
        // No separator goes before the first item and there are no spaces. StringBuilder writes a
        // null item as "null", so [1, null, 3] gives "1,null,3".
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < size(list); i++) {
            builder.append(i == 0 ? "" : ",").append(list.get(i));
        }
        return builder.toString();
    }
}
