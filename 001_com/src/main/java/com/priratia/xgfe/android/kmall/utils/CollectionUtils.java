/*
 * Null-tolerant helpers for collections, arrays and lists: null is treated like an empty
 * container, so callers can test size or read elements without null checks or index exceptions.
 * The methods are independent and keep no state; each first offers the call to the class-wide
 * redirect.
 */
package com.priratia.xgfe.android.kmall.utils;

import android.annotation.SuppressLint;
import android.support.annotation.Nullable;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collection;
import java.util.List;

/**
 * Collection 集合工具类
 */
public final class CollectionUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isNotEmpty(Collection<?> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, null, changeQuickRedirect, 15977390)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{collection}, null, changeQuickRedirect, 15977390);
        }
        // Null and empty both give false, the exact inverse of isEmpty.
        return collection != null && !collection.isEmpty();
    }

    public static boolean isArrayNotEmpty(Object[] array) {
        if (PatchProxy.isSupport(new Object[]{array}, null, changeQuickRedirect, 10722886)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{array}, null, changeQuickRedirect, 10722886);
        }
        // Only the length is tested, so an array holding nothing but nulls still counts as not
        // empty.
        return array != null && array.length > 0;
    }

    public static boolean isEmpty(Collection<?> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, null, changeQuickRedirect, 4637438)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{collection}, null, changeQuickRedirect, 4637438);
        }
        return collection == null || collection.isEmpty();
    }

    public static int sizeOf(Collection<?> collection) {
        if (PatchProxy.isSupport(new Object[]{collection}, null, changeQuickRedirect, 9146627)) {
            return (int) PatchProxy.accessDispatch(new Object[]{collection}, null, changeQuickRedirect, 9146627);
        }
        // Null counts as size 0.
        return collection != null ? collection.size() : 0;
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public static <T> T firstOrDefault(List<? extends T> collection, @Nullable T def) {
        if (PatchProxy.isSupport(new Object[]{collection, def}, null, changeQuickRedirect, 11359316)) {
            return (T) PatchProxy.accessDispatch(new Object[]{collection, def}, null, changeQuickRedirect, 11359316);
        }
        // A null or empty list returns def; a list whose first element is null returns null, so a
        // null result does not prove the list was empty.
        if (collection == null || collection.isEmpty()) {
            return def;
        }
        return collection.get(0);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public static <T> T getOrDefault(List<? extends T> list, int index, @Nullable T def) {
        if (PatchProxy.isSupport(new Object[]{list, new Integer(index), def}, null, changeQuickRedirect, 13503210)) {
            return (T) PatchProxy.accessDispatch(new Object[]{list, new Integer(index), def}, null, changeQuickRedirect, 13503210);
        }
        // Out-of-range indexes return def instead of throwing: for a list of size 3, indexes -1
        // and 3 give def while 0 to 2 read the list.
        if (list == null || list.isEmpty() || index < 0 || index >= list.size()) {
            return def;
        }
        return list.get(index);
    }

    static {
        PaladinLoader.register(-3765179505944069360L);
    }
}
